/*
 * Builds a MediaOption entity from a MediaModel, then links the optional question, answer option
 * and document and attaches the model's mapped image effects. Both entry points go through
 * toMediaOptionWithContext, and the shorter one passes no document.
 */
package app.readaloud2

import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.MediaOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

object MediaOptionMapper {
    @JvmStatic
    fun toMediaOption(
        model: MediaModel,
        question: QuestionEntity?,
        answerOption: AnswerOption?
    ): MediaOption = toMediaOptionWithContext(model, question, answerOption, null)

    /**
     * question, answerOption and renvoriaDocument default to null, so a bare model maps alone.
     */
    @JvmStatic
    fun toMediaOptionWithContext(
        model: MediaModel,
        question: QuestionEntity? = null,
        answerOption: AnswerOption? = null,
        renvoriaDocument: Renvoria? = null
    ): MediaOption {
        // Arguments are positional, so their order must match MediaOption's constructor exactly.
        // Missing language info makes read-aloud support false, and a missing crop gives 0 for
        // every coordinate and a non-circular crop.
        val option = MediaOption(
            model.type,
            model.text,
            model.url,
            model.languageInfoModel?.language,
            model.languageInfoModel?.lastUpdatedOn,
            model.languageInfoModel?.readAloudSupported == true,
            model.modified,
            model.id,
            model.width,
            model.height,
            model.title,
            model.source,
            model.stillUrl,
            model.contentType,
            model.altText,
            model.origin,
            model.externalRef,
            model.resources,
            model.cropModel?.origin?.x ?: 0,
            model.cropModel?.origin?.y ?: 0,
            model.cropModel?.target?.x ?: 0,
            model.cropModel?.target?.y ?: 0,
            model.cropModel?.isCircular ?: false,
            model.startTime,
            model.endTime,
            model.isBackground
        )
        option.question = question
        option.answerOption = answerOption
        option.renvoriaDocument = renvoriaDocument
        // Effects are mapped last, after the option exists, because each ImageEffect is given this
        // option as its back-reference.
        option.effects = mapEffects(model.effects, option)
        return option
    }
}
