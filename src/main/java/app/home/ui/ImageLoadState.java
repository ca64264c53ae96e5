package app.home.ui;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Image load states; the entries list is built once in declaration order.
 */
public enum ImageLoadState {
    LOADING,
    IMAGE_NOT_FOUND_ERROR,
    TRY_AGAIN_ERROR;

    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
