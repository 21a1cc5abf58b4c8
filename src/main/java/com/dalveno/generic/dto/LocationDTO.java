/*
 * A latitude/longitude pair for sending, fixed at construction, with no accessors.
 */
package com.dalveno.generic.dto;

public class LocationDTO {
    private Double latitude;
    private Double longitude;

    public LocationDTO(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
