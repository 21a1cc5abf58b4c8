/*
 * One route of a tour plan day, carried in ZaltaRoInfoDTO.zaltaRoList both in replies and in edits
 * sent back. The route ties the day to a market, shift, tour type and tour purpose, each an
 * id/name BaseEntityDTO, plus a free-text note. The doctor and chemist lists have getters only, so
 * they come from replies, while user has only a setter and is written into outgoing routes. The id
 * likewise has no setter, so it only ever arrives from a reply.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One route of a tour plan day: the market with its doctors and chemists.
 */
public class ZaltaRoDTO implements Serializable {
    private Long id;
    private String tourDate;
    private UserDTO user;
    private BaseEntityDTO market;
    private BaseEntityDTO shift;
    private BaseEntityDTO tourType;
    private BaseEntityDTO tourPurpose;
    private String note;
    private List<DoctorDTO> doctorList;
    private List<ChemistDTO> chemistList;
    /**
     * Boxed, so null when the reply omits it or it was never set; unboxing it without a null check
     * throws a NullPointerException.
     */
    private Boolean deleted;

    public Long getId() {
        return id;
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

    public BaseEntityDTO getMarket() {
        return market;
    }

    public void setMarket(BaseEntityDTO market) {
        this.market = market;
    }

    public BaseEntityDTO getShift() {
        return shift;
    }

    public void setShift(BaseEntityDTO shift) {
        this.shift = shift;
    }

    public BaseEntityDTO getTourType() {
        return tourType;
    }

    public void setTourType(BaseEntityDTO tourType) {
        this.tourType = tourType;
    }

    public BaseEntityDTO getTourPurpose() {
        return tourPurpose;
    }

    public void setTourPurpose(BaseEntityDTO tourPurpose) {
        this.tourPurpose = tourPurpose;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<DoctorDTO> getDoctorList() {
        return doctorList;
    }

    public List<ChemistDTO> getChemistList() {
        return chemistList;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
