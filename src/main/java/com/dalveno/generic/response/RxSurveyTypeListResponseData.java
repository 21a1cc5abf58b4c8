package com.dalveno.generic.response;

import com.dalveno.generic.dto.RxSurveyTypeDTO;

import java.util.List;

/**
 * One page of survey types in content, with the overall count inherited as totalRecords.
 */
public class RxSurveyTypeListResponseData extends BasePageResponseData {
    private List<RxSurveyTypeDTO> content;

    public List<RxSurveyTypeDTO> getContent() {
        return content;
    }
}
