/*
 * One brand planned for a doctor's visit, as an id/name reference.
 */
package com.dalveno.generic.dto;

public class DoctorVisitPlanBrandDTO {
    private BaseEntityDTO brand;

    public BaseEntityDTO getBrand() {
        return brand;
    }
}
