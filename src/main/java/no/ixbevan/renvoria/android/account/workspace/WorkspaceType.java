/*
 * Lists the workspace kinds PERSONAL, KID and ORG; getEntries returns them in that declaration
 * order.
 */
package no.ixbevan.renvoria.android.account.workspace;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WorkspaceType {
    PERSONAL,
    KID,
    ORG;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
