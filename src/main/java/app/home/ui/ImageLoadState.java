/*
 * Three states of an image load, one loading and two error kinds; entries are cached once in
 * declaration order.
 */
package app.home.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageLoadState {
    LOADING,
    IMAGE_NOT_FOUND_ERROR,
    TRY_AGAIN_ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
