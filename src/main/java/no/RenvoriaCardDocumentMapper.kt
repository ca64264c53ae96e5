package no

import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

/**
 * The quiz document for a card found by the kids playlist search; null when the card or its uuid
 * is missing.
 */
fun RenvoriaCardDocumentModel.toRenvoriaDocument(): Renvoria? =
    RenvoriaGameRepository.createRenvoriaFromCard(cardModel, RenvoriaGame.GameSource.KIDS_PLAYLISTS)
