package com.dalveno.generic.dto;

/**
 * One of a doctor's degrees.
 */
public class DoctorDegreeDTO {
    private BaseEntityDTO degree;

    public BaseEntityDTO getDegree() {
        return degree;
    }
}
