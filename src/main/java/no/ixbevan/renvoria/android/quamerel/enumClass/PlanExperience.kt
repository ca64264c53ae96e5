/*
 * Describes each plan-overview experience as a set of Android resource ids and maps account
 * features onto those experiences through three lookups in the companion object.
 * experiencesForFeature gives one experience per listed feature, or a group of five math games.
 * liveGameModesForFeature gives the five game modes only for NEW_LIVE_GAME_MODES and null
 * otherwise. isLiveGameMode tests membership in that same five-mode set, so the two lists have to
 * be edited together. Callers must check the optional ids against -1 before resolving them.
 */
package no.ixbevan.renvoria.android.quamerel.enumClass

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.Feature

/**
 * The optional ids default to -1, which is not a valid resource id. Passing it to a resource
 * lookup fails, so a caller has to treat -1 as "nothing to show" for that part.
 */
enum class PlanExperience(
    val featureNameId: Int,
    val drawableId: Int = -1,
    val descriptionId: Int = -1,
    val infoPopupImage: Int = -1,
) {
    /**
     * Only a name is set here, so drawableId, descriptionId and infoPopupImage all stay -1.
     */
    CREATE_CHALLENGE_PLAYER_LIMIT(R.string.plan_overview_player_limit),
    /**
     * featureNameId here points to a plurals resource rather than a string, so it must be resolved
     * as a quantity string. infoPopupImage is left at -1, so this entry has no popup illustration.
     */
    TEAM_MODE_COLLABORATION_LIMIT(
        R.plurals.plan_overview_number_of_teams,
        R.drawable.ic_team_mode,
        R.string.plan_overview_collaboration_limit_description
    ),
    /**
     * Every game-mode and math-game entry from here down sets all four ids: name, icon, popup text
     * and popup illustration.
     */
    GAME_MODE_COLOR_KINGDOM(
        R.string.plan_overview_game_mode_color_kingdom,
        R.drawable.ic_color_kingdoms,
        R.string.plan_overview_game_mode_color_kingdom_popup_text,
        R.drawable.illustration_color_kingdoms,
    ),
    GAME_MODE_TREASURE_TROVE(
        R.string.plan_overview_game_mode_treasure_trove,
        R.drawable.ic_treasure_trove,
        R.string.plan_overview_game_mode_treasure_trove_popup_text,
        R.drawable.illustration_treasture_trove,
    ),
    GAME_MODE_SUBMARINE_SQUAD(
        R.string.plan_overview_game_mode_submarine_squad,
        R.drawable.ic_submarine_squad,
        R.string.plan_overview_game_mode_submarine_squad_popup_text,
        R.drawable.illustration_submarine_squad,
    ),
    GAME_MODE_CHILL_ART(
        R.string.plan_overview_game_mode_chill_art,
        R.drawable.ic_game_mode_chill_art,
        R.string.plan_overview_game_mode_chill_art_popup_text,
        R.drawable.illustration_chill_art,
    ),
    GAME_MODE_TALLEST_TOWER(
        R.string.plan_overview_game_mode_tallest_tower,
        R.drawable.ic_game_mode_tallest_tower,
        R.string.plan_overview_game_mode_tallest_tower_popup_text,
        R.drawable.illustration_tallest_tower,
    ),
    MATH_GAME_POP_POP_MULTIPLICATION(
        R.string.plan_overview_math_game_pop_pop_multiplication,
        R.drawable.ic_math_game_pop_pop_multiplication,
        R.string.plan_overview_math_game_pop_pop_multiplication_text,
        R.drawable.illustration_math_game_pop_pop_multiplication,
    ),
    MATH_GAME_DUCK_DUCK_FRACTIONS(
        R.string.plan_overview_math_game_duck_duck_fractions,
        R.drawable.ic_math_game_duck_duck_fractions,
        R.string.plan_overview_math_game_duck_duck_fractions_text,
        R.drawable.illustration_math_game_duck_duck_fractions,
    ),
    MATH_GAME_WASH_WASH_OPERATIONS(
        R.string.plan_overview_math_game_wash_wash_operations,
        R.drawable.ic_math_game_wash_wash_operations,
        R.string.plan_overview_math_game_wash_wash_operations_text,
        R.drawable.illustration_math_game_wash_wash_operations,
    ),
    MATH_GAME_SQUARE_CLUB(
        R.string.plan_overview_math_game_square_club,
        R.drawable.ic_math_game_square_club,
        R.string.plan_overview_math_game_square_club_text,
        R.drawable.illustration_math_game_square_club,
    ),
    MATH_GAME_NUMBERS_ADVENTURE(
        R.string.plan_overview_math_game_numbers_adventure,
        R.drawable.ic_math_game_numbers_adventure,
        R.string.plan_overview_math_game_numbers_adventure_text,
        R.drawable.illustration_math_game_numbers_adventure,
    );

    companion object PlanExperienceLookup {
        /**
         * Maps a feature to the experiences it unlocks. Unlisted features give an empty list,
         * never null. RENLENIA_SOLO_PREMIUM_WORLD expands to all five math games, in an order
         * that differs from declaration order.
         */
        fun experiencesForFeature(feature: Feature): List<PlanExperience> {
            return when (feature) {
                Feature.CREATE_CHALLENGE_PLAYER_LIMIT -> listOf(CREATE_CHALLENGE_PLAYER_LIMIT)
                Feature.TEAM_MODE_COLLABORATION_LIMIT -> listOf(TEAM_MODE_COLLABORATION_LIMIT)
                Feature.GAME_MODE_COLOR_KINGDOM -> listOf(GAME_MODE_COLOR_KINGDOM)
                Feature.GAME_MODE_TREASURE_TROVE -> listOf(GAME_MODE_TREASURE_TROVE)
                Feature.GAME_MODE_SUBMARINE_SQUAD -> listOf(GAME_MODE_SUBMARINE_SQUAD)
                Feature.GAME_MODE_CHILL_ART -> listOf(GAME_MODE_CHILL_ART)
                Feature.GAME_MODE_TALLEST_TOWER -> listOf(GAME_MODE_TALLEST_TOWER)
                Feature.RENLENIA_SOLO_PREMIUM_WORLD -> listOf(
                    MATH_GAME_DUCK_DUCK_FRACTIONS,
                    MATH_GAME_POP_POP_MULTIPLICATION,
                    MATH_GAME_WASH_WASH_OPERATIONS,
                    MATH_GAME_SQUARE_CLUB,
                    MATH_GAME_NUMBERS_ADVENTURE
                )
                else -> emptyList()
            }
        }

        /**
         * Unlike experiencesForFeature, this returns null rather than an empty list for any other
         * feature, so callers need a null check. The five modes come in declaration order. For
         * NEW_LIVE_GAME_MODES, experiencesForFeature falls into its else branch and gives an empty
         * list, so only this method yields the live modes.
         */
        fun liveGameModesForFeature(feature: Feature): List<PlanExperience>? {
            return if (feature == Feature.NEW_LIVE_GAME_MODES) {
                listOf(
                    GAME_MODE_COLOR_KINGDOM,
                    GAME_MODE_TREASURE_TROVE,
                    GAME_MODE_SUBMARINE_SQUAD,
                    GAME_MODE_CHILL_ART,
                    GAME_MODE_TALLEST_TOWER,
                )
            } else null
        }

        /**
         * Compares against the same five constants listed in liveGameModesForFeature. For example,
         * GAME_MODE_CHILL_ART gives true, while MATH_GAME_SQUARE_CLUB or
         * TEAM_MODE_COLLABORATION_LIMIT gives false. Adding a live mode means updating both
         * places.
         */
        fun isLiveGameMode(experience: PlanExperience): Boolean {
            return experience == GAME_MODE_COLOR_KINGDOM ||
                    experience == GAME_MODE_TREASURE_TROVE ||
                    experience == GAME_MODE_SUBMARINE_SQUAD ||
                    experience == GAME_MODE_CHILL_ART ||
                    experience == GAME_MODE_TALLEST_TOWER
        }
    }
}
