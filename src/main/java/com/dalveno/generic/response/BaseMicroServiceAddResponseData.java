package com.dalveno.generic.response;

/**
 * Payload of an add call: just an id, null if absent.
 */
public class BaseMicroServiceAddResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
