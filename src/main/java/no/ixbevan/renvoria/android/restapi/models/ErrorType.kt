/*
 * Maps integer codes to named errors; fromCode returns the matching constant, or null when none
 * matches.
 */
package no.ixbevan.renvoria.android.restapi.models

enum class ErrorType(val code: Int) {

    MAX_PLAYERS_REACHED(1),
    NICKNAME_WITH_PROFANITY(2),
    NICKNAME_EXISTS(3),
    PARTICIPANT_ID_ALREADY_EXISTS(126);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): ErrorType? {
            // Scans constants in declaration order: 126 yields PARTICIPANT_ID_ALREADY_EXISTS, 4
            // falls through to null.
            for (errorType in values()) {
                if (errorType.code == code) {
                    return errorType
                }
            }
            return null
        }
    }
}
