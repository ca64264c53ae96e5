package no.ixbevan.renvoria.android.data.appmodel.character

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Avatars and items share one element type, so both lists carry the same fields and are read the
 * same way.
 */
@Keep
data class GameCharacterAndItemData(
    @c_2("a")
    val avatars: List<GameCharacterData>,
    @c_2("b")
    val items: List<GameCharacterData>,
    @c_2("c")
    val publishedAt: Long,
)
