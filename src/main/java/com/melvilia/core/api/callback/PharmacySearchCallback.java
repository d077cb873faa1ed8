/*
 * Gets the searchPharmacies reply with its results, or the call's failure.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.pharmacy.PharmacySearchResponse;

public interface PharmacySearchCallback {
    void onSuccess(PharmacySearchResponse response);

    void onFailure(Throwable t);
}
