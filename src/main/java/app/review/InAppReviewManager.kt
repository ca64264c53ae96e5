/*
 * Decides when to ask the user for a Play in-app review, and runs the review flow, keeping its
 * state in one private SharedPreferences file. requestReview first fetches a ReviewInfo and then
 * launches the review flow with it. The caller's callback runs when the flow completes, fails, or
 * yields no ReviewInfo. Only a successful launch stores the attempt time, which
 * shouldRequestReview reads for its roughly 90-day cooldown. A separate kids-mode path counts
 * quizzes, records live games and the shown kids review, and its methods do nothing or return
 * false when kids mode is off.
 */
package app.review

import android.app.Activity
import android.content.Context
import app.api.getLanguageCodeFromResources
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import java.util.Locale

object InAppReviewManager {
    private const val InAppReviewManager_SHARED_PREFS = "InAppReviewManager_SharedPrefs"
    private const val InAppReviewManager_LAST_ATTEMPT_TIMESTAMP = "InAppReviewManager_LastAttemptTimestamp"
    private const val InAppReviewManager_KIDS_NUMBER_OF_QUIZZES_PLAYED = "InAppReviewManager_KidsNumberOfQuizzesPlayed"
    private const val InAppReviewManager_LIVE_GAME_PLAYED = "InAppReviewManager_LiveGamePlayed"
    private const val InAppReviewManager_KIDS_REVIEW_SHOWN = "InAppReviewManager_KidsReviewShown"

    /**
     * Attempt counts 0 through 3 pass shouldRequestReview, and 4 or more are refused.
     */
    private const val MAX_ATTEMPTS = 4

    private val reviewManager: ReviewManager =
        ReviewManagerFactory.create(RenvoriaApplication.getInstance())

    private fun requestReviewFlow(callback: (ReviewInfo?) -> Unit) {
        reviewManager.requestReviewFlow().addOnCompleteListener { task -> notifyReviewFlowResult(callback, task) }
    }

    /**
     * An unsuccessful request turns into null, which launchReview answers by running the callback
     * at once.
     */
    private fun notifyReviewFlowResult(callback: (ReviewInfo?) -> Unit, request: Task<ReviewInfo>) =
        callback(if (request.isSuccessful) request.result else null)

    private fun wasAttemptedRecently(): Boolean {
        val sharedPrefs = RenvoriaApplication.getInstance()
            .getSharedPreferences(InAppReviewManager_SHARED_PREFS, Context.MODE_PRIVATE)
        val lastAttemptTimestamp =
            sharedPrefs.getLong(InAppReviewManager_LAST_ATTEMPT_TIMESTAMP, 0)
        // The 90L makes the whole product Long: 7,776,000,000 ms, which would overflow Int. With
        // no stored time the default 0 puts the window's end far in the past, so this returns
        // false.
        val lastAttemptTimestampWith3MonthsInFuture = lastAttemptTimestamp.plus(90L * 24 * 3600 * 1000)
        return System.currentTimeMillis() < lastAttemptTimestampWith3MonthsInFuture
    }

    /**
     * The caller supplies and tracks numberOfAttempt, because this object never stores or
     * increments it.
     */
    @JvmStatic
    fun shouldRequestReview(numberOfAttempt: Long) =
        (Locale.getDefault().language == getLanguageCodeFromResources())
                && (numberOfAttempt < MAX_ATTEMPTS)
                && !wasAttemptedRecently()

    private fun saveLastAttemptTimestamp() {
        val sharedPrefs = RenvoriaApplication.getInstance()
            .getSharedPreferences(InAppReviewManager_SHARED_PREFS, Context.MODE_PRIVATE)
        with(sharedPrefs.edit()) {
            putLong(InAppReviewManager_LAST_ATTEMPT_TIMESTAMP, System.currentTimeMillis())
            apply()
        }
    }

    @JvmStatic
    fun requestReview(
        activity: Activity,
        callback: () -> Unit = ::noOpCallback
    ) = requestReviewFlow { reviewInfo -> launchReview(activity, callback, reviewInfo) }

    private fun noOpCallback() {
        return
    }

    private fun launchReview(
        activity: Activity,
        callback: () -> Unit,
        reviewInfo: ReviewInfo?
    ) {
        // run returns the listener chain's Task, which is non-null, so the elvis branch fires only
        // when reviewInfo is null.
        reviewInfo?.run {
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnFailureListener { exception -> onReviewFailed(callback, exception) }
                .addOnCompleteListener { task -> onReviewComplete(callback, task) }
        } ?: callback()
    }

    /**
     * When a launch fails, this listener runs the callback, and onReviewComplete then returns
     * early, so the callback is not run twice.
     */
    private fun onReviewFailed(callback: () -> Unit, @Suppress("UNUSED_PARAMETER") exception: Exception) = callback()

    private fun onReviewComplete(
        callback: () -> Unit,
        task: Task<Void>
    ) {
        // A failed launch is reported by the failure listener, which already runs the callback.
        if (!task.isSuccessful) return
        // The timestamp is saved only here, so the cooldown starts only after a launch that
        // completed successfully.
        saveLastAttemptTimestamp()
        callback()
    }

    /**
     * The kids review ignores the locale check, the attempt cap and the 90-day cooldown; it is
     * gated only by kids mode and the shown flag.
     */
    fun shouldShowKidsReview(): Boolean {
        if (!KidsAppConfig.kidsModeEnabled) return false

        val sharedPrefs = RenvoriaApplication.getInstance()
            .getSharedPreferences(InAppReviewManager_SHARED_PREFS, Context.MODE_PRIVATE)

        val alreadyShown = sharedPrefs.getBoolean(InAppReviewManager_KIDS_REVIEW_SHOWN, false)
        if (alreadyShown) return false

        val quizzesPlayed = sharedPrefs.getInt(InAppReviewManager_KIDS_NUMBER_OF_QUIZZES_PLAYED, 0)
        val livePlayed = sharedPrefs.getBoolean(InAppReviewManager_LIVE_GAME_PLAYED, false)

        // For example, two quizzes with no live game give true, and one live game with zero
        // quizzes also gives true.
        return livePlayed || quizzesPlayed >= 2
    }

    fun markLiveGamePlayed() {
        if (!KidsAppConfig.kidsModeEnabled) return
        val sharedPrefs = RenvoriaApplication.getInstance()
            .getSharedPreferences(InAppReviewManager_SHARED_PREFS, Context.MODE_PRIVATE)
        with(sharedPrefs.edit()) {
            putBoolean(InAppReviewManager_LIVE_GAME_PLAYED, true)
            apply()
        }
    }

    fun incrementKidsQuizzesPlayed() {
        if (!KidsAppConfig.kidsModeEnabled) return
        val sharedPrefs = RenvoriaApplication.getInstance()
            .getSharedPreferences(InAppReviewManager_SHARED_PREFS, Context.MODE_PRIVATE)
        // A missing count reads as 0, so the first call stores 1.
        val current = sharedPrefs.getInt(InAppReviewManager_KIDS_NUMBER_OF_QUIZZES_PLAYED, 0)
        with(sharedPrefs.edit()) {
            putInt(InAppReviewManager_KIDS_NUMBER_OF_QUIZZES_PLAYED, current + 1)
            apply()
        }
    }

    /**
     * Once this flag is set, shouldShowKidsReview keeps returning false, because no method here
     * clears it.
     */
    fun markKidsReviewShown() {
        if (!KidsAppConfig.kidsModeEnabled) return
        val sharedPrefs = RenvoriaApplication.getInstance()
            .getSharedPreferences(InAppReviewManager_SHARED_PREFS, Context.MODE_PRIVATE)
        with(sharedPrefs.edit()) {
            putBoolean(InAppReviewManager_KIDS_REVIEW_SHOWN, true)
            apply()
        }
    }
}
