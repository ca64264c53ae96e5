/*
 * Converts a training base model into search-facing TrainingData, picking the variant from the
 * model's runtime subtype. Course models become CourseTrainingData and challenge models become
 * ChallengeTrainingData. Any other subtype yields null, so callers must handle or drop it. Shared
 * host, timing and assignment fields are copied across unchanged. Covers and avatars pass through
 * toImageMetadata, and course content passes through toContent.
 */
package app.training.mapper

import coursecontent.toContent
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.data.model.campaign.toData
import no.ixbevan.renvoria.android.data.model.training.ChallengeTrainingModel
import no.ixbevan.renvoria.android.data.model.training.CourseTrainingModel
import no.ixbevan.renvoria.android.data.model.training.TrainingBaseModel
import training2.TrainingData

/**
 * The identifier is never null, because a missing courseInstanceId or challengeId becomes an empty
 * string, while the nullable id is also passed on unchanged in its own field. A challenge prefers
 * coverMedia over cover: with coverMedia null and cover set, cover is used, and if both are null,
 * coverMetadata is null. A null courseContent stays null rather than becoming an empty list, and
 * an empty list maps to an empty list.
 */
fun TrainingBaseModel.toSearchItem(): TrainingData? =
    when (val model = this) {
        is CourseTrainingModel -> TrainingData.CourseTrainingData(
            identifier = model.courseInstanceId.orEmpty(),
            type = model.type,
            // Falls back to the first course content item that has a cover
            coverMetadata = (model.cover ?: model.courseContent?.firstOrNull { it.cover != null }?.cover)
                ?.toImageMetadata(),
            title = model.title,
            hostId = model.hostId,
            hostUsername = model.hostUsername,
            hostAvatar = model.hostAvatar?.toImageMetadata(),
            startTime = model.startTime,
            endTime = model.endTime,
            joinedCount = model.joinedCount,
            assignedTime = model.assignedTime,
            seenNewAssignment = model.seenNewAssignment,
            seenReport = model.seenReport,
            archived = model.archived,
            courseInstanceId = model.courseInstanceId,
            courseProgress = model.courseProgress,
            courseContent = model.courseContent?.map { it.toContent() },
            reportId = model.reportId,
            organisationId = model.organisationId,
            courseSessionType = model.courseSessionType,
            courseType = model.courseType?.toData(),
            controllerSummary = model.controllerSummary,
            readTime = model.readTime,
            hasCertificate = model.hasCertificate,
            earnedCourseCertificate = model.earnedCourseCertificate
        )
        is ChallengeTrainingModel -> TrainingData.ChallengeTrainingData(
            identifier = model.challengeId.orEmpty(),
            type = model.type,
            coverMetadata = (model.coverMedia ?: model.cover)?.toImageMetadata(),
            title = model.title,
            hostId = model.hostId,
            hostUsername = model.hostUsername,
            hostAvatar = model.hostAvatar?.toImageMetadata(),
            startTime = model.startTime,
            endTime = model.endTime,
            joinedCount = model.joinedCount,
            assignedTime = model.assignedTime,
            seenNewAssignment = model.seenNewAssignment,
            seenReport = model.seenReport,
            archived = model.archived,
            challengeId = model.challengeId,
            renvoriaId = model.renvoriaId,
            questionCount = model.questionCount,
            answeredQuestionIndex = model.answeredQuestionIndex,
            cid = model.cid
        )
        else -> null
    }
