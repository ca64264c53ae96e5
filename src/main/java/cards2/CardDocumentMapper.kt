/*
 * Extension function that wraps a card document model as search-section data.
 */
package cards2

import app.feed.SearchSectionRenvoriaData
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

fun RenvoriaCardDocumentModel.toCardDocument() = SearchSectionRenvoriaData(this)
