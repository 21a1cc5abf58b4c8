package constant;

/** Kinds of events the app writes to its log. */
public enum EventType {
    LOCATION_MONITORING
}
