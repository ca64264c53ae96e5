package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Kept so the serialized names survive shrinking.
 */
@Keep
class AppPromotionBannerModel(
        @c_2("show") var show: Boolean = false,
        @c_2("promotions") var values: MutableList<PromotionBannerItemModel> = mutableListOf()
)
