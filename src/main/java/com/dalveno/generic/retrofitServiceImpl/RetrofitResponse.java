package com.dalveno.generic.retrofitServiceImpl;

/**
 * What a request hands its listener: the result (or a {@link RetrofitErrorResponse}) and the
 * request's code.
 */
public class RetrofitResponse {
    private final Object data;
    private final Integer requestCode;

    public RetrofitResponse(Object data, Integer requestCode) {
        this.data = data;
        this.requestCode = requestCode;
    }

    public Object getData() {
        return data;
    }

    public Integer getRequestCode() {
        return requestCode;
    }
}
