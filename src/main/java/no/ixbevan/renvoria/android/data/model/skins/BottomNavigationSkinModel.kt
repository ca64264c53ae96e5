/*
 * Groups bottom navigation skin values. The background accepts only the SkinBackgroundColorModel
 * variant, and any field may be null.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel

@Keep
data class BottomNavigationSkinModel(
    val background: SkinBackgroundModel.SkinBackgroundColorModel?,
    val activeColor: String?,
    val inactiveColor: String?,
)
