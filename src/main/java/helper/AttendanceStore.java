/*
 * Keeps the user's latest attendance entry as separate keys and the day's list as a Gson JSON
 * string, all in private shared preferences. isAttendanceSubmitted compares the saved entry's time
 * with the current day.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import util.DateUtil;

/** The user's latest attendance entry and the day's list, as last received. */
public final class AttendanceStore {
    private static final String TIME = "time";
    private static final String TYPE = "type";
    private static final String SHIFT_NAME = "shift_name";
    private static final String STATUS = "status";
    private static final String LIST = "list";

    private AttendanceStore() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("attendance_store", Context.MODE_PRIVATE);
    }

    public static void saveAttendance(Context context, long time, String type, String shiftName, String status) {
        // Every save overwrites all four fields together. apply updates the in-memory values at
        // once and writes to disk in the background.
        preferences(context).edit().putLong(TIME, time).putString(TYPE, type).putString(SHIFT_NAME, shiftName)
                .putString(STATUS, status).apply();
    }

    public static void saveAttendanceList(Context context, List<UserAttendanceDTO> attendances) {
        // The whole list is serialized to one JSON string and replaces any earlier list.
        preferences(context).edit().putString(LIST, new Gson().toJson(attendances)).apply();
    }

    /** True when the saved entry is from today. */
    public static boolean isAttendanceSubmitted(Context context) {
        long time = getAttendanceTime(context);
        // A time of 0 means nothing was saved and returns false at once. Otherwise the saved time
        // is turned into a calendar and compared day by day with now.
        return time > 0 && DateUtil.isSameDay(DateUtil.toCalendar(time), Calendar.getInstance());
    }

    public static long getAttendanceTime(Context context) {
        // 0 when no entry was ever saved.
        return preferences(context).getLong(TIME, 0L);
    }

    public static String getAttendanceType(Context context) {
        return preferences(context).getString(TYPE, null);
    }

    public static String getShiftName(Context context) {
        return preferences(context).getString(SHIFT_NAME, null);
    }

    public static String getStatus(Context context) {
        return preferences(context).getString(STATUS, null);
    }
}
