package search.model;

/**
 * Upsell categories; declaration order fixes each constant's ordinal.
 */
public enum UpsellType {
    COURSE_SEARCH,
    KAHOOTS,
    PREMIUM_PARTNERS,
    VERIFIED_EDUCATORS,
    RELATED_CATEGORIES,
    ACCESS_PASS;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final vi.a_2 $ENTRIES = vi.b_2.a(values());

    public static vi.a_2 getEntries() {
        return $ENTRIES;
    }
}
