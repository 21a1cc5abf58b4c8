package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope carrying a BaseApproveResponseData payload for approval calls.
 */
public class BaseApproveResponse extends ApiResponse<BaseApproveResponseData> {
}
