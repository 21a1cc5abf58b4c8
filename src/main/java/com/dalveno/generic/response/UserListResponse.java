package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope for one page of users.
 */
public class UserListResponse extends ApiResponse<UserListResponseData> {
}
