/*
 * Holds a season's point total and the prizes reached, read through Gson; every field is nullable,
 * so missing JSON keys leave nulls.
 */
package no.ixbevan.renvoria.android.data.model.elvenix

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class ElveNixSeasonPointsModel(
    val seasonId: Long?,
    val allPoints: Int?,
    val achievedPrizes: List<Prize>?
) {

    data class Prize(
        val prizeId: Int?,
        val thresholdId: Int?,
        val prizeType: Type?,
        val prizeStringId: String?
    ) {

        /**
         * Each wire name here equals its constant's name.
         */
        enum class Type {
            @SerializedName("AVATAR") AVATAR,
            @SerializedName("ITEM") ITEM,
            @SerializedName("SKIN") SKIN,
            @SerializedName("APP_ICON") APP_ICON
        }
    }
}
