package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String DATE_FORMAT = "dd/MM/yyyy";

    /** The date of epoch milliseconds, or null for null. */
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    /** The date as {@link #DATE_FORMAT} text, or null for null. */
    public static String format(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
