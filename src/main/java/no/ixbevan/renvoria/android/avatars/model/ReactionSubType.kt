/*
 * Ties each reaction subtype to the string Gson uses through SerializedName.
 */
package no.ixbevan.renvoria.android.avatars.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
enum class ReactionSubType(val value: String) {
    @SerializedName("emote")
    EMOTE("emote"),
    @SerializedName("solterex")
    SOLTEREX("solterex");

    companion object {

        /**
         * Case-sensitive match; null or an unknown string gives null.
         */
        fun fromValue(value: String?): ReactionSubType? {
            return values().find { it.value == value }
        }
    }
}
