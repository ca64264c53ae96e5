package converters;

public class CharacterConverter extends ValueConverter {
    @Override
    public Object convert(Object obj) {
        return toStringValue((Character) obj);
    }

    public String toStringValue(Character input) {
        // Gives a one-character string; null stays null rather than becoming text.
        return input != null ? new String(new char[]{input.charValue()}) : null;
    }
}
