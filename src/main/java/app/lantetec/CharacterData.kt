/*
 * Holds a character card's image, name and collection, keyed by id.
 */
package app.lantetec

import app.home.HomeCardItem

data class CharacterData(
    override val id: String,
    val imageUrl: String,
    private val name: String,
    val collectionId: String
) : HomeCardItem(id)
