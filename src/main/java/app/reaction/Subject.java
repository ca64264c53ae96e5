package app.reaction;

import app.collections2.b_2;

/**
 * Learning subjects, each with its analytics name.
 */
public enum Subject {
    READING("Reading"),
    /**
     * Reported as "Math", not the constant's name.
     */
    MATHEMATICS("Math");

    private static final vi.a_2 $ENTRIES = b_2.a(values());

    private final String analyticsName;

    Subject(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public static vi.a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsName() {
        return this.analyticsName;
    }
}
