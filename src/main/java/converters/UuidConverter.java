package converters;

import java.util.UUID;

public class UuidConverter extends ValueConverter {
    @Override
    public Object convert(Object obj) {
        return toStringValue((UUID) obj);
    }

    public String toStringValue(UUID uuid) {
        // Gives the canonical 36-character hyphenated form; null stays null.
        return uuid != null ? uuid.toString() : null;
    }
}
