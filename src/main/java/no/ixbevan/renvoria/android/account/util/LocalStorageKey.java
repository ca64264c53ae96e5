/*
 * Package-private enum pairing each local-storage entry with the raw key string it is stored
 * under; getRawValue returns that string, and getEntries returns the constants in declaration
 * order.
 */
package no.ixbevan.renvoria.android.account.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum LocalStorageKey {
    ACCESS_TOKEN("token"),
    CAPTCHA_BYPASS("testCaptchaToken");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    LocalStorageKey(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
