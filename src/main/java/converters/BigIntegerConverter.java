/*
 * Turns a BigInteger into its toString() form, with null staying null; convert throws
 * ClassCastException for other types.
 */
package converters;

import java.math.BigInteger;

public class BigIntegerConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toStringValue((BigInteger) value);
    }

    public String toStringValue(BigInteger integer) {
        return integer == null ? null : integer.toString();
    }
}
