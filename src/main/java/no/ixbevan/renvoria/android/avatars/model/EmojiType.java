/*
 * Lists the three emoji asset kinds; the SerializedName values map lowercase JSON strings to the
 * constants when Gson reads them.
 */
package no.ixbevan.renvoria.android.avatars.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum EmojiType {
    @SerializedName("image")
    IMAGE,

    @SerializedName("gif")
    GIF,

    @SerializedName("lottie")
    LOTTIE;

    /**
     * Built once from values(), so getEntries returns the same shared list on every call.
     */
    private static final EnumEntries<EmojiType> ENTRIES = EnumEntriesKt.enumEntries(EmojiType.values());

    public static EnumEntries<EmojiType> getEntries() {
        return ENTRIES;
    }
}
