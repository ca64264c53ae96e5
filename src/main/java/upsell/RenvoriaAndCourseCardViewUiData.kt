/*
 * Home card item that wraps a content card and a click callback. Its equality, hashing and string
 * form are written by hand over the id, the card and the callback.
 */
package upsell

import app.home.HomeCardItem
import no.ixbevan.renvoria.android.ui.cards.CardItem

class RenvoriaAndCourseCardViewUiData(
    id: String,
    val contentCardViewData: CardItem,
    val onItemClicked: Function1<String, Unit>
) : HomeCardItem(id) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RenvoriaAndCourseCardViewUiData) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (contentCardViewData != other.contentCardViewData) {
            return false
        }
        // The callback is compared with its own equals, which is identity for plain lambdas.
        if (onItemClicked != other.onItemClicked) {
            return false
        }
        return true
    }

    /**
     * Combines the same three fields that equals uses with the multiplier 31, so equal items hash
     * equally.
     */
    override fun hashCode() =
        ((id.hashCode() * 31 + contentCardViewData.hashCode()) * 31 + onItemClicked.hashCode())

    override fun toString() =
        "RenvoriaAndCourseCardViewUiData(id=$id, contentCardViewData=$contentCardViewData, onItemClicked=$onItemClicked)"
}
