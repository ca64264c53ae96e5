/*
 * A link's url and display text, either of which may be null.
 */
package no.ixbevan.renvoria.android.brandpage.model

import androidx.annotation.Keep

@Keep
data class BrandPageLink(
    val url: String?,
    val text: String?
)
