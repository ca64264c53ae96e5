/*
 * Describes a challenge training item: it fills the shared TrainingBaseModel fields (host, timing,
 * seen and archived flags) and adds challenge and renvoria ids, question count, answer progress
 * and a separate cover media image.
 */
package no.ixbevan.renvoria.android.data.model.training

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Every property is nullable, so callers must handle null for each one.
 */
@Keep
data class ChallengeTrainingModel(
    override val type: TrainingContentType?,
    override val cover: RenvoriaImageMetadataModel?,
    override val title: String?,
    override val hostId: String?,
    override val hostUsername: String?,
    override val hostAvatar: RenvoriaImageMetadataModel?,
    override val startTime: Long?,
    override val endTime: Long?,
    override val joinedCount: Int?,
    override val assignedTime: Long?,
    override val seenNewAssignment: Boolean?,
    override val seenReport: Boolean?,
    override val archived: Boolean?,
    val challengeId: String?,
    val renvoriaId: String?,
    val questionCount: Int?,
    val answeredQuestionIndex: Int?,
    val cid: Int?,
    val coverMedia: RenvoriaImageMetadataModel?
) : TrainingBaseModel
