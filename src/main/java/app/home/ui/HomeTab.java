package app.home.ui;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Home tabs, in declaration order.
 */
public enum HomeTab {
    TITLE,
    KAHOOTS;

    /**
     * Entries list is built once from values() and shared.
     */
    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
