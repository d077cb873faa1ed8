/*
 * Gets one medicine cabinet page from getMedicineCabinets, or the error that ended it.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.pharmacy.MedicineCabinetPageResponse;

public interface MedicineCabinetCallback {
    void onSuccess(MedicineCabinetPageResponse response);

    void onFailure(Throwable t);
}
