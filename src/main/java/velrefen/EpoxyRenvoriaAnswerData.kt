/*
 * Values for one answer row: text or image, correctness and position.
 */
package velrefen

data class EpoxyRenvoriaAnswerData(
    val id: String,
    val text: String?,
    val imageUrl: String?,
    val isCorrectAnswer: Boolean,
    val answerPos: Int,
    val trueOrFalseQuestion: Boolean
)
