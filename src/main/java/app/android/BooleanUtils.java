/*
 * Unboxes a nullable Boolean, reading null as false in orFalse and as true in orTrue.
 */
package app.android;

public abstract class BooleanUtils {
    public static final boolean orFalse(Boolean b) {
        return b != null ? b.booleanValue() : false;
    }

    public static final boolean orTrue(Boolean b) {
        return b != null ? b.booleanValue() : true;
    }
}
