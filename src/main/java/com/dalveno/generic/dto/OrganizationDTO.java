package com.dalveno.generic.dto;

/** The user's organisation: the app versions it requires and where the app is downloaded. */
public class OrganizationDTO {
    private String androidAppVersion;
    private String minimumAndroidAppVersion;
    private String androidAppUrl;

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public String getMinimumAndroidAppVersion() {
        return minimumAndroidAppVersion;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }
}
