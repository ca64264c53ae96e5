package no.ixbevan.renvoria.android.data.repository.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemType

/**
 * Cached discover entry that stores only the renvoria id, with the shared type and group name.
 */
@Keep
internal data class DiscoverOverviewCacheRenvoriaData(
    override val type: DiscoverOverviewItemType,
    override val groupName: String?,
    val renvoriaId: String
) : DiscoverOverviewCacheBaseData
