package util;

import java.util.Calendar;

public final class DateUtil {
  private DateUtil() {
  }

  /** A copy of the date set to 00:00:00.000 of its day; the argument is left unchanged. */
  public static Calendar startOfDay(Calendar date) {
    Calendar day = (Calendar) date.clone();
    day.set(Calendar.HOUR_OF_DAY, 0);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    return day;
  }
}
