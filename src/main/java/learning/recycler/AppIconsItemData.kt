package learning.recycler

import cards.HomeCardItem

/**
 * Card item that shows only one image resource, keyed by the id passed to HomeCardItem.
 */
data class RecyclerViewLearningAppIconsData(
    private val id: String,
    val imageResourceId: Int
) : HomeCardItem(id)
