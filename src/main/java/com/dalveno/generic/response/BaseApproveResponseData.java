package com.dalveno.generic.response;

/**
 * Payload with one success flag; primitive, so it reads false when absent.
 */
public class BaseApproveResponseData {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
