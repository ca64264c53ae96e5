/*
 * Pairs an optional topic with the paged items shown for it.
 */
package app.course.viewmodel

import androidx.paging.PagingData

data class TopicUiState(
    val topic: String?,
    val pagingData: PagingData<Any>,
) {
    override fun toString(): String = "UiState(topic=$topic, pagingData=$pagingData)"
}
