/*
 * Bundles a challenge's stored document with its server model and its local game, either of which
 * may be null.
 */
package app.challenge

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel

class ChallengeDetails(val document: Renvoria, val challenge: ChallengeModel?, val game: RenvoriaGame?)
