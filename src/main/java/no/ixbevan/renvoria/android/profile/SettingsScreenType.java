/*
 * Identifies each settings screen, covering the subscription, language, dark mode, profile,
 * privacy and account deletion pages; getEntries returns the entries list built once from
 * values().
 */
package no.ixbevan.renvoria.android.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsScreenType {
    MANAGE_SUBSCRIPTION,
    LANGUAGE_SETTINGS,
    RENVORIA_SETTINGS,
    RENVORIA_LANGUAGE_SETTINGS,
    DARK_MODE_SETTINGS,
    PROFILE_SETTINGS,
    PRIVACY_SETTINGS,
    DELETE_ACCOUNT_SETTINGS;

    private static final EnumEntries<SettingsScreenType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SettingsScreenType> getEntries() {
        return $ENTRIES;
    }
}
