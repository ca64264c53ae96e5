/*
 * Holds a character as an avatar id plus item ids, with two flags that default to false.
 */
package no.ixbevan.renvoria.android.data.model.character

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserGameCharacterStorageData(
    @SerializedName("a")
    val avatar: Int,
    @SerializedName("b")
    val items: List<Int>,
    @SerializedName("c")
    val isFamilyProfile: Boolean = false,
    @SerializedName("d")
    val isSavedInServer: Boolean = false
)
