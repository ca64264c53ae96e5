package jalrarel

import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * Rows of the generated-questions list; UpgradeToUnlockItem rows are rendered by
 * UpgradeItemViewHolder.
 */
sealed class GeneratedQuestionItem {

    data class GeneratedQuestion(
        val question: QuestionEntity,
        val isSelected: Boolean,
        val number: Int
    ) : GeneratedQuestionItem()

    data class LoadMoreItem(val question: QuestionEntity) : GeneratedQuestionItem()

    data class RegenerateItem(val question: QuestionEntity) : GeneratedQuestionItem()

    /**
     * PlaceholderItem has no data, so a single shared object serves every row.
     */
    data object PlaceholderItem : GeneratedQuestionItem()

    data class UpgradeToUnlockItem(val question: QuestionEntity) : GeneratedQuestionItem()
}
