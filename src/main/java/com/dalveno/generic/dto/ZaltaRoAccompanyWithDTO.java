/*
 * Held in ZaltaRoInfoDTO.accompanyWithList; the day, the planning user, the companion and the
 * shift are set one by one, and a deleted flag travels with each entry.
 */
package com.dalveno.generic.dto;

/**
 * A team member who accompanies the user on a tour plan day, in one shift.
 */
public class ZaltaRoAccompanyWithDTO {
    private Long id;
    private String tourDate;
    /**
     * Has a setter but no getter, so the user is only written into outgoing entries.
     */
    private UserDTO user;
    private BaseEntityDTO accompanyWith;
    private BaseEntityDTO shift;
    /**
     * Boxed, so null when never set or received.
     */
    private Boolean deleted;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public BaseEntityDTO getAccompanyWith() {
        return accompanyWith;
    }

    public void setAccompanyWith(BaseEntityDTO accompanyWith) {
        this.accompanyWith = accompanyWith;
    }

    public BaseEntityDTO getShift() {
        return shift;
    }

    public void setShift(BaseEntityDTO shift) {
        this.shift = shift;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
