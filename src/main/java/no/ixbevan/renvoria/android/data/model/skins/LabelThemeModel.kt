/*
 * Holds label colors, which CardSkinModel nests as labelTheme. Any of them may be null.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class LabelThemeModel(
    val backgroundColor: String?,
    val iconColor: String?,
    val primaryTextColor: String?,
    val borderColor: String?,
)
