/*
 * Turns a BigDecimal into its toString() form, with null staying null; convert throws
 * ClassCastException for other types.
 */
package converters;

import java.math.BigDecimal;

public class BigDecimalConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toStringValue((BigDecimal) value);
    }

    public String toStringValue(BigDecimal decimal) {
        return decimal == null ? null : decimal.toString();
    }
}
