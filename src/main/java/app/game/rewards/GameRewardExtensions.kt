/*
 * Handles post-game reward events and progress. handleElveNix routes a reward event: for teachers
 * the view model handles it directly, and for logged-in or stub users with an event a progress
 * dialog is shown. Otherwise the dismiss callback runs at once. buildElveNixData derives question
 * totals, a correct-answer count and a percentage accuracy from a renvoria and its answers.
 * toGameRewardProgress turns season points into progress view data.
 */
package app.game.rewards

import androidx.fragment.app.FragmentManager
import app.android.unboxOrZero
import app.character.factories.ElveNixViewModel
import app.provider.viewmodel.AfterGameRewardProgressDialog
import app.provider.viewmodel.ElveNixEvent
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel.ActivityType
import no.ixbevan.renvoria.android.feature.elvenix.component.GameRewardProgress
import rewards.GameRewardSeason
import timber.log.Timber

fun handleElveNix(
    rewardEvent: ElveNixEvent?,
    fragmentManager: FragmentManager,
    accountManager: AccountManager,
    gameRewardManager: ElveNixViewModel,
    onDismissCallback: (() -> Unit)? = null,
) {
    // The teacher check comes first, so teachers never see the dialog, even with a null event, and
    // their callback runs right after the hand-off.
    if (accountManager.isUserTeacher()) {
        gameRewardManager.handleRewardEvent(rewardEvent)
        onDismissCallback?.invoke()
    } else if (rewardEvent != null && accountManager.isUserOrStubUserLoggedIn()) {
        val dialog = AfterGameRewardProgressDialog.show(rewardEvent, fragmentManager)
        // When show returns null, no dismiss callback is attached and onDismissCallback is not
        // called here.
        dialog?.setOnDismissCallback(onDismissCallback)
    } else {
        onDismissCallback?.invoke()
    }
}

fun buildElveNixData(
    gameRewardManager: ElveNixViewModel,
    activityType: ActivityType,
    renvoria: Renvoria?,
    answers: List<Answer>?,
    position: Int,
    totalHumanPlayers: Int?,
    completedGoalLength: Int?
): ElveNixEvent.RenvoriaGameData? {
    // No event is built outside an active season, or when the renvoria, its id or its question list
    // is missing.
    if (!gameRewardManager.hasActiveSeason()) return null

    if (renvoria == null) return null
    val renvoriaId = renvoria.uuid4 ?: return null
    val questions = renvoria.questions ?: return null
    // Only answerable questions count toward the total; a count of zero gives an accuracy of zero
    // below.
    val totalQuestions = questions.toList().filter { it.isQuestion() }.count()

    // Start labels are taken from every non-content question; the question list is already known
    // to be non-null at this point.
    val startLabels = (renvoria.questions ?: emptyList())
        .filter { !it.isContent() }
        .map { it.startLabelText }

    // Flashcards count every question as correct. Without start labels every answer counts.
    // Otherwise an answer counts only when its position equals none of the start labels, compared
    // by equality across types. For example, three answers with one position matching a label give
    // 2.
    val correctAnswers = when {
        activityType == ActivityType.FLASHCARD -> {
            totalQuestions
        }
        startLabels.isEmpty() -> {
            answers?.size ?: 0
        }
        answers != null -> {
            answers.count { answer ->
                !startLabels.contains<Any?>(answer.position)
            }
        }
        else -> {
            0
        }
    }

    // This count of unanswerable questions is only logged; the correctAnswers computed above is
    // sent and feeds accuracy.
    val questionWithoutPoints = renvoria.questions?.count { !it.isQuestion() }
    // Example: 7 correct of 8 questions gives 87.5, which the toInt call below truncates to 87;
    // correct answers above the total push accuracy past 100.
    val accuracy: Float =
        if (totalQuestions == 0) 0f else (correctAnswers.toFloat() / totalQuestions.toFloat()) * 100

    Timber.d(
        "GameRewardExtensions.getGameDataForElveNix: renvoriaId: ${renvoriaId}, activityType: ${
            activityType.toString()
        }, position: ${position}, totalQuestions: $totalQuestions, correctAnswers: $correctAnswers, totalHumanPlayers: $totalHumanPlayers, questionWithoutPoints: $questionWithoutPoints,  accuracy: $accuracy"
    )

    return ElveNixEvent.RenvoriaGameData(
        renvoriaActivityType = activityType,
        renvoriaId = renvoriaId,
        scoreBoardPosition = position,
        totalQuestions = totalQuestions,
        questionsWithAllCorrectAnswersCount = correctAnswers,
        totalHumanPlayers = totalHumanPlayers,
        completedGoalLength = completedGoalLength,
        accuracy = accuracy.toInt()
    )
}

fun GameRewardSeason.toGameRewardProgress(seasonAndPoints: ElveNixViewModel.SeasonAndPoints?): GameRewardProgress.ViewData {
    // The points are the season's allPoints, and they pick which of the two branches below runs.
    val points = seasonAndPoints?.points?.allPoints.unboxOrZero()


    val maxProgress = getPointsProgress(points)

    // The season colors are passed on unchanged in both branches; they are null when
    // seasonAndPoints or its season is null.
    val lowHigh = seasonAndPoints?.season?.colors

    // With zero points the labels are fixed at "1" and "2" and progress is 0. The maximum is the
    // points of the first threshold, or the unboxOrZero result when there is none.
    if (points == 0) {
        val maxPoints =
            seasonAndPoints?.season?.thresholds?.take(1)?.firstOrNull()?.points.unboxOrZero()
        return GameRewardProgress.ViewData("1", "2", 0, maxPoints, 0.0f, lowHigh)
    } else {
        // With points, the labels come from the pair returned by findThresholdIndices, each
        // converted to Int and then to text. The progress values come from getPointsProgress,
        // computed above.
        val next = findThresholdIndices(points)

        return GameRewardProgress.ViewData(
            next.first.toInt().toString(),
            next.second.toInt().toString(),
            progress = maxProgress.gained,
            maxProgress = maxProgress.max,
            progressRatio = maxProgress.getProgressFraction(),
            colors = lowHigh
        )
    }
}
