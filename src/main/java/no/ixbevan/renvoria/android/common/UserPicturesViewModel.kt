/*
 * Carries a show flag plus an optional image url and count.
 */
package no.ixbevan.renvoria.android.common

data class UserPicturesViewModel(
    val show: Boolean,
    val imageUrl: String? = null,
    val quantity: Int? = null
)
