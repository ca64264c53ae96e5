/*
 * Holds a video's id, start and end times, service and full URL, copied from a Renvoria or a
 * QuestionEntity.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

class VideoModel(
    val id: String?,
    val startTime: Float,
    val endTime: Float,
    val service: String?,
    val fullUrl: String?
) {
    /**
     * Both secondary constructors turn a null full URL into an empty string; id and service stay
     * nullable.
     */
    constructor(document: Renvoria) : this(document.videoId, document.videoStartTime, document.videoEndTime, document.videoService, document.videoFullUrl ?: "")
    constructor(question: QuestionEntity) : this(question.videoId, question.videoStartTime, question.videoEndTime, question.videoService, question.videoFullUrl ?: "")
}
