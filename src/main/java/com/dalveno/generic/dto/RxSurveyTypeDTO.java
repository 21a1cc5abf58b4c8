/*
 * One Rx survey type, an id and a name, read from RxSurveyTypeListResponseData.
 */
package com.dalveno.generic.dto;

public class RxSurveyTypeDTO {
    private Long id;
    private String name;
}
