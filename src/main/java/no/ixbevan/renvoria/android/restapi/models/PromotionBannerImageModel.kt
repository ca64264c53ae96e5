/*
 * One banner image entry per language, with phone and tablet variants. Every parameter has a
 * default, so Gson keeps "en" when lang is absent.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
class PromotionBannerImageModel(
    @SerializedName("lang")
    var lang: String = "en",
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("tablet")
    var tablet: String? = null
)
