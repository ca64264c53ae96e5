package app.ui.components;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Side of the tooltip that the anchor sits on.
 */
public enum AnchorPosition {
    TOP,
    START,
    END,
    BOTTOM;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
