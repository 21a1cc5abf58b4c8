package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope for one page of the payment list.
 */
public class DmsPaymentListResponse extends ApiResponse<DmsPaymentListResponseData> {
}
