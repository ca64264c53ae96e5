/*
 * Data for one creator top-section row keyed by id; a zero paddingEnd leaves the title's padding
 * unchanged.
 */
package velrefen

import app.home.HomeCardItem

data class RecyclerViewKidsRenvoriaDetailsTopSectionData(
    override val id: String,
    val title: String,
    val creatorName: String,
    val coverImageUrl: String,
    val creatorImageUrl: String,
    val showVerifiedBadge: Boolean,
    val paddingEnd: Int,
): HomeCardItem(id) {

}
