package no.ixbevan.renvoria.android.avatars.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
@Keep
enum class ReactionSubType(val value: String) {
    @c_2("emote")
    EMOTE("emote"),
    @c_2("solterex")
    SOLTEREX("solterex");

    companion object {

        /**
         * Matching is exact and case-sensitive. Null or unknown input returns null.
         */
        fun fromValue(value: String?): ReactionSubType? {
            return values().find { it.value == value }
        }
    }
}
