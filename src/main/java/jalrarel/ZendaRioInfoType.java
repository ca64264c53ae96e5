/*
 * Holds one info dialog type, REVIEW_BEFORE_HOSTING, with title and description string ids and an
 * image drawable id. Each value is fixed at construction and read through its getter, and entries
 * has one element.
 */
package jalrarel;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZendaRioInfoType {
    /**
     * The arguments run title, description, image, matching the constructor's parameter order. All
     * three are plain ints, so a swap would still compile.
     */
    REVIEW_BEFORE_HOSTING(R.string.ai_creator_info_dialog_title_review_before_hosting,
            R.string.ai_creator_info_dialog_desc_review_before_hosting,
            R.drawable.ic_ai_creator_review_before_hosting);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int titleStringResId;
    private final int descStringResId;
    private final int imageResId;

    ZendaRioInfoType(int titleStringResId, int descStringResId, int imageResId) {
        this.titleStringResId = titleStringResId;
        this.descStringResId = descStringResId;
        this.imageResId = imageResId;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getDescStringResId() {
        return this.descStringResId;
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    public final int getTitleStringResId() {
        return this.titleStringResId;
    }
}
