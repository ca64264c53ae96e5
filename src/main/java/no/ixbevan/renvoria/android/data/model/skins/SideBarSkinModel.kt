/*
 * Describes sidebar styling: an optional background plus color strings for icons, the logo, items,
 * the active item and its background, and bottom items.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel

@Keep
data class SideBarSkinModel(
    val background: SkinBackgroundModel?,
    val iconColor: String?,
    val logoColor: String?,
    val itemColor: String?,
    val activeItemColor: String?,
    val activeItemBackgroundColor: String?,
    val bottomItemColor: String?
)
