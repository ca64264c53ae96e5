/*
 * Badge styles for minigame entries, each pairing a text color and a background color resource
 * with a label string resource.
 */
package no.ixbevan.renvoria.android.feature.torsario.data;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MinigameBadgeStyle {
    COMING_SOON(R.color.colorTextDark, R.color.white, R.string.ways_to_play_minigames_coming_soon),
    EARLY_ACCESS(R.color.white, R.color.colorBrandPurple3, R.string.ways_to_play_minigames_early_acces),
    NEW(R.color.white, R.color.green2, R.string.ways_to_play_minigames_new);
    private static final EnumEntries<MinigameBadgeStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int backgroundColorRes;
    private final int textColorResId;
    private final int textResId;

    /**
     * Arguments run text color, background color, label, so COMING_SOON shows dark text on white
     * and the other two show white text on a colored background.
     */
    MinigameBadgeStyle(int textColorResId, int backgroundColorRes, int textResId) {
        this.textColorResId = textColorResId;
        this.backgroundColorRes = backgroundColorRes;
        this.textResId = textResId;
    }

    /**
     * Returns the shared entry list, built once from values() in declaration order.
     */
    public static EnumEntries<MinigameBadgeStyle> getEntries() {
        return $ENTRIES;
    }

    public final int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public final int getTextColorResId() {
        return textColorResId;
    }

    public final int getTextResId() {
        return textResId;
    }
}
