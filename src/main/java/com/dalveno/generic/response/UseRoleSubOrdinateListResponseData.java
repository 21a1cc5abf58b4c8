package com.dalveno.generic.response;

import com.dalveno.generic.dto.UserDTO;

import java.util.List;

/**
 * Unpaged: unlike UserListResponseData it has no totalRecords, only the list.
 */
public class UseRoleSubOrdinateListResponseData {
    private List<UserDTO> list;

    public List<UserDTO> getList() {
        return list;
    }
}
