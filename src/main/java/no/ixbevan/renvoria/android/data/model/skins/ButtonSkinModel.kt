/*
 * Holds the button's background and primary colors as nullable strings.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class ButtonSkinModel(
    val backgroundColor: String?,
    val primaryColor: String?,
)
