/*
 * Three visibility and enablement states for a confirm button, with an entries list built once
 * from values().
 */
package no.ixbevan.renvoria.android.account.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConfirmSubscriptionButtonState {
    GONE,
    DISABLED,
    ENABLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
