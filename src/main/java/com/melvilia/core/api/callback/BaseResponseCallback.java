/*
 * Gets the cabinet save, remove or update reply, or its failure.
 */
package com.melvilia.core.api.callback;

import com.melvilia.core.api.response.BaseResponse;

public interface BaseResponseCallback {
    void onSuccess(BaseResponse response);

    void onFailure(Throwable t);
}
