/*
 * Gathers the settings for creating a course instance, with defaults so that callers override only
 * the values they need.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import androidx.annotation.Keep
import java.util.concurrent.TimeUnit
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel

/**
 * Defaults are evaluated on each construction: startTime is the current time, and endTime adds 185
 * days (15,984,000,000 ms) to a separate clock read.
 */
@Keep
data class PlaylistCreateCourseInstanceRequestModel(
    val startTime: Long = System.currentTimeMillis(),
    val endTime: Long = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(185),
    val courseOptions: PlaylistDraftOptionsRequestModel = PlaylistDraftOptionsRequestModel(),
    val challengeOptions: ChallengeOptionsModel = ChallengeOptionsModel(),
    val remindersIntervalInDays: Int = Int.MAX_VALUE,
    val hostOrganisationId: String = "",
    val title: String? = null,
    val liveGamesUseParticipantId: Boolean = false,
    val useParticipantId: Boolean = false,
    val certificateEnabled: Boolean = false,
    val loginRequired: Boolean = false
)
