/*
 * Describes a visual theme as a serializable value. Colours are kept as strings and turned into
 * colour ints on demand, and the background and choice colours expose small derived views.
 */
package app.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.ui.parseColorOrNull
import java.io.Serializable
import no.ixbevan.renvoria.android.data.entities.MediaOption

data class RenvoriaTheme(
    val id: String? = null,
    val name: String? = null,
    val background: MediaOption? = null,
    @DrawableRes val backgroundResource: Int? = null,
    val logo: MediaOption? = null,
    val fontName: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val tertiaryColor: String? = null,
    val overlayColor: String? = null,
    val choiceColors: List<String>? = null,
    val reducedPlayfulness: Boolean = false,
    val organisationId: String? = null,
    val isDefault: Boolean = false,
    val avatarCollectionId: Int? = null
) : Serializable {

    /**
     * Parses primaryColor on every call rather than caching the result.
     */
    @ColorInt
    fun getPrimaryColorValue(): Int? = parseColorOrNull(primaryColor)

    val backgroundImageUrl: String? get() = background?.imageUrl

    /**
     * False for both a null list and an empty one.
     */
    val hasChoiceColors: Boolean get() = !choiceColors.isNullOrEmpty()

    companion object
}
