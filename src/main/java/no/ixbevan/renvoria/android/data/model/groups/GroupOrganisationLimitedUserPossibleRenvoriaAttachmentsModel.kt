package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

/**
 * Wraps one page of renvoria cards; the page itself may be null when no result was returned.
 */
@Keep
data class GroupOrganisationLimitedUserPossibleRenvoriaAttachmentsModel(
    val kahoots: PagedEntitiesResponseModel<RenvoriaCardDocumentModel>?,
)
