package no.ixbevan.renvoria.android.data.appmodel.character

import androidx.annotation.Keep
import app.api.getLocalizedValue
import com.google.gson.annotations.SerializedName as c_2
/**
 * Colors may be null, unlike names, so callers must handle a missing color map separately from an
 * empty one.
 */
@Keep
data class GameCharacterData(
    @c_2("a")
    val id: Int,
    @c_2("b")
    val name: String,
    @c_2("c")
    val names: Map<String, String>,
    @c_2("d")
    val colors: Map<String, String>?,
    @c_2("e")
    val enabled: Boolean,
    @c_2("f")
    val resource: String,
    @c_2("g")
    val autoAssign: Boolean,
    @c_2("h")
    val modifiedAt: Long,
    @c_2("i")
    val free: Boolean,
    @c_2("j")
    val thumbnailResource: String,
    @c_2("k")
    val backgroundResource: String,
    @c_2("l")
    val fullBodyResource: String,
    @c_2("m")
    val hasFace: Boolean,
    @c_2("n")
    val collections: List<GameCharacterCollectionData>,
    @c_2("o")
    val parent: Int,
) {
    // Falls back to the default name when no translation matches
    fun getTranslatedName(): String {
        // The result is never null, because a null lookup falls through to the plain name.
        return names.getLocalizedValue() ?: name
    }
}
