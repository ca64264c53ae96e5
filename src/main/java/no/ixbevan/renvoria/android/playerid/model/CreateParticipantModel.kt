/*
 * Pairs a participant id with an organisation id in one mutable data class.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep

@Keep
data class CreateParticipantModel(
    var participantId: String,
    var organisationId: String
)
