/*
 * Lists the options of a create menu, each pairing icon, header and description resources with an
 * AI-assisted flag and an optional required Feature. BLANK_CANVAS has no required feature and is
 * not AI-assisted; AI_HUB is AI-assisted and requires QUICK_CREATE. toCreateRenvoriaMenuResult
 * turns a chosen option, together with the position it was picked from, into a
 * CreateRenvoriaMenuResult.
 */
package app.create;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.Feature;
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreateRenvoriaOption {
    BLANK_CANVAS(R.drawable.ic_blank_canvas, R.string.create_renvoria_item_header_blank, R.string.create_renvoria_item_desc_blank, false, null),
    AI_HUB(R.drawable.ic_question_generator, R.string.create_renvoria_item_header_generator, R.string.create_renvoria_item_desc_generator, true, Feature.QUICK_CREATE);
    
    /**
     * Built once from values() when the class loads, so getEntries returns the same shared list on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int descriptionResId;
    private final int headerResId;
    private final int iconResId;
    private final boolean isAiAssisted;
    /**
     * Null for BLANK_CANVAS and QUICK_CREATE for AI_HUB.
     */
    private final Feature requiredFeature;

    CreateRenvoriaOption(int iconResId, int headerResId, int descriptionResId, boolean isAiAssisted, Feature requiredFeature) {
        this.iconResId = iconResId;
        this.headerResId = headerResId;
        this.descriptionResId = descriptionResId;
        this.isAiAssisted = isAiAssisted;
        this.requiredFeature = requiredFeature;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getDescriptionResId() {
        return this.descriptionResId;
    }

    public final int getHeaderResId() {
        return this.headerResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final Feature getRequiredFeature() {
        return this.requiredFeature;
    }

    public final boolean isAiAssisted() {
        return this.isAiAssisted;
    }

    public final CreateRenvoriaMenuResult toCreateRenvoriaMenuResult(CreateRenvoriaPosition createRenvoriaPosition) {
        // Dispatch is by ordinal, so reordering or inserting constants changes which result is
        // returned; a new constant without a branch throws NoWhenBranchMatchedException.
        int ordinal = ordinal();
        if (ordinal == 0) {
            // The blank canvas result is a shared singleton and ignores the position argument.
            return CreateRenvoriaMenuResult.ShowBlankCanvas.INSTANCE;
        }
        if (ordinal == 1) {
            // A new result object is built on each call and carries the given position.
            return new CreateRenvoriaMenuResult.ShowCymeTec(createRenvoriaPosition);
        }
        throw new NoWhenBranchMatchedException();
    }
}
