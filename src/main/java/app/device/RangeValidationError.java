/*
 * Enumerates the possible outcomes of a range check, with NONE first, and exposes them as a Kotlin
 * EnumEntries list built once from values().
 */
package app.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RangeValidationError {
    NONE,
    MISSING_DATA,
    INVALID_MIN_MAX,
    MINIMUM_TOO_HIGH,
    MAXIMUM_TOO_LOW,
    TOO_FEW_STEPS;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
