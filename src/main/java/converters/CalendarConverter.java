/*
 * Turns a Calendar into its epoch milliseconds as a Long, with null passed through as null.
 */
package converters;

import java.util.Calendar;

public class CalendarConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toMillis((Calendar) value);
    }

    public Long toMillis(Calendar cal) {
        return cal == null ? null : Long.valueOf(cal.getTimeInMillis());
    }
}
