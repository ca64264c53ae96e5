/*
 * Builds the display text and metadata for one learning app card from the app and its
 * LearningPathStatus. The three properties pick a title resource, a skill list and a description
 * resource for each app when the object is created. getStatusText picks a private helper by status
 * and resolves strings against a Context at call time. DROPS has no description, recommended or
 * play-for-fun text, so those paths return null for it.
 */
package app.learningpath

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.annotation.StringRes
import app.skills.KidsSkill
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import java.util.Date
import java.util.concurrent.TimeUnit

data class LearningPathAppUiData(
    val app: LearningApp,
    val status: LearningPathStatus
) {
    /**
     * Only POIO_READ and DRAGONBOX_CHESS use a learning-path title string; every other app takes
     * its simpleName. The result is the app name passed into the status texts below.
     */
    @StringRes
    val titleRes: Int? = when (app) {
        LearningApp.POIO_READ -> R.string.learning_path_poio_title
        LearningApp.DRAGONBOX_CHESS -> R.string.learning_path_chess_title
        LearningApp.RENVORIA_KIDS,
        LearningApp.DRAGONBOX_NUMBERS,
        LearningApp.DRAGONBOX_BIGNUMBERS,
        LearningApp.DRAGON_BOX_MULTIPLICATION,
        LearningApp.DRAGONBOX_ALGEBRA5,
        LearningApp.DRAGONBOX_ALGEBRA12,
        LearningApp.DRAGONBOX_GEOMETRY,
        LearningApp.DROPS,
        LearningApp.RENVORIA -> app.simpleName
    }
    /**
     * Skill tags for the app; the Renvoria apps list all four, while DROPS maps to an empty list.
     */
    val skills: List<KidsSkill> = when (app) {
        LearningApp.POIO_READ -> listOf(KidsSkill.LITERACY)
        LearningApp.DRAGONBOX_CHESS -> listOf(KidsSkill.COGNITION)
        LearningApp.RENVORIA_KIDS,
        LearningApp.RENVORIA -> listOf(
            KidsSkill.NUMERACY,
            KidsSkill.LITERACY,
            KidsSkill.SEL,
            KidsSkill.COGNITION
        )
        LearningApp.DRAGONBOX_NUMBERS,
        LearningApp.DRAGONBOX_BIGNUMBERS,
        LearningApp.DRAGON_BOX_MULTIPLICATION,
        LearningApp.DRAGONBOX_ALGEBRA5,
        LearningApp.DRAGONBOX_ALGEBRA12,
        LearningApp.DRAGONBOX_GEOMETRY -> listOf(KidsSkill.NUMERACY)
        LearningApp.DROPS -> emptyList()
    }
    /**
     * Null only for DROPS; RENVORIA_KIDS uses the quiz games text.
     */
    @StringRes val descriptionRes: Int? = when (app) {
        LearningApp.POIO_READ -> R.string.learning_path_learn_to_read_description
        LearningApp.DRAGONBOX_CHESS -> R.string.learning_path_chess_description
        LearningApp.RENVORIA_KIDS -> R.string.learning_path_quiz_games_description
        LearningApp.DRAGONBOX_NUMBERS -> R.string.learning_path_numbers_description
        LearningApp.DRAGONBOX_BIGNUMBERS -> R.string.learning_path_big_numbers_description
        LearningApp.DRAGON_BOX_MULTIPLICATION -> R.string.learning_path_multiplication_description
        LearningApp.DRAGONBOX_ALGEBRA5 -> R.string.learning_path_algebra_description
        LearningApp.DRAGONBOX_ALGEBRA12 -> R.string.learning_path_algebra_two_description
        LearningApp.DRAGONBOX_GEOMETRY -> R.string.learning_path_geometry_description
        LearningApp.DROPS -> null
        LearningApp.RENVORIA -> R.string.learning_path_renvoria_description
    }

    /**
     * The result depends only on the kind of status: each object status maps to one helper, and
     * Played passes its own times on. The when is an expression over a sealed class, so it must
     * stay exhaustive and a new status subtype has to be handled here. Null means the app has no
     * text for that status.
     */
    fun getStatusText(context: Context): String? =
        status.let {
            when (it) {
                LearningPathStatus.RecommendedStatus -> getRecommendedText(context)
                LearningPathStatus.UpNextStatus -> getUpNextText(context)
                LearningPathStatus.PlayForFunStatus -> getPlayForFunText(context)
                LearningPathStatus.CompletedStatus -> getDefaultDescription(context)
                is LearningPathStatus.Played -> getPlayedText(context, it)
            }
        }

    /**
     * appName is null when titleRes is null, and it is passed as the format argument of each
     * string. The math apps share the numbers text and both Renvoria apps share the generic text.
     */
    private fun getRecommendedText(context: Context): String? {
        val appName = titleRes?.let { context.getString(it) }
        return when (app) {
            LearningApp.POIO_READ -> context.getString(R.string.learning_path_poio_recommended_description, appName)
            LearningApp.DRAGONBOX_CHESS -> context.getString(R.string.learning_path_chess_recommended_description, appName)
            LearningApp.RENVORIA_KIDS,
            LearningApp.RENVORIA -> context.getString(R.string.learning_path_generic_recommended_description, appName)
            LearningApp.DRAGONBOX_NUMBERS,
            LearningApp.DRAGONBOX_BIGNUMBERS,
            LearningApp.DRAGON_BOX_MULTIPLICATION,
            LearningApp.DRAGONBOX_ALGEBRA5,
            LearningApp.DRAGONBOX_ALGEBRA12,
            LearningApp.DRAGONBOX_GEOMETRY -> context.getString(R.string.learning_path_numbers_recommended_description, appName)
            LearningApp.DROPS -> null
        }
    }

    /**
     * Only chess names the app; every other app, DROPS included, gets the same generic string, so
     * this never returns null.
     */
    private fun getUpNextText(context: Context): String {
        return if (app == LearningApp.DRAGONBOX_CHESS) {
            val appName = titleRes?.let { context.getString(it) }
            context.getString(R.string.learning_path_chess_up_next_description, appName)
        } else {
            context.getString(R.string.learning_path_generic_up_next_description)
        }
    }

    /**
     * The math apps share one string, POIO_READ and both Renvoria apps share the generic one, and
     * DROPS gets none.
     */
    private fun getPlayForFunText(context: Context): String? {
        val appName = titleRes?.let { context.getString(it) }
        return when (app) {
            LearningApp.DRAGONBOX_NUMBERS,
            LearningApp.DRAGONBOX_BIGNUMBERS,
            LearningApp.DRAGON_BOX_MULTIPLICATION,
            LearningApp.DRAGONBOX_ALGEBRA5,
            LearningApp.DRAGONBOX_ALGEBRA12,
            LearningApp.DRAGONBOX_GEOMETRY -> context.getString(R.string.learning_path_math_play_for_fun_description, appName)
            LearningApp.DRAGONBOX_CHESS -> context.getString(R.string.learning_path_chess_up_next_description, appName)
            LearningApp.POIO_READ,
            LearningApp.RENVORIA_KIDS,
            LearningApp.RENVORIA -> context.getString(R.string.learning_path_generic_play_for_fun_description, appName)
            LearningApp.DROPS -> null
        }
    }

    /**
     * Both figures come from truncated whole minutes: a lastPlayDuration of 5,430,000 ms is 90
     * minutes, shown as 1 hour and 30 minutes, and anything under a minute shows as 0 and 0.
     */
    private fun getPlayedText(context: Context, status: LearningPathStatus.Played): String {
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(status.lastPlayDuration)
        val hoursPlayed = totalMinutes / 60
        val minutesPlayed = totalMinutes % 60

        // Plays from today get the form without a date; older ones append lastPlayTime formatted
        // with the device's locale date format.
        return if (DateUtils.isToday(status.lastPlayTime)) {
            context.getString(R.string.learning_path_app_status_label_played_extended_description_today, hoursPlayed, minutesPlayed)
        } else {
            val date = DateFormat.getDateFormat(context).format(Date(status.lastPlayTime))
            context.getString(R.string.learning_path_app_status_label_played_extended_description_custom_date, hoursPlayed, minutesPlayed, date)
        }
    }

    /**
     * The resource is picked first and resolved only when non-null, so DROPS yields null without
     * reading the Context.
     */
    private fun getDefaultDescription(context: Context): String? {
        return when (app) {
            LearningApp.POIO_READ -> R.string.learning_path_poio_default_description
            LearningApp.DRAGONBOX_CHESS -> R.string.learning_path_chess_default_description
            LearningApp.RENVORIA_KIDS -> R.string.learning_path_quiz_games_default_description
            LearningApp.DRAGONBOX_NUMBERS -> R.string.learning_path_numbers_default_description
            LearningApp.DRAGONBOX_BIGNUMBERS -> R.string.learning_path_big_numbers_default_description
            LearningApp.DRAGON_BOX_MULTIPLICATION -> R.string.learning_path_multiplication_default_description
            LearningApp.DRAGONBOX_ALGEBRA5 -> R.string.learning_path_algebra_default_description
            LearningApp.DRAGONBOX_ALGEBRA12 -> R.string.learning_path_algebra_two_default_description
            LearningApp.DRAGONBOX_GEOMETRY -> R.string.learning_path_geometry_default_description
            LearningApp.DROPS -> null
            LearningApp.RENVORIA -> R.string.learning_path_renvoria_default_description
        }?.let { context.getString(it) }
    }
}
