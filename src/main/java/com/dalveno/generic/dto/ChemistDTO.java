package com.dalveno.generic.dto;

public class ChemistDTO extends BaseEntityDTO {
    private String address;
    private String image;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
