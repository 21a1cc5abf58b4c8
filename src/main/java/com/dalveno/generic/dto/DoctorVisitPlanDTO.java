package com.dalveno.generic.dto;

import java.util.List;

/** What is planned for a doctor's visit: the brands to promote and the products to hand out. */
public class DoctorVisitPlanDTO {
    private List<DoctorVisitPlanBrandDTO> visitPlanBrandList;
    private List<DoctorVisitPlanProductDTO> visitPlanProductList;

    public List<DoctorVisitPlanBrandDTO> getVisitPlanBrandList() {
        return visitPlanBrandList;
    }

    public List<DoctorVisitPlanProductDTO> getVisitPlanProductList() {
        return visitPlanProductList;
    }
}
