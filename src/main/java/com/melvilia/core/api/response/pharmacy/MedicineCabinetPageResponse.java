/*
 * One page of the medicine cabinet from getMedicineCabinets: the success flag and that page's
 * entries, with the list null when the reply omits it.
 */
package com.melvilia.core.api.response.pharmacy;

import com.melvilia.core.api.response.BaseResponse;
import com.melvilia.core.model.pharmacy.MedicineCabinet;

import java.util.ArrayList;

public class MedicineCabinetPageResponse extends BaseResponse {
    private ArrayList<MedicineCabinet> medicineCabinets;

    public ArrayList<MedicineCabinet> getMedicineCabinets() {
        return medicineCabinets;
    }
}
