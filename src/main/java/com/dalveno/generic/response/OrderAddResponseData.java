package com.dalveno.generic.response;

import java.util.List;

/**
 * Payload with a single id and a list of ids; either may be null.
 */
public class OrderAddResponseData {
    private Long id;
    private List<Long> idList;

    public Long getId() {
        return id;
    }

    public List<Long> getIdList() {
        return idList;
    }
}
