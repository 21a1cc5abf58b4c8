package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoInfoDTO;

/**
 * Pairs the month's plan lists in content with the approval state and summary in others; either
 * may be null.
 */
public class ZaltaRoListV2ResponseData {
    private ZaltaRoInfoDTO content;
    private ZaltaRoListOthers others;

    public ZaltaRoInfoDTO getContent() {
        return content;
    }

    public ZaltaRoListOthers getOthers() {
        return others;
    }
}
