/*
 * Bundles a campaign, its document entities and a scroll-reset flag into one immutable value.
 */
package kids.home

import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.entities.DocumentEntity

data class KidsHomeStoreData(
    val campaign: Campaign,
    val renvoriaDocuments: List<DocumentEntity>,
    val resetScrollPosition: Boolean,
)
