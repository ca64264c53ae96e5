/*
 * Holds a question as read from or sent through the REST layer, with Gson names mapping JSON keys
 * onto some properties. The secondary constructor builds one from a stored QuestionEntity by
 * copying scalar fields and turning nested options, media, ranges and shapes into their model
 * types. Choices and image metadata are added only after the primary constructor has run. The
 * helper methods then answer questions about the choices, the type and the layout.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.QuestionType
import no.ixbevan.renvoria.android.data.SlideType
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import com.google.gson.annotations.SerializedName
data class QuestionModel(
    @SerializedName("question") var questionText: String? = null,
    val type: String? = null,
    val layout: String? = null,
    @SerializedName("image") val imageURLString: String? = null,
    val resources: String? = null,
    val video: VideoModel? = null,
    var time: Long = 0,
    val questionFormat: Int = 0,
    val numberOfAnswers: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val backgroundColor: String? = null,
    var imageMetadata: RenvoriaImageMetadataModel? = null,
    val choices: MutableList<AnswerOptionModel> = ArrayList(numberOfAnswers),
    val pointsMultiplier: Int = 0,
    val numberOfAnswersAllowed: Int? = null,
    @SerializedName("media") val mediaModel: List<MediaModel>? = ArrayList(),
    @SerializedName("choiceRange") val choiceRange: RenvoriaChoiceRangeModel?,
    @SerializedName("scaleRange") val scaleRange: RenvoriaScaleRangeModel?,
    @SerializedName("choiceShapes") val choiceShapes: List<RenvoriaGaldaVelModel>?
) {
    /**
     * The choices list starts empty, with capacity set by numberOfAnswers, which is the entity's
     * option count. A choice range is built only when hasChoiceRange holds, and a scale range only
     * when isScale holds; otherwise each is null. choiceShapes is null when the entity returns
     * none.
     */
    constructor(question: QuestionEntity) : this(
        questionText = question.text,
        type = question.getTypeRaw(),
        layout = question.layout,
        imageURLString = question.image,
        resources = question.resources,
        video = VideoModel(question),
        time = question.time,
        questionFormat = question.questionFormat,
        numberOfAnswers = question.getAnswerOptions().size,
        title = question.title,
        description = question.description,
        backgroundColor = question.backgroundColor,
        pointsMultiplier = question.pointsMultiplier,
        numberOfAnswersAllowed = question.numberOfAnswersAllowed,
        mediaModel = question.getMediaOptions().map { MediaModel(it) }.toMutableList(),
        choiceRange = question.getChoiceRange().takeIf { question.hasChoiceRange() }?.let { RenvoriaChoiceRangeModel(it) },
        scaleRange = question.getScaleChoiceRange().takeIf { question.isScale() }?.let { RenvoriaScaleRangeModel(it) },
        choiceShapes = question.getChoiceShapes()?.map { RenvoriaGaldaVelModel(it) }
    ) {
        // Choices are appended in the entity's option order, so two options give choices[0] and
        // choices[1] in that order.
        question.getAnswerOptions().forEach { option ->
            choices.add(AnswerOptionModel(option))
        }
        // With no imageId, imageMetadata keeps its null default.
        if (question.imageId != null) {
            imageMetadata = RenvoriaImageMetadataModel(question)
        }
    }

    /**
     * This is false when there are no choices.
     */
    fun hasAnswerWithImage() = choices.any { it.hasImage() }

    fun isQuizType(): Boolean {
        // Both single and multi-select quiz types count, and a null type gives false.
        return (type == QuestionType.QUIZ.type) || (type == QuestionType.MULTI_SELECT_QUIZ.type)
    }

    fun isTrueFalseQuestion(): Boolean {
        return layout != null && layout == SlideType.QUIZ_TRUEFALSE.type
    }

    /**
     * This returns the live mutable list itself, so later additions to choices show through it.
     */
    fun getAnswerOptions(): List<AnswerOptionModel> {
        return choices
    }
}
