/*
 * Picker event requesting the subscription purchase view for an image URL.
 */
package bn

data class ShowSubscriptionPurchaseView(val imageUrl: String?) : ImagePickerEvent()
