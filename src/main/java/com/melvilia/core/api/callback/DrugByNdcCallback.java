/*
 * Gets the getDrugByNdc reply, or the error that ended the call.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.pharmacy.DrugByNdcResponse;

public interface DrugByNdcCallback {
    void onSuccess(DrugByNdcResponse response);

    void onFailure(Throwable t);
}
