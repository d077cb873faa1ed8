/*
 * Gets the attestation texts reply from getDrugAttestation, or the error that ended it.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.pharmacy.FeaturedDrugAttestationResponse;

public interface DrugAttestationCallback {
    void onSuccess(FeaturedDrugAttestationResponse response);

    void onFailure(Throwable t);
}
