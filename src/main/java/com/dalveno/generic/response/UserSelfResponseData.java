package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

/**
 * Payload wrapping the user's own UserDTO.
 */
public class UserSelfResponseData {
    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }
}
