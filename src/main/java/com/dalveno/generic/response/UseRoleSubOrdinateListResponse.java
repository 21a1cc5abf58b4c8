package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope whose payload is an unpaged list of users.
 */
public class UseRoleSubOrdinateListResponse extends ApiResponse<UseRoleSubOrdinateListResponseData> {
}
