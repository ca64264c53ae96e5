package app.launchpad

import homecards.HomeCardItem

/**
 * Card data holding one reviewer name and their review text.
 */
data class RecyclerViewLearningAppReviewData(
    override val id: String,
    val reviewer: String,
    val review: String
): HomeCardItem(id)
