package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope for adding orders, carrying OrderAddResponseData.
 */
public class OrderAddResponse extends ApiResponse<OrderAddResponseData> {
}
