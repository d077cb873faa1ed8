package com.melvilia.core.api.response;

/**
 * The envelope every backend reply has: success tells whether the call did its work.
 */
public class BaseResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
