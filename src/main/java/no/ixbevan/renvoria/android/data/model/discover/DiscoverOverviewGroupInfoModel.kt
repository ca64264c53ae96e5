/*
 * Holds a group's id and name, each of which may be null.
 */
package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep

@Keep
data class DiscoverOverviewGroupInfoModel(
    val id: String?,
    val name: String?
)
