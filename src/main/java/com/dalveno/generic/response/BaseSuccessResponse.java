package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope whose payload is a single success flag.
 */
public class BaseSuccessResponse extends ApiResponse<BaseSuccessResponseData> {
}
