package no.ixbevan.renvoria.android.data.model.customsearchpage

import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel

/**
 * Wraps a single renvoria card; the card may be null.
 */
data class KahootsCustomSearchSectionEntityModel(
    val card: RenvoriaCardModel? = null
)
