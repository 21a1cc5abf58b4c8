package com.dalveno.generic.dto;

/** The user's organisation: the app versions it requires and where the app is downloaded. */
public class OrganizationDTO {
    private String androidAppVersion;
    private String minimumAndroidAppVersion;
    private String androidAppUrl;

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public void setAndroidAppVersion(String androidAppVersion) {
        this.androidAppVersion = androidAppVersion;
    }

    public String getMinimumAndroidAppVersion() {
        return minimumAndroidAppVersion;
    }

    public void setMinimumAndroidAppVersion(String minimumAndroidAppVersion) {
        this.minimumAndroidAppVersion = minimumAndroidAppVersion;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public void setAndroidAppUrl(String androidAppUrl) {
        this.androidAppUrl = androidAppUrl;
    }
}
