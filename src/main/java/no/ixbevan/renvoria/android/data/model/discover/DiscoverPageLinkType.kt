/*
 * Lists the link kinds a discover page entry can target, each bound by Gson to a lowercase,
 * hyphenated JSON string.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class DiscoverPageLinkType {
    @SerializedName("renvoria")
    RENVORIA,
    @SerializedName("channel")
    CHANNEL,
    @SerializedName("profile")
    PROFILE,
    @SerializedName("discover-page")
    DISCOVER_PAGE,
    @SerializedName("builder-page")
    BUILDER_PAGE,
    @SerializedName("solo-puzzles-game")
    SOLO_PUZZLES_GAME,
    @SerializedName("play-renvoria")
    PLAY_RENVORIA;

    /**
     * Finds this constant's field by reflection and returns its SerializedName value, e.g.
     * "play-renvoria" for PLAY_RENVORIA, or null when the field has no annotation.
     */
    fun getSerializedName(): String? {
        return declaringJavaClass.getField(name).getAnnotation(SerializedName::class.java)?.value
    }
}
