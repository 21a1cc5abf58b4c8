package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * A reference to another record as the backend sends it: its id and name.
 */
public class BaseEntityDTO implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
