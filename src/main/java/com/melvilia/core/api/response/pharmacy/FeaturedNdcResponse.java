/*
 * Reply of checkFeaturedNdc: the success flag plus whether the drug is featured, false when
 * absent.
 */
package com.melvilia.core.api.response.pharmacy;

import com.melvilia.core.api.response.BaseResponse;

public class FeaturedNdcResponse extends BaseResponse {
    private boolean featured;

    public boolean isFeatured() {
        return featured;
    }
}
