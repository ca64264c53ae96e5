/*
 * Defines five reactions and gives each one an icon and a label. The constructor stores a drawable
 * resource id and a string resource id, and the two getters return them unchanged to the code that
 * shows the reaction. getEntries lists the reactions in declaration order.
 */
package no.ixbevan.renvoria.android.data.model.interactions;

import androidx.annotation.Keep;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ReactionType {

    /**
     * Each pair gives the drawable first and then the string. For example, HEART shows
     * R.drawable.reaction_heart with the label R.string.reaction_loved.
     */
    LIKE(R.drawable.reaction_like, R.string.reaction_liked),
    HEART(R.drawable.reaction_heart, R.string.reaction_loved),
    LAUGH(R.drawable.reaction_laugh, R.string.reaction_laughed),
    WOW(R.drawable.reaction_wow, R.string.reaction_wow),
    THINKING(R.drawable.reaction_thinking, R.string.reaction_interesting);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int drawableResId;
    private final int indicationStringResId;

    ReactionType(int drawableResId, int indicationStringResId) {
        this.drawableResId = drawableResId;
        this.indicationStringResId = indicationStringResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getDrawableResId() {
        return drawableResId;
    }

    public final int getIndicationStringResId() {
        return indicationStringResId;
    }
}
