package com.dalveno.generic.dto;

public class RxSurveyTypeDTO {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
