/*
 * Wraps one non-null, reassignable participant id in a data class.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep

@Keep
data class ParticipantDto(
    var participantId: String
)
