package util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DISPLAY_FORMAT = "dd/MM/yyyy";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String TIME_FORMAT = "hh:mm a";

    private DateUtil() {
    }

    /** Reads the leading yyyy-MM-dd of a backend date text (any time part is ignored); null if none. */
    public static Date parseDate(String text) {
        if (text == null) return null;
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text, new ParsePosition(0));
    }

    /** yyyy-MM-dd; null gives null. */
    public static String formatDate(Date date) {
        if (date == null) return null;
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /** Reads a backend date and time, yyyy-MM-dd'T'HH:mm:ss in local time; null if none. */
    public static Date parseDateTime(String text) {
        if (text == null) return null;
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(text, new ParsePosition(0));
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The time of day, e.g. 09:05 AM. */
    public static String formatTime(Calendar calendar) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** The calendar's day as yyyy-MM-dd; null gives null. */
    public static String formatDate(Calendar calendar) {
        return calendar == null ? null : formatDate(calendar.getTime());
    }

    /** A copy of the date set to 00:00:00.000 of its day; the argument is left unchanged. */
    public static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** The date of epoch milliseconds; null gives null. */
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    /** dd/MM/yyyy, as lists show dates; null gives null. */
    public static String format(Date date) {
        if (date == null) return null;
        return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(date);
    }
}
