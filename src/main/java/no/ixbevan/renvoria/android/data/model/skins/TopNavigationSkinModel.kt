/*
 * Holds a top navigation bar's skin: a background plus color strings for the icon, logo, text and
 * search bar.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel

/**
 * No field has a default, so all six must be passed, even as null.
 */
@Keep
data class TopNavigationSkinModel(
    val background: SkinBackgroundModel?,
    val iconColor: String?,

    val logoColor: String?,
    val textColor: String?,

    val searchBackground: String?,
    val searchBarTextColor: String?,
)
