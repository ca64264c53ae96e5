/*
 * Gson model of one character entry, holding its names, optional colors, image resources, flags,
 * collection memberships and a parent id. getTranslatedName returns the value getLocalizedValue
 * picks from names, or name when that is null.
 */
package no.ixbevan.renvoria.android.data.appmodel.character

import androidx.annotation.Keep
import app.api.getLocalizedValue
import com.google.gson.annotations.SerializedName
@Keep
data class GameCharacterData(
    @SerializedName("a")
    val id: Int,
    @SerializedName("b")
    val name: String,
    @SerializedName("c")
    val names: Map<String, String>,
    @SerializedName("d")
    val colors: Map<String, String>?,
    @SerializedName("e")
    val enabled: Boolean,
    @SerializedName("f")
    val resource: String,
    @SerializedName("g")
    val autoAssign: Boolean,
    @SerializedName("h")
    val modifiedAt: Long,
    @SerializedName("i")
    val free: Boolean,
    @SerializedName("j")
    val thumbnailResource: String,
    @SerializedName("k")
    val backgroundResource: String,
    @SerializedName("l")
    val fullBodyResource: String,
    @SerializedName("m")
    val hasFace: Boolean,
    @SerializedName("n")
    val collections: List<GameCharacterCollectionData>,
    @SerializedName("o")
    val parent: Int,
) {
    // Falls back to the default name when no translation matches
    fun getTranslatedName(): String {
        return names.getLocalizedValue() ?: name
    }
}
