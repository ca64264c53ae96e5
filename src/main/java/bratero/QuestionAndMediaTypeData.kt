package bratero

/**
 * The visibility value defaults to null when the plan gives none.
 */
data class QuestionAndMediaTypeData(
    val questionEnumList: List<QuestionTypeQuameRelItem>,
    val mediaTypeEnumList: List<MediaTypeQuameRelItem>,
    val newRenvoriaVisibilityForCreatorData: Int? = null
)
