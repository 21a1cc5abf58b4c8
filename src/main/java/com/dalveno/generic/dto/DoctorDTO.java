/*
 * Doctor as received: inherited id and name, plus an image and a list of degrees.
 */
package com.dalveno.generic.dto;

import java.util.List;

public class DoctorDTO extends BaseEntityDTO {
    private String image;
    private List<DoctorDegreeDTO> doctorDegreeList;

    public String getImage() {
        return image;
    }

    public List<DoctorDegreeDTO> getDoctorDegreeList() {
        return doctorDegreeList;
    }
}
