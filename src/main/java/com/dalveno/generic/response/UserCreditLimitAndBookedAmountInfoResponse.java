package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope carrying the user's credit limit payload.
 */
public class UserCreditLimitAndBookedAmountInfoResponse extends ApiResponse<UserCreditLimitAndBookedAmountInfoResponseData> {
}
