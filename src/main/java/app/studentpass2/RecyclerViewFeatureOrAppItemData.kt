/*
 * Immutable row data for FeatureOrAppViewHolder, with value equality over every field so that list
 * diffing sees any visible change.
 */
package app.studentpass2

import app.home.HomeCardItem

class RecyclerViewFeatureOrAppItemData(
    id: String,
    val title: String,
    val subTitle: String,
    val imageId: Int,
    val showDownloadIcon: Boolean,
    val imageUrl: String,
) : HomeCardItem(id) {
    /**
     * Exposes the id given to HomeCardItem, so that equality and hashing can use it here.
     */
    val itemId: String = id
    /**
     * Two items are equal only when the id, texts, image id, URL and download flag all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RecyclerViewFeatureOrAppItemData) return false
        if (itemId != other.itemId) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (imageId != other.imageId) return false
        if (showDownloadIcon != other.showDownloadIcon) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, so equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + imageId.hashCode()
        result = 31 * result + showDownloadIcon.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecyclerViewFeatureOrAppItemData(id=$itemId, title=$title, subTitle=$subTitle, imageId=$imageId, showDownloadIcon=$showDownloadIcon, imageUrl=$imageUrl)"
    }
}
