/*
 * Null-safe equality for strings and Long ids via Objects.equals, so two nulls count as equal.
 */
package util;

import java.util.Objects;

public final class Equality {
    private Equality() {
    }

    public static boolean stringsEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean longsEqual(Long a, Long b) {
        return Objects.equals(a, b);
    }
}
