/*
 * Groups the styling for one screen: an optional background plus text, outline and icon color
 * strings, any of which may be null.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel

@Keep
data class ScreenSkinModel (
    val background: SkinBackgroundModel?,
    val primaryTextColor: String?,
    val secondaryTextColor: String?,
    val outlineColor: String?,
    val iconColor: String?
)
