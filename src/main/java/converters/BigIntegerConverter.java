package converters;

import java.math.BigInteger;

public class BigIntegerConverter extends ValueConverter {
    @Override
    public Object convert(Object obj) {
        // Any other type throws ClassCastException; null comes back as null.
        return toStringValue((BigInteger) obj);
    }

    public String toStringValue(BigInteger i) {
        return i == null ? null : i.toString();
    }
}
