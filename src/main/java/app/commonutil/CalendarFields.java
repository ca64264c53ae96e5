/*
 * Extracts year, month and day numbers from a Date as seen in one fixed time zone, building a
 * fresh Calendar on each call so no calendar state is shared between calls.
 */
package app.commonutil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarFields {
    private final TimeZone timeZone;

    public CalendarFields(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public final long getYear(Date currentDate) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(currentDate);
        return calendar.get(Calendar.YEAR);
    }

    public final long getMonthOfYear(Date currentDate) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(currentDate);
        // Calendar.MONTH counts from 0, so January reads as 0 and is returned as 1, giving the
        // range 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public final long getDayOfMonth(Date currentDate) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(currentDate);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
