/*
 * Reply of searchPharmacies: the success flag and the search results, read from the pharmacyData
 * field of the JSON.
 */
package com.melvilia.core.api.response.pharmacy;

import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.model.pharmacy.PharmacySearchResults;

public class PharmacySearchResponse extends BaseResponse {
    private PharmacySearchResults pharmacyData;

    public PharmacySearchResults getPharmacyData() {
        return pharmacyData;
    }
}
