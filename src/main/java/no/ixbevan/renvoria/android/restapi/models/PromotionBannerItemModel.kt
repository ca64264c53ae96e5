/*
 * Describes one promotion banner for Gson: its type, images per language, where it leads, and the
 * package names and ids attached to it. The JSON keys "androidPackageNames" and "ipm" map to
 * packageNames and ipmId. Defaults give empty lists when arrays are absent, but an explicit JSON
 * null still sets null.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
class PromotionBannerItemModel(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("images")
    var images: List<PromotionBannerImageModel> = ArrayList(),
    @SerializedName("deeplink")
    var deeplink: String? = null,
    @SerializedName("androidUrl")
    var androidUrl: String? = null,
    @SerializedName("androidPackageNames")
    var packageNames: List<String> = ArrayList(),
    @SerializedName("ipm")
    var ipmId: String? = null,
    @SerializedName("amplitude")
    var amplitude: String? = null
)
