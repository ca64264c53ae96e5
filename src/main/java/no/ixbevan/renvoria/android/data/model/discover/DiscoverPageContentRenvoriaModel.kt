package no.ixbevan.renvoria.android.data.model.discover

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

/**
 * Renvoria block carrying the card document in data; both fields may be absent in the payload.
 */
@Keep
data class DiscoverPageContentRenvoriaModel(
    override val type: DiscoverPageContentType?,
    val data: RenvoriaCardDocumentModel?,
) : DiscoverPageContentBaseModel
