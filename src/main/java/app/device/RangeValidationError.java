package app.device;

import app.collections2.a_2;
import app.collections2.b_2;

public enum RangeValidationError {
    NONE,
    MISSING_DATA,
    INVALID_MIN_MAX,
    MINIMUM_TOO_HIGH,
    MAXIMUM_TOO_LOW,
    TOO_FEW_STEPS;

    /**
     * Exposes the constants in declaration order, beginning with NONE.
     */
    public static a_2 getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values() when the class initialises, so later calls to getEntries return the
     * same object.
     */
    private static final a_2 ENTRIES = b_2.a(values());
}
