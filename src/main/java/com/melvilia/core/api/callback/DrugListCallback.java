/*
 * Gets the reply of the package-size or partial-name drug searches, or the failure.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.pharmacy.DrugPackageSizeResponse;

public interface DrugListCallback {
    void onSuccess(DrugPackageSizeResponse response);

    void onFailure(Throwable t);
}
