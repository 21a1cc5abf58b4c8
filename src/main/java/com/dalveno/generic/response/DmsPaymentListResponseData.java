package com.dalveno.generic.response;

import com.dalveno.generic.dto.dms.PaymentDto;

import java.util.List;

/**
 * One page of payments; totalRecords, from BasePageResponseData, counts the matches across all
 * pages.
 */
public class DmsPaymentListResponseData extends BasePageResponseData {
    private List<PaymentDto> list;

    public List<PaymentDto> getList() {
        return list;
    }
}
