/*
 * A discover page link, known only by its link type, which may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
interface DiscoverPageLinkBaseModel {
    val linkType: DiscoverPageLinkType?
}
