/*
 * Describes card styling with nullable color strings, plus nested progress bar and label themes.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel

@Keep
data class CardSkinModel(
    val background: SkinBackgroundModel?,
    val iconColor: String?,
    val borderColor: String?,
    val dividerColor: String?,
    val primaryTextColor: String?,
    val secondaryTextColor: String?,
    val progressBarTheme: ProgressBarSkinModel?,
    val labelTheme: LabelThemeModel?,
)
