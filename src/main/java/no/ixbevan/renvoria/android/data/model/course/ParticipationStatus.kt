/*
 * Turns a status string into a participation state, falling back to ABSENT when it cannot match.
 */
package no.ixbevan.renvoria.android.data.model.course

import androidx.annotation.Keep

@Keep
enum class ParticipationStatus {
    ABSENT, INVITED, JOINED, FINISHED;

    companion object {
        fun getParticipationStatus(status: String?): ParticipationStatus {
            // Null, empty or whitespace-only input gives ABSENT without a lookup.
            if (status == null || status.isBlank()) return ABSENT

            // Matching is case-sensitive on the constant name, so "joined" also gives ABSENT.
            return entries.find { it.name == status } ?: ABSENT
        }

        fun isJoinedOrInvited(status: String?): Boolean {
            val participationStatus = getParticipationStatus(status)
            return participationStatus == INVITED || participationStatus == JOINED
        }
    }
}
