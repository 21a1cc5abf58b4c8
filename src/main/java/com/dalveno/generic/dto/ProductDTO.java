/*
 * A product as received, with four Boolean flags marking which kinds it counts as; they are boxed,
 * so each is null when never set.
 */
package com.dalveno.generic.dto;

public class ProductDTO {
    private Long id;
    private String name;
    private Boolean gift;
    private Boolean sample;
    private Boolean ppm;
    private Boolean journal;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getGift() {
        return gift;
    }

    public Boolean getSample() {
        return sample;
    }

    public Boolean getPpm() {
        return ppm;
    }

    public Boolean getJournal() {
        return journal;
    }
}
