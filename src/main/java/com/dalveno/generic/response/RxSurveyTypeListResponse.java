package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope for one page of Rx survey types.
 */
public class RxSurveyTypeListResponse extends ApiResponse<RxSurveyTypeListResponseData> {
}
