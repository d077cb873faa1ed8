/*
 * Reply of getDrugByNdc: the success flag plus one drug's details, null when the body omits them.
 */
package com.melvilia.core.api.response.pharmacy;

import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.model.DrugDetails;

public class DrugByNdcResponse extends BaseResponse {
    private DrugDetails drugDetails;

    public DrugDetails getDrugDetails() {
        return drugDetails;
    }
}
