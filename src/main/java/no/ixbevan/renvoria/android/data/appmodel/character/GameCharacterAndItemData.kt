/*
 * Gson model pairing avatar and item lists, both typed as GameCharacterData, with a publishedAt
 * timestamp.
 */
package no.ixbevan.renvoria.android.data.appmodel.character

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class GameCharacterAndItemData(
    @SerializedName("a")
    val avatars: List<GameCharacterData>,
    @SerializedName("b")
    val items: List<GameCharacterData>,
    @SerializedName("c")
    val publishedAt: Long,
)
