/*
 * Carries seasonal theme settings read from JSON by Gson: a background animation, sky and sea
 * layer colours, and optional audio and app icon values that default to null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class SplitToolSolveRelSeasonalityModel(
    @SerializedName("background_animation")
    val backgroundAnimation: String,
    @SerializedName("sky_layer_top_color")
    val skyLayerTopColor: String,
    @SerializedName("sky_layer_bottom_color")
    val skyLayerBottomColor: String,
    @SerializedName("sea_layer_color")
    val seaLayerColor: String,
    @SerializedName("audio_file")
    val audioFile: String? = null,
    @SerializedName("app_icon")
    val appIcon: String? = null,
)
