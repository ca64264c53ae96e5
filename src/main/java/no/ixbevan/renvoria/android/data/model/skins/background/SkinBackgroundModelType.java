/*
 * Tells what kind of skin background is meant: an image, a plain colour or a shade, read from the
 * JSON strings "image", "color" and "shade" through Gson.
 */
package no.ixbevan.renvoria.android.data.model.skins.background;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum SkinBackgroundModelType {
    @SerializedName("image") IMAGE,
    @SerializedName("color") COLOR,
    @SerializedName("shade") SHADE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
