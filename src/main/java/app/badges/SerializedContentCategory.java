/*
 * Mirrors the four content categories for Gson. Each constant is pinned by @SerializedName to its
 * own name, so the JSON text stays fixed even if a constant is renamed.
 */
package app.badges;

import com.google.gson.annotations.SerializedName;

public enum SerializedContentCategory {
    @SerializedName("TRAINING") TRAINING,
    @SerializedName("COLLECTION") COLLECTION,
    @SerializedName("FAMILY_PLAYLIST") FAMILY_PLAYLIST,
    @SerializedName("STORY") STORY;

    private static final kotlin.enums.EnumEntries<SerializedContentCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SerializedContentCategory> getEntries() {
        return entries;
    }
}
