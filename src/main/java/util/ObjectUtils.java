package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveno.generic.DalveNoApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import common.RetrofitClient;
import okhttp3.HttpUrl;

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

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean hasText(String text) {
        return !isBlank(text);
    }

    /**
     * Compares dotted version numbers part by part ("2.28" is above "2.27.1", a missing part
     * counts as 0): 1 when the first is higher, -1 when lower, 0 when equal.
     */
    public static int compareVersion(String first, String second) {
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    public static boolean isNotTrue(Boolean value) {
        return !isTrue(value);
    }

    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    /** The texts joined with ", "; none gives an empty text. */
    public static String join(List<String> texts) {
        return texts == null ? "" : TextUtils.join(", ", texts);
    }

    /** Both lists in one new list; a null list counts as empty. */
    public static <T> List<T> concat(List<T> first, List<T> second) {
        List<T> all = new ArrayList<>();
        if (first != null) all.addAll(first);
        if (second != null) all.addAll(second);
        return all;
    }

    /** A new report's number: today's date and a count kept on the device, e.g. 20240131-7. */
    public static String newDcrNumber(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("dcr_number", Context.MODE_PRIVATE);
        long next = preferences.getLong("last", 0) + 1;
        preferences.edit().putLong("last", next).apply();
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + "-" + next;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The full address of a picture path the backend gave (relative to the main API's host); null for none. */
    public static String getImageUrl(String path) {
        if (isBlank(path)) return null;
        HttpUrl url = RetrofitClient.getRetrofit(DalveNoApplication.getInstance()).baseUrl().resolve(path);
        return url == null ? path : url.toString();
    }

    /** The value as text; null gives null. */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
