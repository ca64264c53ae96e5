/*
 * Lists reaction kinds, each tied to the string Gson reads and writes through SerializedName.
 */
package no.ixbevan.renvoria.android.avatars.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
enum class ReactionType(val value: String) {
    @SerializedName("emote")
    EMOTE("emote"),
    @SerializedName("canned_text")
    CANNED_TEXT("canned_text"),
    @SerializedName("event")
    EVENT("event");

    companion object {

        /**
         * Linear search over the values; null or an unmatched string such as "Emote" yields null.
         */
        fun fromValue(value: String?): ReactionType? {
            return values().find { it.value == value }
        }
    }
}
