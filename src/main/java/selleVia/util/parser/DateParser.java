package selleVia.util.parser;

/**
 * Utilities for reading the time attributes of recorded STORIA tags.
 *
 * Times are recorded as whole numbers (seconds of the day, or milliseconds
 * for the precise simulator time), sometimes with a fractional part, or as
 * clock text HH:MM or HH:MM:SS.
 */
public class DateParser {

  /**
   * Converts a recorded time to its long form.
   * A number gives its whole part, so "3661" and "3661.250" both give 3661;
   * clock text gives seconds of the day, so "01:01:01" gives 3661.
   * @param time String: the recorded time
   * @return long: the time, or 0 when the text is null, empty or not a time
   */
  public static long convertTimeToLong(String time) {
    if (time == null) return 0;
    String[] parts = time.trim().split(":");
    if (parts.length > 3) return 0;
    try {
      if (parts.length == 1) {
        return (long) Double.parseDouble(parts[0]);
      }
      long seconds = 0;
      for (int i = 0; i < parts.length; i++) {
        seconds = seconds * 60 + Long.parseLong(parts[i]);
      }
      // HH:MM has no seconds field
      if (parts.length == 2) seconds *= 60;
      return seconds;
    }
    catch (NumberFormatException e) {
      return 0;
    }
  }
}
