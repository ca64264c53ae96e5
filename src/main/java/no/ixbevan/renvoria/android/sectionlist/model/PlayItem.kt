/*
 * Wraps several playable models (flashcard games, Renvoria games, course instances, math mini
 * games and training data) in one sealed type, so callers read them all through the same
 * properties. The FACTORY create method picks the subclass from the model's runtime type and, for
 * a RenvoriaGame, from its game-kind checks. The shared properties then read each wrapped model's
 * own fields to give a document, a timestamp and completed, expired and not-started flags.
 */
package no.ixbevan.renvoria.android.sectionlist.model

import app.sectionlist.cards.CourseCardStyle
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus
import no.ixbevan.renvoria.android.feature.torsario.data.MathMiniGameUiData
import no.ixbevan.renvoria.android.playerid.PlayerId
import training2.TrainingData

/**
 * Each subclass holds one wrapped model; the playerId, userId, maxPlayers, studyGroupName and
 * style fields are just what create was given and are not checked here.
 */
sealed class PlayItem {
    data class FlashcardItem(val flashcardGame: FlashcardGame) : PlayItem()
    data class SmartPracticeItem(val renvoriaGame: RenvoriaGame, val playerId: PlayerId?) : PlayItem()
    data class TestYourselfItem(val renvoriaGame: RenvoriaGame) : PlayItem()
    data class ChallengeItem(
        val renvoriaGame: RenvoriaGame, val playerId: PlayerId?, val userId: String?, val maxPlayers: Int?,
        val studyGroupName: String?,
    ) : PlayItem() {
        // True when the challenge is over in general or for the given user
        val isFinishedForUser: Boolean
            get() = isCompleted2 || renvoriaGame.isChallengeConcluded() || renvoriaGame.isUserInFinished(userId)
    }

    data class LiveGameItem constructor(val renvoriaGame: RenvoriaGame, val playerId: PlayerId?) : PlayItem()
    data class CourseItem(val course: CourseInstance, val playerId: PlayerId?, val style: CourseCardStyle) : PlayItem()
    data class MiniGameItem constructor(val miniGameUiData: MathMiniGameUiData) : PlayItem()
    data class TrainingItem(val training: TrainingData) : PlayItem()

    /**
     * Only FlashcardItem and the Renvoria-based items have a document; CourseItem, MiniGameItem
     * and TrainingItem fall into else and give null.
     */
    val document: Renvoria?
        get() = when (this) {
            is FlashcardItem -> flashcardGame.renvoriaDocument!!
            is SmartPracticeItem -> renvoriaGame.document
            is TestYourselfItem -> renvoriaGame.document
            is ChallengeItem -> renvoriaGame.document
            is LiveGameItem -> renvoriaGame.document
            else -> null
        }

    /**
     * There is no else branch, so a new subclass will not compile until it gets a case here, and
     * the same holds for isCompleted2. Games use playTime except live games, which use startTime;
     * flashcards use modifiedTime and training uses assignedTime.
     */
    val timestamp: Long?
        get() = when (this) {
            is FlashcardItem -> flashcardGame.modifiedTime
            is SmartPracticeItem -> renvoriaGame.playTime
            is TestYourselfItem -> renvoriaGame.playTime
            is ChallengeItem -> renvoriaGame.playTime
            is LiveGameItem -> renvoriaGame.startTime
            is CourseItem -> course.startTime
            is MiniGameItem -> miniGameUiData.lastPlayed
            is TrainingItem -> training.assignedTime
        }

    /**
     * LiveGameItem always counts as completed; a CourseItem counts as completed once it has expired, even
     * if it was never finished.
     */
    val isCompleted2: Boolean
        get() = when (this) {
            is FlashcardItem -> flashcardGame.isGameCompleted()
            is SmartPracticeItem -> renvoriaGame.isAllAnsweredSimple()
            is TestYourselfItem -> renvoriaGame.isAllAnswered()
            is ChallengeItem -> renvoriaGame.isExpired || renvoriaGame.isChallengeConcluded()
            is LiveGameItem -> true
            is CourseItem -> course.isCompleted() || course.isExpired()
            is MiniGameItem -> miniGameUiData.progress == 1.0f
            is TrainingItem -> training.status == TrainingStatus.FINISHED
        }

    /**
     * Only courses and training can be expired here; a ChallengeItem whose game isExpired still
     * gives false, and that expiry shows only through isCompleted2.
     */
    val isExpired2: Boolean
        get() = when (this) {
            is CourseItem -> course.isExpired()
            is TrainingItem -> training.status == TrainingStatus.EXPIRED
            else -> false
        }

    /**
     * A MiniGameItem counts as not started only when progress is exactly 0; smart practice, test,
     * live, flashcard and training items always give false.
     */
    val isNotStarted2: Boolean
        get() = when (this) {
            is ChallengeItem -> renvoriaGame.isNotStarted
            is CourseItem -> course.isNotStarted()
            is MiniGameItem -> miniGameUiData.progress == 0f
            else -> false
        }

    val isFlashcard: Boolean
        get() = this is FlashcardItem

    val isCourse: Boolean
        get() = this is CourseItem

    companion object FACTORY {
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
            // Dispatches on the runtime type of model; a type with no branch falls through to the
            // null at the end.
            when (model) {
                is RenvoriaGame -> {
                    // The checks run in order and the first true one wins, so a game for which
                    // both isNanoStudy and isChallenge hold becomes a SmartPracticeItem.
                    return when {
                        model.isNanoStudy() -> SmartPracticeItem(model, id)
                        model.isTestYourself() -> TestYourselfItem(model)
                        model.isChallenge() -> {
                            // Only ChallengeItem keeps userId, maxPlayers and studyGroupName; the
                            // other cases drop these arguments.
                            ChallengeItem(model, id, userId, maxPlayers, studyGroupName)
                        }

                        model.isNormalMode() -> LiveGameItem(model, id)
                        else -> null
                    }
                }

                is FlashcardGame -> return FlashcardItem(model)
                is CourseInstance -> return CourseItem(model, id, courseStyle)
                is MathMiniGameUiData -> return MiniGameItem(model)
                is TrainingData -> return TrainingItem(model)
            }
            return null
        }
    }
}
