/*
 * Holds a course upsell card's purchase fields, display fields and two optional callbacks. The two
 * checks decide whether the card has enough data to show.
 */
package upsell

import app.android.isNotBlank
import callbacks.VoidCallback

data class ContentUpsellCourseCardUiData(
    val inventoryItemId: String?,
    val coursePrice: String?,
    val courseName: String?,
    val courseImageUrl: String?,
    val onCoursePurchaseButtonClickedListener: VoidCallback?,
    val onViewCourseButtonClickedListener: VoidCallback?,
) {
    /**
     * Both the inventory id and the price must pass isNotBlank. The name and image are ignored
     * here.
     */
    fun hasInventoryAndPrice() = inventoryItemId.isNotBlank() && coursePrice.isNotBlank()
    /**
     * Either complete pair is enough. For example, a name and an image with no price still return
     * true.
     */
    fun hasCourseDetails() = (inventoryItemId.isNotBlank() && coursePrice.isNotBlank())
            || (courseName.isNotBlank() && courseImageUrl.isNotBlank())
}
