package com.dalveno.generic.response;

import com.dalveno.generic.dto.ZaltaRoApprovalDTO;

import java.util.List;
import java.util.Map;

/**
 * What comes with a month's plan: its approval history and state, whether it may be changed, and
 * a key/value summary.
 */
public class ZaltaRoListOthers {
    private List<ZaltaRoApprovalDTO> approvalList;
    private Boolean approved;
    private Boolean rejected;
    private Boolean editable;
    private Boolean deletable;
    private Map<String, String> summary;

    public List<ZaltaRoApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Boolean getApproved() {
        return approved;
    }

    public Boolean getRejected() {
        return rejected;
    }

    public Boolean getEditable() {
        return editable;
    }

    public Boolean getDeletable() {
        return deletable;
    }

    public Map<String, String> getSummary() {
        return summary;
    }
}
