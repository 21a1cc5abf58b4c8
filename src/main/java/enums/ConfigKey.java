package enums;

/**
 * Settings read through {@link config.ConfigReader}; each default is the bool resource of the
 * same name.
 */
public enum ConfigKey {
    TOUR_PLAN_SHOW_START_POINT_END_POINT
}
