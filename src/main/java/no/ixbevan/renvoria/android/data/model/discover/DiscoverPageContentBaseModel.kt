/*
 * A discover page's content, known only by its type, which may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
interface DiscoverPageContentBaseModel {
    val type: DiscoverPageContentType?
}
