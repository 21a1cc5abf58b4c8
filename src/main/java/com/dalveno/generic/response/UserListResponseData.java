package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

import java.util.List;

/**
 * One page of users in content; totalRecords gives the count across all pages.
 */
public class UserListResponseData extends BasePageResponseData {
    private List<UserDTO> content;

    public List<UserDTO> getContent() {
        return content;
    }
}
