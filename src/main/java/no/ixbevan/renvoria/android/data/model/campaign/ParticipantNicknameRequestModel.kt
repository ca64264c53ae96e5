/*
 * Carries one required nickname string, with no default.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class ParticipantNicknameRequestModel(
    val nickname: String,
)
