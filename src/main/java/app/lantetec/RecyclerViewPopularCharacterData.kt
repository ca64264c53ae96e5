package app.lantetec

import recyclerview.HomeCardItem

/**
 * name is private and not read here, but it still counts in data-class equality.
 */
data class RecyclerViewPopularCharacterData(
    private val id: String,
    val imageUrl: String,
    private val name: String,
    val collectionId: String
) : HomeCardItem(id)
