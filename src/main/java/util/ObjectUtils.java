package util;

public final class ObjectUtils {
  private ObjectUtils() {
  }

  public static String nullToEmpty(String value) {
    return value == null ? "" : value;
  }
}
