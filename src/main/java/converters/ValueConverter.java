/*
 * Base for converters; each subclass casts the value in convert and maps it.
 */
package converters;

public abstract class ValueConverter {
    public abstract Object convert(Object value);
}
