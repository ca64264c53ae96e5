/*
 * Home card item holding an id and an image resource id.
 */
package learning.recycler

import app.home.HomeCardItem

data class RecyclerViewLearningAppIconsData(
    override val id: String,
    val imageResourceId: Int
) : HomeCardItem(id)
