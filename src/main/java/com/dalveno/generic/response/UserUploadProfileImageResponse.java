package com.dalveno.generic.response;

import model.ApiResponse;

/**
 * ApiResponse envelope answering a profile image upload.
 */
public class UserUploadProfileImageResponse extends ApiResponse<UserUploadProfileImageResponseData> {
}
