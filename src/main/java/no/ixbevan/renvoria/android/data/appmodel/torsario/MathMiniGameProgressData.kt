/*
 * Plain record of mini game progress, last change time and completion.
 */
package no.ixbevan.renvoria.android.data.appmodel.torsario

import androidx.annotation.Keep

@Keep
data class MathMiniGameProgressData(
    val progress: Float,
    val lastChanged: Long,
    val isCompleted: Boolean
)
