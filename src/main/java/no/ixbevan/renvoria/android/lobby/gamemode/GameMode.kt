/*
 * Lists the game modes by the name strings used to identify them, each optionally with an
 * alternative name and an analytics category. fromName resolves a string to a constant, returning
 * the first match in declaration order or null.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import no.ixbevan.renvoria.android.analytics.AnalyticsGameMode

enum class GameMode(val nameType: String, val altName: String? = null, val analyticsGameMode: AnalyticsGameMode? = null) {
    GAME_MODE_STUDY_GROUP("studygroup"),
    GAME_MODE_FLASHCARD("flashcards", analyticsGameMode = AnalyticsGameMode.FLASHCARDS),
    GAME_MODE_SMART_PRACTICE("practice", analyticsGameMode = AnalyticsGameMode.PRACTICE),
    GAME_MODE_TEST_YOURSELF("testyourself", analyticsGameMode = AnalyticsGameMode.TEST_YOURSELF),
    GAME_MODE_ASSIGN_RENVORIA("assign"),
    GAME_MODE_GOOGLE_MEET("googlemeet"),
    GAME_MODE_HOST_RENVORIA("host"),
    GAME_MODE_PREVIEW_CLASSIC("Preview", analyticsGameMode = AnalyticsGameMode.PREVIEW),
    GAME_MODE_CLASSIC("classic", analyticsGameMode = AnalyticsGameMode.CLASSIC),
    GAME_MODE_HEADER("header"),
    GAME_MODE_TOGGLE("ghostmode"),
    GAME_MODE_TALLEST_TOWER("highestTowers", altName = "tallestTower", analyticsGameMode = AnalyticsGameMode.TALLEST_TOWER),
    GAME_MODE_COLOR_KINGDOM("colorkingdom"),
    GAME_MODE_SUBMARINE_SQUAD("submarinesquad"),
    GAME_MODE_CHILL_ART("picasso", altName = "chillArt", analyticsGameMode = AnalyticsGameMode.CHILL_ART),
    GAME_MODE_TREASURE_TROVE("tapToCollect", altName = "treasureTrove", analyticsGameMode = AnalyticsGameMode.TREASURE_TROVE),
    GAME_MODE_LOST_PYRAMID("lostpyramid");

    companion object {
        fun fromName(name: String?): GameMode? {
            // Stored names are lowercased but name is not, so only lowercase input matches:
            // "tallesttower" finds GAME_MODE_TALLEST_TOWER via altName, while "Preview" finds
            // nothing. The altName != null check stops a null name from matching every mode that
            // has no altName, so null returns null.
            return entries.firstOrNull { gameMode ->
                gameMode.nameType.lowercase() == name ||
                    (gameMode.altName?.lowercase() == name && gameMode.altName != null)
            }
        }
    }
}
