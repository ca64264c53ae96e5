/*
 * Chooses weekly goal progress resources by percentage bucket. Titles and texts are picked at
 * random from four variants per bucket, colors are turned into resolved color ints, and the
 * days-left label is built as a styled span. Every method reads resources through
 * RenvoriaApplication.getAppContext(), so the application context must be available before any
 * call. pickProgressStrings and pickProgressColors share the same range fields, but the strings
 * use four buckets while the colors use three.
 */
package weeklygoal.ui

import android.text.SpannableStringBuilder

import androidx.core.content.ContextCompat

import com.renvoria.kids.R

import app.android.applyStyleToFirstMatch
import app.android.format2

import no.ixbevan.renvoria.android.application.RenvoriaApplication

object WeeklyGoalProgressUi {
    /**
     * Each pair is ordered shade 3 then shade 1, and pickProgressColors keeps that order in the
     * list of ints it returns.
     */
    private val blueColors = listOf(R.color.blue3, R.color.blue1)
    private val tealColors = listOf(R.color.teal3, R.color.teal1)
    private val greenColors = listOf(R.color.green3, R.color.green1)

    private val noProgressBottomTexts = listOf(
        R.string.weekly_goal_progress_card_no_progres_bottom_text1,
        R.string.weekly_goal_progress_card_no_progres_bottom_text2,
        R.string.weekly_goal_progress_card_no_progres_bottom_text3,
        R.string.weekly_goal_progress_card_no_progres_bottom_text4
    )

    private val initialProgressBottomTexts = listOf(
        R.string.weekly_goal_progress_card_initial_progress_bottom_text1,
        R.string.weekly_goal_progress_card_initial_progress_bottom_text2,
        R.string.weekly_goal_progress_card_initial_progress_bottom_text3,
        R.string.weekly_goal_progress_card_initial_progress_bottom_text4
    )

    private val halfProgressBottomTexts = listOf(
        R.string.weekly_goal_progress_card_half_progress_bottom_text1,
        R.string.weekly_goal_progress_card_half_progress_bottom_text2,
        R.string.weekly_goal_progress_card_half_progress_bottom_text3,
        R.string.weekly_goal_progress_card_half_progress_bottom_text4
    )

    private val almostProgressBottomTexts = listOf(
        R.string.weekly_goal_progress_card_almost_progress_bottom_text1,
        R.string.weekly_goal_progress_card_almost_progress_bottom_text2,
        R.string.weekly_goal_progress_card_almost_progress_bottom_text3,
        R.string.weekly_goal_progress_card_almost_progress_bottom_text4
    )

    private val completedBottomTexts = listOf(
        R.string.weekly_goal_progress_card_completed_bottom_text1,
        R.string.weekly_goal_progress_card_completed_bottom_text2,
        R.string.weekly_goal_progress_card_completed_bottom_text3,
        R.string.weekly_goal_progress_card_completed_bottom_text4
    )

    /**
     * Title and text lists are drawn from independently, so a title and text returned together
     * need not share the same variant number.
     */
    private val initialProgressTitles = listOf(
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_title1,
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_title2,
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_title3,
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_title4
    )

    private val halfProgressTitles = listOf(
        R.string.weekly_goal_progress_bottom_sheet_half_progress_title1,
        R.string.weekly_goal_progress_bottom_sheet_half_progress_title2,
        R.string.weekly_goal_progress_bottom_sheet_half_progress_title3,
        R.string.weekly_goal_progress_bottom_sheet_half_progress_title4
    )

    private val almostProgressTitles = listOf(
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_title1,
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_title2,
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_title3,
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_title4
    )

    private val completeProgressTitles = listOf(
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_title1,
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_title2,
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_title3,
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_title4
    )

    private val initialProgressTexts = listOf(
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_text1,
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_text2,
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_text3,
        R.string.weekly_goal_progress_bottom_sheet_initial_progress_text4
    )

    private val halfProgressTexts = listOf(
        R.string.weekly_goal_progress_bottom_sheet_half_progress_text1,
        R.string.weekly_goal_progress_bottom_sheet_half_progress_text2,
        R.string.weekly_goal_progress_bottom_sheet_half_progress_text3,
        R.string.weekly_goal_progress_bottom_sheet_half_progress_text4
    )

    private val almostProgressTexts = listOf(
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_text1,
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_text2,
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_text3,
        R.string.weekly_goal_progress_bottom_sheet_almost_progress_text4
    )

    private val completeProgressTexts = listOf(
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_text1,
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_text2,
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_text3,
        R.string.weekly_goal_progress_bottom_sheet_complete_progress_text4
    )

    /**
     * Closed integer ranges with no gaps from 0 to 99; 100 and anything outside them, including
     * negatives, falls to the else branch of each when.
     */
    private val zeroToThirtyRange = (0..30)
    private val thirtyOneToSixtyRange = (31..60)
    private val sixtyOneToNinetyNineRange = (61..99)

    /**
     * picks a random title and a random text for the given progress
     */
    fun pickProgressStrings(progress: Int): Pair<Int, Int> {
        // Each call may return a different pair because random() draws anew. For example, 30 gives
        // an initial pair, 31 a half pair, 99 an almost pair, and 100 or -5 a complete pair. Both
        // Ints are string resource ids, not text.
        return when (progress) {
            in zeroToThirtyRange ->
                initialProgressTitles.random() to initialProgressTexts.random()
            in thirtyOneToSixtyRange ->
                halfProgressTitles.random() to halfProgressTexts.random()
            in sixtyOneToNinetyNineRange ->
                almostProgressTitles.random() to almostProgressTexts.random()
            else ->
                completeProgressTitles.random() to completeProgressTexts.random()
        }
    }

    /**
     * There are only three color buckets: anything above 60 or below 0 is green, so 75 and 100
     * both yield the green shade 3 and shade 1 ints.
     */
    fun pickProgressColors(progress: Int) = when (progress) {
        in zeroToThirtyRange -> blueColors
        in thirtyOneToSixtyRange -> tealColors
        else -> greenColors
    }.map { ContextCompat.getColor(RenvoriaApplication.getAppContext(), it) }

    /**
     * only part of `time left in format [quantity] days left` to be bold
     */
    fun formatTimeLeft(progress: Int): CharSequence {
        // progress is used as the plural quantity, so the resource picks its form for that count,
        // for example one form for 1 and possibly another for 5.
        val quantityString = RenvoriaApplication.getAppContext().resources.getQuantityString(
            R.plurals.weekly_goal_progress_time_left,
            progress
        )
        // The chosen plural form is filled with the same count, and this exact string is what gets
        // searched for and styled below.
        val formattedQuantity =
            quantityString.format2(progress)
        // The formatted quantity is passed as the argument of the full sentence resource, and
        // format2 is then applied to the result with no arguments.
        val label = RenvoriaApplication.getAppContext().getString(
            R.string.weekly_goal_progress_time_left_full,
            formattedQuantity
        ).format2()
        return SpannableStringBuilder(label).apply {
            // Styles the first occurrence of formattedQuantity, bold at 1.5f size. This relies on
            // label containing that text as it was produced above.
            applyStyleToFirstMatch(
                formattedQuantity,
                bold = true,
                size = 1.5f,
            )
        }
    }
}
