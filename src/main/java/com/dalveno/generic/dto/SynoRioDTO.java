package com.dalveno.generic.dto;

import java.io.Serializable;

/** A seen Rx record as the backend sends it. */
public class SynoRioDTO implements Serializable {

    private UserDto createdBy;
    /** Epoch milliseconds. */
    private Long createdAt;
    private Integer rxCount;

    public UserDto getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Integer getRxCount() {
        return rxCount;
    }

    /** The user who recorded the seen Rx. */
    public static class UserDto implements Serializable {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
