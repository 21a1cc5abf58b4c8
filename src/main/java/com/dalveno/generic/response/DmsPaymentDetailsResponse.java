package com.dalveno.generic.response;

import com.dalveno.generic.dto.dms.PaymentDto;

import model.ApiResponse;

/**
 * ApiResponse envelope carrying one PaymentDto directly as its payload.
 */
public class DmsPaymentDetailsResponse extends ApiResponse<PaymentDto> {
}
