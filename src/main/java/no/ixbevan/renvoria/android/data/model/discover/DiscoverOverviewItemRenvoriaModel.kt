package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

/**
 * Renvoria variant of the overview item; it shares type and sharedInGroups with the course variant
 * and carries renvoriaCard, which may be null.
 */
@Keep
data class DiscoverOverviewItemRenvoriaModel(
    override val type: DiscoverOverviewItemType?,
    override val sharedInGroups: List<DiscoverOverviewGroupInfoModel>?,
    val renvoriaCard: RenvoriaCardDocumentModel?
) : DiscoverOverviewItemBaseModel
