/*
 * Holds one promotion banner as Gson reads it from JSON, with every field nullable and defaulting
 * to null, so a payload that lacks any key still yields an object whose missing fields are null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromotionBannerModel (
    @SerializedName("layout")
    val layout: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("image_url_tablet")
    val imageUrlTablet: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("ipm")
    val ipm: String? = null,
    @SerializedName("amplitude")
    val amplitude: String? = null,
    @SerializedName("button")
    val buttonText: String? = null,
    @SerializedName("button_2_text")
    val button2Text: String? = null,
    @SerializedName("button_2_link")
    val button2Link: String? = null,
    @SerializedName("button_theme")
    val renvoriaButtonThemeEnum: RenvoriaButtonThemeEnum? = null,
    @SerializedName("button_2_theme")
    val secondRenvoriaButtonThemeEnum: RenvoriaButtonThemeEnum? = null
)
