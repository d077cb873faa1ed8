/*
 * Gets the checkFeaturedNdc reply with its featured flag, or the call's failure.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.pharmacy.FeaturedNdcResponse;

public interface FeaturedNdcCallback {
    void onSuccess(FeaturedNdcResponse response);

    void onFailure(Throwable t);
}
