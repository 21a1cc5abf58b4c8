package helper;

/** Implemented by the activity hosting the dashboard. */
public interface AttendanceListener {
    /** The user asked for the new app version. */
    void onAppUpdateRequested(boolean requested);
}
