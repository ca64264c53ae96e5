/*
 * Maps a stored answer option to a model holding its text, correctness, image metadata and media.
 * hasImage counts either an image with a non-empty id or any media.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import com.google.gson.annotations.SerializedName
data class AnswerOptionModel(
        val answer: String?,
        val correct: Boolean,
        val image: RenvoriaImageMetadataModel?,
        @SerializedName("media") val mediaModel: MediaModel?
) {
    constructor(answerOption: AnswerOption): this(
            answer = answerOption.answer,
            correct = answerOption.isCorrect,
            image = if (answerOption.image != null && answerOption.hasImage()) answerOption.image?.let(::RenvoriaImageMetadataModel) else null,
            mediaModel = answerOption.media?.let(::MediaModel)
    )
    fun hasImage() = image?.id?.isNotEmpty() == true || mediaModel != null
}
