/*
 * Holds one card item keyed by id with a title, images, a difficulty image, and flags for first or
 * last position, locked state and a finished icon.
 */
package jw

import app.home.HomeCardItem

data class RecyclerViewKidsCardData(
    override val id: String,
    val title: String,
    val authorImage: String,
    val difficultyImage: Int,
    val coverImageDetails: String,
    val isFirstItem: Boolean = false,
    val isLastItem: Boolean = false,
    val locked: Boolean = false,
    val showFinishedIcon: Boolean = false,
) :
    HomeCardItem(
        id
    )
