/*
 * Reports a game pack's overall progress; only the free-completion flag is nullable.
 */
package no.ixbevan.renvoria.android.data.model.torsario

import androidx.annotation.Keep

@Keep
data class MathMiniGameProgressResponseModel(
    val gamePack: String,
    val totalProgress: Float,
    val freeCompleted: Boolean?
)
