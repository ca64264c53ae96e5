package app.studymode

import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * What a study session is opened for.
 */
sealed class StudyRequest {
    data class ForDocument(val document: Renvoria, val studyOrigin: LearningMode) : StudyRequest()
}
