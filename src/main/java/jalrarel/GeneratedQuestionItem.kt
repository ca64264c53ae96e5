package jalrarel

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * Rows of the generated-questions list; UpgradeToUnlock rows are rendered by
 * UpgradeItemViewHolder.
 */
sealed class GeneratedQuestionItem {

    data class GeneratedQuestion(
        val question: QuestionEntity,
        val isSelected: Boolean,
        val number: Int
    ) : GeneratedQuestionItem()

    data class LoadMore(val question: QuestionEntity) : GeneratedQuestionItem()

    data class Regenerate(val question: QuestionEntity) : GeneratedQuestionItem()

    /**
     * Placeholder has no data, so a single shared object serves every row.
     */
    data object Placeholder : GeneratedQuestionItem()

    data class UpgradeToUnlock(val question: QuestionEntity) : GeneratedQuestionItem()
}
