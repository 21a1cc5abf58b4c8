/*
 * One product planned for a doctor's visit, with how many of it.
 */
package com.dalveno.generic.dto;

public class DoctorVisitPlanProductDTO {
    private ProductDTO product;
    private Integer quantity;

    public ProductDTO getProduct() {
        return product;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
