package com.dalveno.generic.response;

/**
 * The credit limit is its only field; null when the reply omits it.
 */
public class UserCreditLimitAndBookedAmountInfoResponseData {
    private Double creditLimit;

    public Double getCreditLimit() {
        return creditLimit;
    }
}
