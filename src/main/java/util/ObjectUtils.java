package util;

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
}
