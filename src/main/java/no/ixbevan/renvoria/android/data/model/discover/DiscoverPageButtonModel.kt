/*
 * Pairs a button's text with the link it points to; both may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverPageButtonModel(
    val buttonText: String?,
    val link: DiscoverPageLinkBaseModel?
)
