/*
 * Pairs a local challenge game with its stored document.
 */
package app.challenge

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class ChallengeDocument(val challenge: RenvoriaGame, val document: Renvoria)
