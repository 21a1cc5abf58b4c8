/*
 * Chemist as received: inherited id and name, plus address and image.
 */
package com.dalveno.generic.dto;

public class ChemistDTO extends BaseEntityDTO {
    private String address;
    private String image;

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }
}
