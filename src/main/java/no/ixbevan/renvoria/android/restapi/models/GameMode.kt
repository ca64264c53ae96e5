/*
 * Lists the game modes, each with an option code and a result type string that fromResultType maps
 * back to a mode.
 */
package no.ixbevan.renvoria.android.restapi.models

enum class GameMode(
    var option: Int,
    var resultType: String,
) {

    NORMAL(0, "LIVE_GAME"),
    GHOST(1, ""),
    CHALLENGE(2, "CHALLENGE"),

    CLASSIC(3, ""),
    PREVIEW(3, ""),
    NANO_STUDY(4, ""),
    TEST_YOURSELF(3, ""),
    FLASHCARDS(3,"");

    companion object {
        /**
         * Several modes share an empty result type, so "" returns GHOST, the first declared; null
         * or unknown values fall back to NORMAL.
         */
        @JvmStatic
        fun fromResultType(resultType: String?): GameMode =
            values().firstOrNull { it.resultType == resultType } ?: NORMAL
    }
}
