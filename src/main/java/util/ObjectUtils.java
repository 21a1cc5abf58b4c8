package util;

import java.util.ArrayList;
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

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** A new list of first's items followed by second's; a null list counts as empty. */
    public static <T> List<T> concat(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first != null) result.addAll(first);
        if (second != null) result.addAll(second);
        return result;
    }

    /** The value as text; null gives null. */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
