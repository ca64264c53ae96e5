/*
 * Enumerates four image card styles. Each style fixes a width dimension resource id, a constraint
 * dimension ratio string and whether the title is shown. The values are set once by the private
 * constructor and read through getters, and entries wraps values() as Kotlin enum entries.
 */
package app.cards2;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageCardStyle {
    BIG(R.dimen.image_card_width_big, "H,2:1", true),
    /**
     * SMALL and SMALL_WITH_TITLE share the same width and ratio and differ only in titleVisible.
     */
    SMALL(R.dimen.image_card_width_small, "H,7:3", false),
    SMALL_WITH_TITLE(R.dimen.image_card_width_small, "H,7:3", true),
    PREMIUM_COLLECTION(R.dimen.image_card_width_premium_collection, "H,3:2", false);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String constraintDimensionRatio;
    private final int imageCardViewWidth;
    private final boolean titleVisible;

    private ImageCardStyle(int imageCardViewWidth, String constraintDimensionRatio, boolean titleVisible) {
        this.imageCardViewWidth = imageCardViewWidth;
        this.constraintDimensionRatio = constraintDimensionRatio;
        this.titleVisible = titleVisible;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getImageCardViewWidth() {
        return this.imageCardViewWidth;
    }

    public final String getConstraintDimensionRatio() {
        return this.constraintDimensionRatio;
    }

    public final boolean getTitleVisible() {
        return this.titleVisible;
    }
}
