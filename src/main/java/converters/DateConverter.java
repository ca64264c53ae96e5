/*
 * Turns a java.util.Date into epoch milliseconds via getTime(), passing null through as null.
 */
package converters;

import java.util.Date;

public class DateConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toMillis((Date) value);
    }

    public Long toMillis(Date date) {
        return date == null ? null : Long.valueOf(date.getTime());
    }
}
