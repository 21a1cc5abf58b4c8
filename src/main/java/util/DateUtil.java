package util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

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
}
