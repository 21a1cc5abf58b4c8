package util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ObjectUtils {

    /** A new list of first's items followed by second's; a null list counts as empty. */
    public static <T> List<T> concat(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first != null) result.addAll(first);
        if (second != null) result.addAll(second);
        return result;
    }

    /** Whether text contains query, ignoring case; null never matches. */
    public static boolean contains(String text, String query) {
        if (text == null || query == null) return false;
        return text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /** The value as text, or null for null. */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
