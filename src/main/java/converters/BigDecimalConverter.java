package converters;

import java.math.BigDecimal;

public class BigDecimalConverter extends ValueConverter {
    @Override
    public Object convert(Object obj) {
        // Any other type throws ClassCastException; null comes back as null.
        return toStringValue((BigDecimal) obj);
    }

    public String toStringValue(BigDecimal d) {
        return d == null ? null : d.toString();
    }
}
