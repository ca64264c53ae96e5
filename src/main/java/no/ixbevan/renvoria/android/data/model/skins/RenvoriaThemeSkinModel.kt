/*
 * Holds a nullable background URL and primary color for the theme skin.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class RenvoriaThemeSkinModel(
    val backgroundUrl: String?,
    val primaryColor: String?,
)
