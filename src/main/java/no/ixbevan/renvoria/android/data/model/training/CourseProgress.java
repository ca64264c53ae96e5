/*
 * Names four course progress states, each paired with an integer raw value from -1 to 2 that rises
 * in declaration order.
 */
package no.ixbevan.renvoria.android.data.model.training;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CourseProgress {
    UNKNOWN(-1),
    NOT_STARTED(0),
    STARTED(1),
    FINISHED(2);

    private static final EnumEntries<CourseProgress> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Differs from ordinal() by one: NOT_STARTED has ordinal 1 but raw value 0, so code that needs
     * the integer must read this field, not the ordinal.
     */
    private final int rawValue;

    CourseProgress(int rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<CourseProgress> getEntries() {
        return ENTRIES;
    }

    public final int getRawValue() {
        return this.rawValue;
    }
}
