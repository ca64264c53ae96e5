/*
 * Describes one media pick: its source type, whether it is enabled, and the entity the image
 * belongs to. The image kind and the question flag are derived from that entity's runtime class.
 */
package app.creator

import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

internal class MediaSource(
    private val enabled: Boolean,
    val type: MediaType,
    private val media: ImageContent?
) {

    enum class MediaType(private val type: String) {
        PHOTOS("photos"), CAMERA("camera"), GETTY("getty"), YOUTUBE("youtube");

        /**
         * Yields the lowercase key, so YOUTUBE prints as "youtube".
         */
        override fun toString(): String = type
    }

    var imageUrl: String? = null

    val isYoutube: Boolean
        get() = type == MediaType.YOUTUBE

    /**
     * Null when media is null or is of any other class.
     */
    val imageKind: String?
        get() =
            when (media) {
                is DocumentEntity -> "cover_image"
                is QuestionEntity -> "question_image"
                is AnswerOption -> "answer_image"
                else -> null
            }

    val isEnabled: Boolean
        get() = enabled

    /**
     * True only for a non-null URL whose length is not 36; a null URL gives false.
     */
    val isNotUuid: Boolean
        get() = imageUrl.let { it != null && it.length != 36 }

    val isQuestionImage: Boolean
        get() = media is QuestionEntity

}
