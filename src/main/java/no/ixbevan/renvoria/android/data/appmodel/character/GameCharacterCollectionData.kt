/*
 * Gson model of a named character collection, with separate default and partner flags, read from
 * single-letter JSON keys.
 */
package no.ixbevan.renvoria.android.data.appmodel.character

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class GameCharacterCollectionData(
    @SerializedName("a")
    val id: Int,
    @SerializedName("b")
    val name: String,
    @SerializedName("c")
    val defaultCollection: Boolean,
    @SerializedName("d")
    val partnerCollection: Boolean,
)
