package search.model

import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel

/**
 * One entry of a renvoria search section: the card that the section lists.
 */
data class KahootsSectionEntry(
    val card: RenvoriaCardModel
)
