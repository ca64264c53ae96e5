package app.press.tags;

public enum PressSectionTag {
    PRESS_KAHOOTS_SECTION_TAG,
    PRESS_COURSES_SECTION_TAG;

    /**
     * The entries list is built once from values() at class load time.
     */
    private static final vi.a_2 entries = vi.b_2.a(values());

    public static vi.a_2 getEntries() {
        return entries;
    }
}
