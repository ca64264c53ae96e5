/*
 * Home card item carrying a reviewer name and that reviewer's review text.
 */
package app.launchpad

import app.home.HomeCardItem

data class RecyclerViewLearningAppReviewData(
    override val id: String,
    val reviewer: String,
    val review: String
): HomeCardItem(id)
