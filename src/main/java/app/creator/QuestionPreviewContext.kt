/*
 * Maps a question to its label type and value range for one preview style, with create choosing
 * the subclass by style. The NPS mapper ignores the question and always returns 0 to 10 with
 * unlikely/likely labels. The scale mapper takes the question's own start and end first. If those
 * are missing, it falls back to the scale type's minimum and maximum, and then to 1 and 5.
 */
package app.creator

import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.ScaleLabels
import no.ixbevan.renvoria.android.data.entities.ScaleType

sealed class QuestionPreviewContext(
    val uiType: PreviewStyle,
    val mode: PreviewMode
) {

    abstract fun getLabelType(question: QuestionEntity): ScaleLabels

    abstract fun getStartValue(question: QuestionEntity?): Int

    abstract fun getEndValue(question: QuestionEntity?): Int

    class NpsValueMapper(mode: PreviewMode) :
        QuestionPreviewContext(PreviewStyle.NPS, mode) {

        override fun getLabelType(question: QuestionEntity) = ScaleLabels.UNLIKELY_LIKELY

        override fun getStartValue(question: QuestionEntity?) = 0

        override fun getEndValue(question: QuestionEntity?) = 10
    }

    class ScaleValueMapper(mode: PreviewMode) :
        QuestionPreviewContext(PreviewStyle.SCALE, mode) {

        override fun getLabelType(question: QuestionEntity) = ScaleLabels.findByLabelsType(question.scaleLabelType)

        /**
         * A null question or a null scaleStart falls through to the scale type's minimum, and then
         * to 1.
         */
        override fun getStartValue(question: QuestionEntity?) = question?.scaleStart ?: getScaleType(question).minimum ?: 1

		override fun getEndValue(question: QuestionEntity?) = question?.scaleEnd ?: getScaleType(question).maximum ?: 5

		private val rangeEnabled: Boolean = true

        fun getScaleType(question: QuestionEntity?) = ScaleType.findByScaleType(question?.scaleType)
    }

	companion object  {
        fun create(uiType: PreviewStyle, mode: PreviewMode): QuestionPreviewContext {
            // The when covers every enum value, so adding a preview style forces a new branch
            // here.
            return when (uiType) {
                PreviewStyle.NPS -> NpsValueMapper(mode)
                PreviewStyle.SCALE -> ScaleValueMapper(mode)
            }
        }
    }
}
