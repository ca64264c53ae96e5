package app.press.tags;

public enum PressTag {
    PRESS_TAG,
    PRESS_LANGUAGE,
    PRESS_GRADE;

    /**
     * The entries list is built once in declaration order. Reordering the constants changes the
     * order of this list.
     */
    private static final vi.a_2 entries = vi.b_2.a(values());

    public static vi.a_2 getEntries() {
        return entries;
    }
}
