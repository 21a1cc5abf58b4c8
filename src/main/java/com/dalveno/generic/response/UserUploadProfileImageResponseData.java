package com.dalveno.generic.response;

/**
 * Payload with the image value the backend returns after an upload.
 */
public class UserUploadProfileImageResponseData {
    private String image;

    public String getImage() {
        return image;
    }
}
