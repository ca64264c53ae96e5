/*
 * Enumerates four card size presets. Each preset pairs a width dimension resource id and a height
 * dimension resource id with a thumbnail constraint dimension ratio string. The values are fixed
 * when the constant is constructed and are read through final getters. The entries field holds the
 * Kotlin enum entries list built from values().
 */
package app.cards2;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardSize {
    /**
     * COMPACT_WIDTH and REGULAR share the regular height and differ only in width. TALL keeps the
     * regular width but takes the tall height.
     */
    COMPACT_WIDTH(R.dimen.content_card_width_compact, R.dimen.content_card_height_regular, ""),
    REGULAR(R.dimen.content_card_width_regular, R.dimen.content_card_height_regular, ""),
    TALL(R.dimen.content_card_width_regular, R.dimen.content_card_height_tall, ""),
    BIG(R.dimen.content_card_width_big, R.dimen.content_card_height_big, "H,3:2");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int contentCardViewHeight;
    private final int contentCardViewWidth;
    private final String thumbnailConstraintDimensionRatio;

    /**
     * Arguments come width first and then height, while the fields are declared height first, so
     * callers must follow the parameter order.
     */
    private CardSize(int contentCardViewWidth, int contentCardViewHeight, String thumbnailConstraintDimensionRatio) {
        this.contentCardViewWidth = contentCardViewWidth;
        this.contentCardViewHeight = contentCardViewHeight;
        this.thumbnailConstraintDimensionRatio = thumbnailConstraintDimensionRatio;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getContentCardViewWidth() {
        return this.contentCardViewWidth;
    }

    public final int getContentCardViewHeight() {
        return this.contentCardViewHeight;
    }

    public final String getThumbnailConstraintDimensionRatio() {
        return this.thumbnailConstraintDimensionRatio;
    }
}
