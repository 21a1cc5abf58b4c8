package config;

/** Build-wide switches of the app. */
public final class AppConfig {
    /** The dashboard's team and chart widgets; each also needs its feature flag. */
    public static final boolean DASHBOARD_WIDGETS_ENABLED = true;

    private AppConfig() {
    }
}
