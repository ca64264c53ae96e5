/*
 * Three kinds of input for generation. Gson maps each one to and from JSON by a capitalized word
 * given in @SerializedName.
 */
package no.ixbevan.renvoria.android.data.model.zendario;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenerationSource {
    /**
     * JSON must use "Text", "Topic" or "Url" exactly. Gson does not match the upper-case constant
     * names such as "TEXT".
     */
    @SerializedName("Text")
    TEXT,
    @SerializedName("Topic")
    TOPIC,
    @SerializedName("Url")
    URL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
