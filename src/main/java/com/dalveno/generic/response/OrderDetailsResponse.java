package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope whose payload wraps one OrderDTO.
 */
public class OrderDetailsResponse extends ApiResponse<OrderDetailsResponseData> {
}
