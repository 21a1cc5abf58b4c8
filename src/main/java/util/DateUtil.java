package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * The calendar's day as yyyy-MM-dd in its own time zone; null gives null.
     */
    public static String formatDate(Calendar calendar) {
        if (calendar == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
