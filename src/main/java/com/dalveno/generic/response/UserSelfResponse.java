package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope whose payload wraps one UserDTO.
 */
public class UserSelfResponse extends ApiResponse<UserSelfResponseData> {
}
