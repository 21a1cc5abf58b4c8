package util;

public class ObjectUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
