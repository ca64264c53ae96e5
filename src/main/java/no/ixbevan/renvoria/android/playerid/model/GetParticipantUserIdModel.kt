/*
 * Wraps a single non-null organisation id in a mutable data class.
 */
package no.ixbevan.renvoria.android.playerid.model

import androidx.annotation.Keep

@Keep
data class GetParticipantUserIdModel(
    var organisationId: String
)
