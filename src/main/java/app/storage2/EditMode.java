package app.storage2;

import app.collections2.b_2;

public enum EditMode {
    ADD,
    EDIT;

    /**
     * Computed once from values() so repeated getEntries() calls share the same object.
     */
    private static final vi.a_2 entries = b_2.a(values());

    public static vi.a_2 getEntries() {
        return entries;
    }
}
