/*
 * Kinds of content a user can flag, each pairing an Android string resource for the dialog label
 * with the string value sent to the backend.
 */
package app.flag;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FlagContentType {
    IMAGES(R.string.dialog_flag_content_item_images, "pictures"),
    TEXT(R.string.dialog_flag_content_item_text, "words"),
    IMAGES_AND_TEXT(R.string.dialog_flag_content_item_images_text, "both"),
    /**
     * USER shares TEXT's backend value, PROFILE_PICTURE shares IMAGES's, and
     * USER_AND_PROFILE_PICTURE shares IMAGES_AND_TEXT's, so a backend value alone can't pick one
     * constant.
     */
    USER(R.string.dialog_flag_content_item_user, "words"),
    PROFILE_PICTURE(R.string.dialog_flag_content_item_profile_picture, "pictures"),
    USER_AND_PROFILE_PICTURE(R.string.dialog_flag_content_item_user_profile_picture, "both");

    private static final EnumEntries $ENTRIES;
    private final int stringId;
    private final String backendValue;

    static {
        FlagContentType[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }

    FlagContentType(int stringId, String backendValue) {
        this.stringId = stringId;
        this.backendValue = backendValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getBackendValue() {
        return this.backendValue;
    }

    public final int getStringId() {
        return this.stringId;
    }
}
