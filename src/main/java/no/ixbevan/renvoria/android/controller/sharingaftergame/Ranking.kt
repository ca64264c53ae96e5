/*
 * Defines the place tiers a player can land in after a game, each with the resources the sharing
 * screen uses for it. Every tier has a non-empty list of title string resources. A tier may also
 * carry a medal drawable, image and business title lists, and flags for showing points and
 * confetti. isOnPodium picks out the three medal tiers.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import com.renvoria.kids.R

/**
 * medalRes is non-null and showConfettiAnimation is true exactly for WINNER, SECOND and THIRD, the
 * same set that isOnPodium accepts. rankedListForImages and businessNonWinnersTitles are non-null
 * only for REST.
 */
enum class Ranking(
    val medalRes: Int?,
    val rankedList: List<Int>,
    val rankedListForImages: List<Int>? = null,
    val businessNonWinnersTitles: List<Int>? = null,
    val shouldShowPoints: Boolean = true,
    val showConfettiAnimation: Boolean = false
) {
    /**
     * The only tier with shouldShowPoints false; it holds two title strings.
     */
    NO_POINTS(
        medalRes = null,
        rankedList = listOf(
            R.string.sharing_after_game_place_no_points_1,
            R.string.sharing_after_game_place_no_points_2
        ),
        rankedListForImages = null,
        businessNonWinnersTitles = null,
        shouldShowPoints = false,
        showConfettiAnimation = false
    ),
    WINNER(
        medalRes = R.drawable.medal_gold_number,
        rankedList = listOf(R.string.sharing_after_game_place_1st),
        rankedListForImages = null,
        businessNonWinnersTitles = null,
        shouldShowPoints = true,
        showConfettiAnimation = true
    ),
    SECOND(
        medalRes = R.drawable.medal_silver_number,
        rankedList = listOf(R.string.sharing_after_game_place_2nd),
        rankedListForImages = null,
        businessNonWinnersTitles = null,
        shouldShowPoints = true,
        showConfettiAnimation = true
    ),
    THIRD(
        medalRes = R.drawable.medal_bronze_number,
        rankedList = listOf(R.string.sharing_after_game_place_3rd),
        rankedListForImages = null,
        businessNonWinnersTitles = null,
        shouldShowPoints = true,
        showConfettiAnimation = true
    ),
    TOP5(
        medalRes = null,
        rankedList = listOf(R.string.sharing_after_game_place_top_5),
        rankedListForImages = null,
        businessNonWinnersTitles = null,
        shouldShowPoints = true,
        showConfettiAnimation = false
    ),
    /**
     * Three title strings, the most of any tier.
     */
    TOP10(
        medalRes = null,
        rankedList = listOf(
            R.string.sharing_after_game_place_top_10_1,
            R.string.sharing_after_game_place_top_10_2,
            R.string.sharing_after_game_place_top_10_3
        ),
        rankedListForImages = null,
        businessNonWinnersTitles = null,
        shouldShowPoints = true,
        showConfettiAnimation = false
    ),
    /**
     * Catch-all tier and the only one with image and business lists: two image strings and three
     * business strings beside its two titles.
     */
    REST(
        medalRes = null,
        rankedList = listOf(
            R.string.sharing_after_game_place_others_1,
            R.string.sharing_after_game_place_others_2
        ),
        rankedListForImages = listOf(
            R.string.sharing_after_game_place_others_3,
            R.string.sharing_after_game_place_others_4
        ),
        businessNonWinnersTitles = listOf(
            R.string.sharing_after_game_place_business_others_1,
            R.string.sharing_after_game_place_business_others_2,
            R.string.sharing_after_game_place_business_others_3
        ),
        shouldShowPoints = true,
        showConfettiAnimation = false
    );

    companion object {
        /**
         * Compares by enum identity, so isOnPodium(THIRD) is true and isOnPodium(TOP5) is false.
         * It matches exactly the tiers that carry a medal and confetti.
         */
        fun isOnPodium(rank: Ranking): Boolean {
            return rank == WINNER ||
                    rank == SECOND ||
                    rank == THIRD
        }
    }
}
