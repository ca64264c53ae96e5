/*
 * Maps a Boolean to Integer 1 or 0 and back, with null staying null. toBoolean treats only 1 as
 * true, so 2 gives false.
 */
package converters;

public class BooleanConverter extends ValueConverter {
    @Override
    public Object convert(Object value) {
        return toInteger((Boolean) value);
    }

    public Integer toInteger(Boolean input) {
        return input == null ? null : Integer.valueOf(input.booleanValue() ? 1 : 0);
    }

    public Boolean toBoolean(Integer input) {
        return input == null ? null : Boolean.valueOf(input.intValue() == 1);
    }
}
