package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** True when text occurs in value, ignoring case; a null value or text never matches. */
    public static boolean contains(String value, String text) {
        if (value == null || text == null) return false;
        return value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    /** Both lists in one new list; a null list counts as empty. */
    public static <T> List<T> concat(List<T> first, List<T> second) {
        List<T> all = new ArrayList<>();
        if (first != null) all.addAll(first);
        if (second != null) all.addAll(second);
        return all;
    }

    /** A new report's number: today's date and a count kept on the device, e.g. 20240131-7. */
    public static String t(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("dcr_number", Context.MODE_PRIVATE);
        long next = preferences.getLong("last", 0) + 1;
        preferences.edit().putLong("last", next).apply();
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + "-" + next;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The value as text; null gives null. */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
