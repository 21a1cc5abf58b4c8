package com.dalveno.generic.response;

/**
 * Payload with a boxed success flag that is null, not false, when absent.
 */
public class BaseSuccessResponseData {
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
