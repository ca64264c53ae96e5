package no.ixbevan.renvoria.android.data.appmodel.character

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * A collection can be marked both default and partner at once, because the two flags are
 * independent fields.
 */
@Keep
data class GameCharacterCollectionData(
    @c_2("a")
    val id: Int,
    @c_2("b")
    val name: String,
    @c_2("c")
    val defaultCollection: Boolean,
    @c_2("d")
    val partnerCollection: Boolean,
)
