package no.ixbevan.renvoria.android.avatars.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
enum class ReactionType(val value: String) {
    @c_2("emote")
    EMOTE("emote"),
    @c_2("canned_text")
    CANNED_TEXT("canned_text"),
    @c_2("event")
    EVENT("event");

    companion object {

        /**
         * Matching is exact and case-sensitive. Null or unrecognised input returns null instead of
         * throwing.
         */
        fun fromValue(value: String?): ReactionType? {
            return values().find { it.value == value }
        }
    }
}
