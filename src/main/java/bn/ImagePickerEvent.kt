/*
 * Sealed root for image picker events such as ShowSubscriptionPurchaseView.
 */
package bn

sealed class ImagePickerEvent
