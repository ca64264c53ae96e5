/*
 * Turns a java.sql.Date into epoch milliseconds via getTime(), passing null through as null.
 */
package converters;

import java.sql.Date;

public class SqlDateConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toMillis((Date) value);
    }

    public Long toMillis(Date date) {
        return date == null ? null : Long.valueOf(date.getTime());
    }
}
