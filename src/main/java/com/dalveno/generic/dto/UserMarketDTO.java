/*
 * One market assigned to a user, as an id/name reference.
 */
package com.dalveno.generic.dto;

public class UserMarketDTO {
    private BaseEntityDTO market;

    public BaseEntityDTO getMarket() {
        return market;
    }
}
