package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope whose payload is a single id from an add call.
 */
public class BaseMicroServiceAddResponse extends ApiResponse<BaseMicroServiceAddResponseData> {
}
