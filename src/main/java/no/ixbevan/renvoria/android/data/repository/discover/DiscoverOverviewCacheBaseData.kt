/*
 * Cached data of a discover overview item: its group name and item type. It is internal, so only
 * this module sees it.
 */
package no.ixbevan.renvoria.android.data.repository.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemType

@Keep
internal interface DiscoverOverviewCacheBaseData {
    val groupName: String?
    val type: DiscoverOverviewItemType?
}
