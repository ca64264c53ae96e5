/*
 * Holds one string list per finishing band, winner through rest, each read from its annotated JSON
 * key and nullable.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SharingSpecialEventsSolterexModel(
    @SerializedName("winner")
    var winner: List<String>?,
    @SerializedName("podium")
    var podium: List<String>?,
    @SerializedName("top5")
    var top5: List<String>?,
    @SerializedName("top10")
    var top10: List<String>?,
    @SerializedName("rest")
    var rest: List<String>?
)
