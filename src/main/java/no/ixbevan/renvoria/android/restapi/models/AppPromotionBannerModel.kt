/*
 * Holds whether to show the promotion banner and its items, defaulting to hidden with an empty
 * list.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
class AppPromotionBannerModel(
        @SerializedName("show") var show: Boolean = false,
        @SerializedName("promotions") var values: MutableList<PromotionBannerItemModel> = mutableListOf()
)
