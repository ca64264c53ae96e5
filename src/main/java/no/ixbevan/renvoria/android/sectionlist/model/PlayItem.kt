package no.ixbevan.renvoria.android.sectionlist.model

import app.sectionlist.cards.CourseCardStyle
import challenge.ChallengeState
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus
import no.ixbevan.renvoria.android.feature.torsario.data.MathMiniGameUiData
import no.ixbevan.renvoria.android.playerid.PlayerId
import training2.TrainingData

sealed class PlayItem {
    data class Flashcard(val flashcardGame: FlashcardGame) : PlayItem()
    data class SmartPractice(val renvoriaGame: RenvoriaGame, val playerId: PlayerId?) : PlayItem()
    data class TestYourself(val renvoriaGame: RenvoriaGame) : PlayItem()
    data class Challenge(
        val renvoriaGame: RenvoriaGame, val playerId: PlayerId?, val userId: String?, val maxPlayers: Int?,
        val studyGroupName: String?,
    ) : PlayItem() {
        // True when the challenge is over in general or for the given user
        val isFinishedForUser: Boolean
            get() = isCompleted2 || renvoriaGame.isChallengeDone() || renvoriaGame.isCompletedByUser(userId)
    }

    data class LiveGame constructor(val renvoriaGame: RenvoriaGame, val playerId: PlayerId?) : PlayItem()
    data class Course(val course: CourseInstance, val playerId: PlayerId?, val style: CourseCardStyle) : PlayItem()
    data class MathMiniGame constructor(val miniGameUiData: MathMiniGameUiData) : PlayItem()
    data class Training(val training: TrainingData) : PlayItem()

    val document: Renvoria?
        get() = when (this) {
            is Flashcard -> flashcardGame.getRenvoriaDocument()!!
            is SmartPractice -> renvoriaGame.cover
            is TestYourself -> renvoriaGame.cover
            is Challenge -> renvoriaGame.cover
            is LiveGame -> renvoriaGame.cover
            else -> null
        }

    val timestamp: Long?
        get() = when (this) {
            is Flashcard -> flashcardGame.modifiedTime
            is SmartPractice -> renvoriaGame.getCreatorBadges()
            is TestYourself -> renvoriaGame.getCreatorBadges()
            is Challenge -> renvoriaGame.getCreatorBadges()
            is LiveGame -> renvoriaGame.startTime
            is Course -> course.getStartTime()
            is MathMiniGame -> miniGameUiData.lastPlayed
            is Training -> training.assignedTime
        }

    /**
     * LiveGame always counts as completed; a Course counts as completed once it has expired, even
     * if it was never finished.
     */
    val isCompleted2: Boolean
        get() = when (this) {
            is Flashcard -> flashcardGame.isGameCompleted
            is SmartPractice -> renvoriaGame.isSmartPracticeCompleted()
            is TestYourself -> renvoriaGame.isTestYourselfCompleted()
            is Challenge -> renvoriaGame.isExpired || renvoriaGame.getChallengeState() == ChallengeState.Ended
            is LiveGame -> true
            is Course -> course.isCompleted || course.isExpired
            is MathMiniGame -> miniGameUiData.progress == 1.0f
            is Training -> training.status == TrainingStatus.FINISHED
        }

    val isExpired2: Boolean
        get() = when (this) {
            is Course -> course.isExpired
            is Training -> training.status == TrainingStatus.EXPIRED
            else -> false
        }

    val isNotStarted2: Boolean
        get() = when (this) {
            is Challenge -> renvoriaGame.isNotStarted
            is Course -> course.isNotStarted
            is MathMiniGame -> miniGameUiData.progress == 0f
            else -> false
        }

    val isFlashcard: Boolean
        get() = this is Flashcard

    val isCourse: Boolean
        get() = this is Course

    companion object {
        /**
         * Returns null for an unsupported model type, or for a RenvoriaGame that matches none of the
         * four game kinds.
         */
        fun create(
            model: Any,
            id: PlayerId? = null,
            userId: String? = null,
            maxPlayers: Int? = null,
            studyGroupName: String? = null,
            courseStyle: CourseCardStyle = CourseCardStyle.SMALL,
        ): PlayItem? {
            when (model) {
                is RenvoriaGame -> {
                    // The checks run in this order, so a game that would match several kinds
                    // becomes the first one that matches.
                    return when {
                        model.isSmartPractice() -> SmartPractice(model, id)
                        model.isTestYourself() -> TestYourself(model)
                        model.isChallenge() -> {
                            // Only Challenge keeps userId, maxPlayers and studyGroupName; the
                            // other cases drop these arguments.
                            Challenge(model, id, userId, maxPlayers, studyGroupName)
                        }

                        model.isLiveGame() -> LiveGame(model, id)
                        else -> null
                    }
                }

                is FlashcardGame -> return Flashcard(model)
                is CourseInstance -> return Course(model, id, courseStyle)
                is MathMiniGameUiData -> return MathMiniGame(model)
                is TrainingData -> return Training(model)
            }
            return null
        }
    }
}
