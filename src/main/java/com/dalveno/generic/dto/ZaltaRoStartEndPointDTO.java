/*
 * Held in ZaltaRoInfoDTO.startEndPointList and tied to its day by the tourDate text. Each end has
 * a doctor slot and a chemist slot, and nothing here ensures that only one of a pair is filled, so
 * readers must test both for null. user has a setter only, so it is written into outgoing entries
 * and never read back.
 */
package com.dalveno.generic.dto;

/**
 * Where a tour plan day starts and ends: a doctor or a chemist for each end.
 */
public class ZaltaRoStartEndPointDTO {
    private String tourDate;
    private UserDTO user;
    private DoctorDTO startDoctor;
    private ChemistDTO startChemist;
    private DoctorDTO endDoctor;
    private ChemistDTO endChemist;

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public DoctorDTO getStartDoctor() {
        return startDoctor;
    }

    public void setStartDoctor(DoctorDTO startDoctor) {
        this.startDoctor = startDoctor;
    }

    public ChemistDTO getStartChemist() {
        return startChemist;
    }

    public void setStartChemist(ChemistDTO startChemist) {
        this.startChemist = startChemist;
    }

    public DoctorDTO getEndDoctor() {
        return endDoctor;
    }

    public void setEndDoctor(DoctorDTO endDoctor) {
        this.endDoctor = endDoctor;
    }

    public ChemistDTO getEndChemist() {
        return endChemist;
    }

    public void setEndChemist(ChemistDTO endChemist) {
        this.endChemist = endChemist;
    }
}
