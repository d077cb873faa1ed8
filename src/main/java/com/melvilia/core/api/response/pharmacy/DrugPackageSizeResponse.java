/*
 * Reply that both getDrugPackageSizes and searchDrugNames deliver: the success flag plus a drug
 * list, null when omitted.
 */
package com.melvilia.core.api.response.pharmacy;

import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.model.DrugDetails;

import java.util.ArrayList;

public class DrugPackageSizeResponse extends BaseResponse {
    private ArrayList<DrugDetails> drugs;

    public ArrayList<DrugDetails> getDrugs() {
        return drugs;
    }
}
