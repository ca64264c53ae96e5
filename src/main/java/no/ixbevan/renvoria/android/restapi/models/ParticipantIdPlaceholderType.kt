/*
 * Participant id placeholder kinds; toEnum matches exact constant names case-sensitively and
 * returns null otherwise.
 */
package no.ixbevan.renvoria.android.restapi.models

enum class ParticipantIdPlaceholderType {
    EMAIL,
    INITIALS,
    CUSTOM;

    companion object {
        fun toEnum(eventType: String?): ParticipantIdPlaceholderType? {
            return values().firstOrNull { it.name == eventType }
        }
    }
}
