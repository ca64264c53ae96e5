/*
 * Kinds of rows a settings screen can show, from buttons and switches to sliders and a drop-down;
 * getEntries returns the cached entries list.
 */
package no.ixbevan.renvoria.android.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingItemType {
    BUTTON,
    SWITCH,
    SPINNER,
    TEXTEDIT,
    SOCIAL_MEDIA,
    SLIDER,
    RENVORIA_DROP_DOWN;

    private static final EnumEntries<SettingItemType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SettingItemType> getEntries() {
        return $ENTRIES;
    }
}
