package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope for a month's tour plan and what comes with it.
 */
public class ZaltaRoListV2Response extends ApiResponse<ZaltaRoListV2ResponseData> {
}
