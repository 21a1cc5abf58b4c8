package com.dalveno.generic.dto;

public class DoctorDTO extends BaseEntityDTO {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
