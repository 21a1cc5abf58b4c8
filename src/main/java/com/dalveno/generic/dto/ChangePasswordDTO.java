/*
 * Request body pairing the current and new password, both fixed at construction.
 */
package com.dalveno.generic.dto;

public class ChangePasswordDTO {
    private String oldPassword;
    private String newPassword;

    public ChangePasswordDTO(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
