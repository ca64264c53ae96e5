package app.choice

import no.ixbevan.renvoria.android.data.entities.ScaleLabels
import no.ixbevan.renvoria.android.data.entities.ScaleType

/**
 * A scale question's type, bounds and labels. create fills each missing part with what a new scale
 * question starts with: the type's own bounds and the disagree-agree labels.
 */
data class ScaleChoiceRange(
    val questionType: String,
    val start: Int,
    val end: Int,
    val labelType: String,
    val startLabel: String?,
    val endLabel: String?,
) {
    companion object {
        fun create(type: String?, start: Int?, end: Int?, labelType: String?, startLabel: String?, endLabel: String?): ScaleChoiceRange {
            val scaleType = ScaleType.findByScaleType(type)
            return ScaleChoiceRange(
                scaleType.scaleType,
                start ?: scaleType.minimum ?: 0,
                end ?: scaleType.maximum ?: 0,
                labelType ?: ScaleLabels.DISAGREE_AGREE.labelsType,
                startLabel,
                endLabel,
            )
        }
    }
}
