/*
 * Reply of getDrugAttestation: the success flag plus the attestation texts, null when the body
 * lacks them.
 */
package com.melvilia.core.api.response.pharmacy;

import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.model.DrugAttestation;

public class FeaturedDrugAttestationResponse extends BaseResponse {
    private DrugAttestation attestation;

    public DrugAttestation getAttestation() {
        return attestation;
    }
}
