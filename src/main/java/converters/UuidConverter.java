/*
 * Turns a UUID into its standard hyphenated string, with null passing through as null.
 */
package converters;

import java.util.UUID;

public class UuidConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toStringValue((UUID) value);
    }

    public String toStringValue(UUID uuid) {
        return uuid != null ? uuid.toString() : null;
    }
}
