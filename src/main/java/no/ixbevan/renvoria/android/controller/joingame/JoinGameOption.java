/*
 * Two ways to join a game, each tying a numeric id to a drawable resource and a string resource.
 */
package no.ixbevan.renvoria.android.controller.joingame;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JoinGameOption {
    /**
     * The ids are stored explicitly and are separate from ordinal, though here they match it: 0
     * and 1.
     */
    ENTER_PIN(0, R.drawable.ic_enter_pin, R.string.enter_pin),
    SCAN_QR_CODE(1, R.drawable.ic_scan_pin, R.string.scan_qr_code);

    private final int icon;
    private final int id;
    private final int title;
    /**
     * Built once from values() at class load. getEntries returns this shared list, which avoids
     * the fresh array copy that each values() call makes.
     */
    private static final EnumEntries<JoinGameOption> $ENTRIES = EnumEntriesKt.enumEntries(values());

    JoinGameOption(int id, int icon, int title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public static EnumEntries<JoinGameOption> getEntries() {
        return $ENTRIES;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getId() {
        return this.id;
    }

    public final int getTitle() {
        return this.title;
    }
}
