package com.dalveno.generic.dto;

/** An id and a name, as the server sends a referenced entity. */
public class BaseEntityDTO {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
