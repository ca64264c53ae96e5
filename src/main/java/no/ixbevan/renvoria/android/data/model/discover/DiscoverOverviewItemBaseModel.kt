/*
 * A discover overview item, with its type and the groups it was shared in.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
interface DiscoverOverviewItemBaseModel {
    val type: DiscoverOverviewItemType?
    val sharedInGroups: List<DiscoverOverviewGroupInfoModel>?
}
