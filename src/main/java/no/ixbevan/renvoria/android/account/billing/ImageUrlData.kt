/*
 * Holds a list of image URLs and the index of the selected one.
 */
package no.ixbevan.renvoria.android.account.billing

data class ImageUrlData(
    val imageUrls: List<String>,
    val selectedImageIndex: Int
)
