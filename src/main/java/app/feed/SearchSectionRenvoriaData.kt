/*
 * Wraps one card document model as a feed item, placed in the KAHOOTS section by default.
 */
package app.feed

import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

data class SearchSectionRenvoriaData(val renvoriaCardDocumentModel: RenvoriaCardDocumentModel,
                                   override val type: FeedSection = FeedSection.KAHOOTS) : HasType
