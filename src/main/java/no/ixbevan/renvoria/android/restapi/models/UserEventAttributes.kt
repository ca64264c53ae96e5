/*
 * Stores event attributes as Long values, and each boolean view reports true only when its value
 * is above zero.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class UserEventAttributes(
    val accessPassActivated: Long,
    var participantIdTermsAccepted: Long,
    val participantIdOnboardingSeen: Long,
    val userHasGeneratedUsername: Long,
    val playedFirstKidsGame: Long?
) {
    val isAccessPassActivated: Boolean get() = accessPassActivated > 0
    val isParticipantIdTermsAccepted: Boolean get() = participantIdTermsAccepted > 0

    fun setParticipantIdTermsAccepted(accepted: Boolean) {
        // Writes 1 or 0, so isParticipantIdTermsAccepted afterwards returns the boolean that was
        // passed in.
        participantIdTermsAccepted = if(accepted) 1 else 0
    }

    /**
     * A null value counts as false, the same as zero or a negative value.
     */
    val isPlayedFirstKidsGame: Boolean get() = playedFirstKidsGame != null && playedFirstKidsGame > 0
}
