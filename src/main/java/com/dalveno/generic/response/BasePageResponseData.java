package com.dalveno.generic.response;

/** Data of one page of a list: how many records match in all. */
public class BasePageResponseData {
    private Long totalRecords;

    public Long getTotalRecords() {
        return totalRecords;
    }
}
