/*
 * Groups two serializable event variants whose constructors fill the shared base fields, so code
 * reading eventType, eventId, activityType and score works on either without a cast.
 */
package app.provider.viewmodel

import java.io.Serializable

import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel.ActivityType
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel.EventType

/**
 * Every event carries a type, id and activity type; score may be null, and only renvoria events pass
 * one.
 */
sealed class ElveNixEvent(
    val eventType: EventType,
    val eventId: String,
    val activityType: ActivityType,
    val score: Int?,
) : Serializable {
    /**
     * Fixed to EventType.RENVORIA; scoreBoardPosition becomes the base score, while the other
     * nullable statistics exist only on this subclass.
     */
    data class RenvoriaGameData(
        private val renvoriaActivityType: ActivityType,
        private val renvoriaId: String,
        private val scoreBoardPosition: Int?,
        val totalQuestions: Int,
        val questionsWithAllCorrectAnswersCount: Int?,
        val totalHumanPlayers: Int?,
        val completedGoalLength: Int?,
        val accuracy: Int?
    ) : ElveNixEvent(EventType.RENVORIA, renvoriaId, renvoriaActivityType, scoreBoardPosition)

    /**
     * Fixed to EventType.RENLENIA with a null score; hashedEventId becomes eventId, and stars is
     * not mapped to score.
     */
    data class MathMiniGameGameData(
        private val miniGameActivityType: ActivityType,
        private val hashedEventId: String,
        val stars: Int?,
    ) : ElveNixEvent(EventType.RENLENIA, hashedEventId, miniGameActivityType, null)
}
