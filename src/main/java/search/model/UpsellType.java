/*
 * Six upsell kinds with no extra data; getEntries returns one EnumEntries list built from values()
 * at class initialization.
 */
package search.model;

public enum UpsellType {
    COURSE_SEARCH,
    KAHOOTS,
    PREMIUM_PARTNERS,
    VERIFIED_EDUCATORS,
    RELATED_CATEGORIES,
    ACCESS_PASS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
