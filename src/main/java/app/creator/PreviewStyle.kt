/*
 * Lists the two preview styles, each with the scale types it covers; fromQuestion picks NPS for
 * NPS questions and SCALE for every other question.
 */
package app.creator

import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.ScaleType

enum class PreviewStyle(
	val supportedScaleTypes: List<ScaleType>
) {
    SCALE(listOf(ScaleType.LIKERT, ScaleType.CUSTOM)),
    NPS(listOf(ScaleType.NPS));

	companion object {
        fun fromQuestion(question: QuestionEntity): PreviewStyle = if (question.isNps()) NPS else SCALE
    }
}
