/*
 * Gson maps each JSON key named in @SerializedName onto a banner field. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor, and keys missing from the JSON keep
 * defaults such as show = false.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import app.featureflags.UpsellDefaults
import com.google.gson.annotations.SerializedName
@Keep
class UpsellBannerModel(
    @SerializedName(value = "show") var show: Boolean = false,
    @SerializedName(value = "values") var values: UpsellBannerTextModel? = null,
    @SerializedName(value = "imageId") var imageId: String? = null,
    @SerializedName(value = "deeplink") var deeplink: String? = null,
    @SerializedName(value = "amplitude") var amplitude: String? = null,
    @SerializedName(value = "ipm") var ipmId: String? = null,
    @SerializedName(value = "product") var product: String? = null,
    @SerializedName(value = "layout-style") var layoutStyle: String = UpsellDefaults.defaultLayoutStyle,
)
