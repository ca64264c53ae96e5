/*
 * Holds only a nullable background color, which CardSkinModel nests as progressBarTheme.
 */
package no.ixbevan.renvoria.android.data.model.skins

import androidx.annotation.Keep

@Keep
data class ProgressBarSkinModel(
    val backgroundColor: String?,
)
