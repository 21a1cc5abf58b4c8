/*
 * Request body naming one record by id and the approval decision for it.
 */
package com.dalveno.generic.dto;

public class ApproveDisapproveDTO {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
