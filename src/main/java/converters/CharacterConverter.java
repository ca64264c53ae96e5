/*
 * Turns a Character into a one-character String, with null staying null; convert casts its
 * argument first.
 */
package converters;

public class CharacterConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toStringValue((Character) value);
    }

    public String toStringValue(Character input) {
        return input != null ? new String(new char[]{input.charValue()}) : null;
    }
}
