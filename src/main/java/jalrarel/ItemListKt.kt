/*
 * Query helpers over lists of generated question items.
 */
package jalrarel

fun List<GeneratedQuestionItem>.containsSecondItem() =
    any { it is GeneratedQuestionItem.PlaceholderItem }

fun List<GeneratedQuestionItem>.countEnabled() =
    count { it is GeneratedQuestionItem.GeneratedQuestion && it.isSelected }

/**
 * Empty or placeholder-only lists give false, because the any() check requires at least one
 * GeneratedQuestion.
 */
fun List<GeneratedQuestionItem>.allEnabled() =
    filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>().all { it.isSelected } && any { it is GeneratedQuestionItem.GeneratedQuestion }
