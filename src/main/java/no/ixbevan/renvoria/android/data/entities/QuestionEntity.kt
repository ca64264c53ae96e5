/*
 * Holds one question or content slide of a Renvoria document as a DBFlow model, built either from
 * a REST QuestionModel or as a copy of another QuestionEntity. It answers rule queries about that
 * question: which type it is, what media it may show, how an answer is scored and which features
 * it needs. Answer options, image effects and media options are cached in fields and loaded from
 * the database by question id when the cache is missing. The type is kept both as the raw string
 * and as a parsed QuestionType, and setQuestionType keeps the two in step. Choice shapes likewise
 * exist as parsed GaldaVel objects and as the serialized choiceShapesRaw, and are parsed back on
 * demand.
 */
package no.ixbevan.renvoria.android.data.entities

import com.raizlabs.android.dbflow.structure.BaseModel
import com.raizlabs.android.dbflow.sql.language.SQLite

import android.graphics.Paint
import android.graphics.PointF
import android.text.TextUtils
import app.choice.GaldaVel
import app.choice.ScaleChoiceRange
import app.choice.SliderChoiceRange
import app.galdavel.parseChoiceShapes
import app.galdavel.serializeChoiceShapes
import app.galdavel.toGaldaVel
import com.renvoria.kids.R
import app.device.NumberFormatter
import app.device.WrapperException
import app.crashreporting.CrashReporter
import app.ui.parseColorOrNull
import app.ui.isGettyImages
import quiz.QuestionType as GameQuestionType
import app.grid.ImageEffectType
import app.network2.NetworkModule.ImageUrlBuilder
import app.readaloud2.MediaOptionMapper
import app.readaloud2.MediaType
import app.api.getAnswerDisplayText
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.MediaCategory
import no.ixbevan.renvoria.android.data.CropDimensions
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.ImageStore
import no.ixbevan.renvoria.android.data.QuestionEligibility
import no.ixbevan.renvoria.android.data.QuestionType
import no.ixbevan.renvoria.android.data.SlideType
import no.ixbevan.renvoria.android.data.VideoData
import no.ixbevan.renvoria.android.restapi.models.QuestionModel
import timber.log.Timber
import app.android.BooleanUtils
import app.android.orZero
import app.text.StringUtils
import java.io.Serializable
import java.util.Locale

/**
 * The ImageContent overrides let ImageUrlBuilder and CropDimensions read the image id, size and
 * crop fields straight from the question.
 */
class QuestionEntity : BaseModel, ImageContent, Serializable {
	/**
	 * Database id; the lazy loaders select AnswerOption, ImageEffect and MediaOption rows whose
	 * questionId equals this value, so it must be set before those getters reach the database.
	 */
	var id: Long = 0

	/**
	 * Position within the document, taken from the constructor's index or position argument.
	 */
	var index = 0

	var text: String? = null

	/**
	 * Raw type string as given; only setQuestionType writes it, together with type, and
	 * equalsQuestion compares this raw form rather than the parsed one.
	 */
	private var typeRaw: String? = null

	/**
	 * Parsed from typeRaw and null when fromString yields null; most is* checks compare it by
	 * identity, so a null type makes them all false.
	 */
	var type: QuestionType? = null
		private set

	var questionId: String? = null

	var title: String? = null

	var description: String? = null

	var layout: String? = null

	var backgroundColor: String? = null

	var image: String? = null

	var time: Long = 0

	var isCopy = false

	/**
	 * Credit text for the image; the model constructor prefers the image metadata's resources over
	 * the model's, and credits returns it only when no media option has a source.
	 */
	var resources: String? = null

	var videoId: String? = null

	/**
	 * Clip start and end copied from the model's video; deleteVideo resets both to 0.
	 */
	var videoStartTime = 0f

	var videoEndTime = 0f

	var videoService: String? = null

	var videoFullUrl: String? = null

	var questionFormat = 0

	/**
	 * Points factor: 0 makes isScored and isScoredWithCorrectAnswer false, 1 is the default
	 * checked by hasDefaultPoints, and 2 is what hasDoublePoints checks.
	 */
	var pointsMultiplier = 0

	/**
	 * Null means unset, in which case getAnswersAllowed returns 3.
	 */
	var numberOfAnswersAllowed: Int? = null

	override var imageFilename: String? = null

	override var imageId: String? = null

	var imageAltText: String? = null

	override var imageContentType: String? = null

	override var imageOrigin: String? = null

	var imageExternalRef: String? = null

	override var imageWidth = 0

	override var imageHeight = 0

	/**
	 * Crop rectangle in image pixels: the origin is the top-left corner and the target holds the
	 * crop's width and height, as applySquareCrop sets them; all zero means no crop, as resetCrop
	 * leaves it.
	 */
	override var cropOriginX = 0

	override var cropOriginY = 0

	override var cropTargetX = 0

	override var cropTargetY = 0

	var circularCrop = false

	/**
	 * Slider range fields; each is null when unset, and hasChoiceRange turns true once any one of
	 * them is set.
	 */
	var rangeStart: Float? = null

	var rangeEnd: Float? = null

	var rangeCorrect: Float? = null

	var rangeStep: Float? = null

	var rangeTolerance: Float? = null

	var rangeUnit: String? = null

	/**
	 * Starts as a Likert scale from 1 to 5 with the DISAGREE_AGREE label type, kept unless the
	 * model carries a scaleRange.
	 */
	var scaleType: String? = ScaleType.LIKERT.scaleType

	var scaleStart = 1

	var scaleEnd = 5

	var scaleLabelType: String? = ScaleLabels.DISAGREE_AGREE.labelsType

	var startLabelText: String? = null

	var endLabelText: String? = null

	/**
	 * Serialized form of choiceShapes; getChoiceShapes and getGaldaVelIndex parse it back when the
	 * parsed list is missing.
	 */
	var choiceShapesRaw: String? = null

	/**
	 * Owning document; the model constructor also puts its uuid in the report for a null answer
	 * option.
	 */
	var document: Renvoria? = null

	/**
	 * Null means not loaded yet; getMediaOptions queries the database when this is null or empty,
	 * so an empty list set here leads to a reload on the next call.
	 */
	private var mediaOptions: List<MediaOption>? = null

	/**
	 * Loaded by getAnswerOptions under the same rule: null or empty triggers a database query.
	 */
	private var answerOptions: List<AnswerOption>? = null

	/**
	 * Mutable because removeImageEffect removes entries in place; getImageEffects reloads only
	 * when this is null.
	 */
	private var imageEffects: MutableList<ImageEffect>? = null

	private var choiceShapes: List<GaldaVel>? = null

	override val useSmartCrop: Boolean = false

	override val imageType: String? = null

	constructor() : this(0, "")

	constructor(index: Int, text: String) : super() {
		this.index = index
		this.text = text
	}

	/**
	 * Builds the question from an API model: document, index and questionId come from the caller,
	 * a non-null layout argument overrides the model's layout, and the remaining fields are copied
	 * over. Image metadata, range, scale, choice shapes and media are filled in that order, with
	 * media last.
	 */
	constructor(renvoria: Renvoria, questionId: String?, model: QuestionModel, index: Int, layout: String?) : super() {
		document = renvoria
		this.index = index
		this.questionId = questionId
		// Sets both typeRaw and type; writing only one would let equalsQuestion, which compares
		// the raw form, and the is* checks, which use the parsed form, disagree.
		setQuestionType(model.type)
		title = model.title
		text = model.questionText
		description = model.description
		this.layout = layout ?: model.layout
		backgroundColor = model.backgroundColor
		image = model.imageURLString
		time = model.time
		questionFormat = model.questionFormat
		pointsMultiplier = model.pointsMultiplier
		numberOfAnswersAllowed = model.numberOfAnswersAllowed

		// Without a video the video fields keep their null and 0f defaults.
		model.video?.let {
			videoId = it.id
			videoStartTime = it.startTime
			videoEndTime = it.endTime
			videoService = it.service
			videoFullUrl = it.fullUrl
		}
		model.getAnswerOptions().let { source ->
			val newAnswers = arrayListOf<AnswerOption>()
			// Counts only added options, so indices stay dense when a null model is skipped: with
			// source [A, null, B], A gets 0 and B gets 1.
			var index = 0
			source.forEach { answerOptionModel ->
				if (answerOptionModel != null) {
					newAnswers.add(AnswerOption(this, answerOptionModel, index++))
				} else {
					// A null entry is dropped and reported through a sampled crash message, and
					// construction goes on.
					CrashReporter.captureMessageWithSampleRate(
						"AnswerOptionModel is null for renvoria ${renvoria.uuid}"
					)
				}
			}

			// Always a list here, possibly empty; an empty list makes getAnswerOptions fall
			// through to a database query keyed on id.
			answerOptions = newAnswers
		}
		// Image fields come only from imageMetadata; without it, only resources is copied, in the
		// else branch.
		val imageMetadata = model.imageMetadata
		if (imageMetadata != null) {
			imageId = imageMetadata.id
			imageAltText = imageMetadata.altText
			imageContentType = imageMetadata.contentType
			imageOrigin = imageMetadata.origin
			imageExternalRef = imageMetadata.externalRef
			resources = if (imageMetadata.resources != null) {
				imageMetadata.resources
			} else {
				model.resources
			}
			imageWidth = imageMetadata.width
			imageHeight = imageMetadata.height
			cropOriginX = imageMetadata.getCropOriginX()
			cropOriginY = imageMetadata.getCropOriginY()
			cropTargetX = imageMetadata.getCropTargetX()
			cropTargetY = imageMetadata.getCropTargetY()
			circularCrop = imageMetadata.isCircularCrop()
			// Effects without params are skipped, and an empty effects list leaves imageEffects
			// null, so getImageEffects will query the database.
			imageMetadata.effects?.let { effects ->
				if (effects.isNotEmpty()) {
					imageEffects = mutableListOf()
					effects.forEach { effect ->
						val (effectName, params) = effect
						if (params != null) {
							val columns = params.gridColumns
							val rows = params.gridRows
							val order = params.gridOrder

							// Joins gridOrder with commas and removes the trailing comma, so tiles
							// 3, 1, 2 give "3,1,2", and an empty order gives an empty string.
							val orderBuilder = StringBuilder()
							order.forEach { tile ->
								orderBuilder.append("${tile},")
							}
							if (orderBuilder.isNotEmpty()) {
								orderBuilder.deleteCharAt(orderBuilder.length - 1)
							}
							val orderString = orderBuilder.toString()

							val imageEffect = ImageEffect(effectName, columns, rows, orderString)
							// Back-reference tying the new effect to this question.
							imageEffect.question = this
							imageEffects?.add(imageEffect)
						}
					}
				}
			}
		} else {
			resources = model.resources
		}

		// Without a choiceRange the range fields stay null and hasChoiceRange stays false.
		model.choiceRange?.let {
			rangeStart = it.start
			rangeEnd = it.end
			rangeCorrect = it.correct
			rangeStep = it.step
			rangeTolerance = it.tolerance
			rangeUnit = it.unit
		}
		// Without a scaleRange the Likert defaults from the field initialisers remain.
		model.scaleRange?.let {
			scaleType = it.questionType
			scaleStart = it.start
			scaleEnd = it.end
			scaleLabelType = it.labelType
			startLabelText = it.startLabelText
			endLabelText = it.endLabelText
		}

		initChoiceShapes(model)
		// Runs after all other fields are filled and passes this question to MediaOptionMapper.
		loadMedia(model)
	}

	/**
	 * Copies another question to a new position and document; id and questionId are not copied, so
	 * id stays 0. Answer options, image effects and media options are rebuilt through their copy
	 * constructors and attached to this question, so no option objects are shared with the source.
	 * Reading through the source's getters can trigger its lazy database loads.
	 */
	constructor(renvoria: Renvoria?, question: QuestionEntity, position: Int) : super() {
		document = renvoria
		index = position
		// getTextOrEmpty means the copy's text is never null.
		text = question.getTextOrEmpty()
		title = question.title
		description = question.description
		layout = question.layout
		backgroundColor = question.backgroundColor
		// Re-parses the source's raw type instead of copying type, so the copy's two type fields
		// agree.
		setQuestionType(question.getTypeRaw())
		image = question.image
		imageFilename = question.imageFilename
		time = question.time
		isCopy = question.isCopy
		resources = question.resources
		videoId = question.videoId
		videoStartTime = question.videoStartTime
		videoEndTime = question.videoEndTime
		videoService = question.videoService
		videoFullUrl = question.videoFullUrl

		questionFormat = question.questionFormat
		pointsMultiplier = question.pointsMultiplier
		numberOfAnswersAllowed = question.numberOfAnswersAllowed

		answerOptions = question.getAnswerOptions()
			.map { AnswerOption(this, it) }

		imageEffects = question.getImageEffects()
			.map { effect -> ImageEffect(effect).also { it.question = this } }
			.toMutableList()

		imageId = question.imageId
		imageAltText = question.imageAltText
		imageContentType = question.imageContentType
		imageOrigin = question.imageOrigin
		imageExternalRef = question.imageExternalRef
		imageWidth = question.imageWidth
		imageHeight = question.imageHeight
		cropOriginX = question.cropOriginX
		cropOriginY = question.cropOriginY
		cropTargetX = question.cropTargetX
		cropTargetY = question.cropTargetY
		circularCrop = question.circularCrop

		rangeStart = question.rangeStart
		rangeEnd = question.rangeEnd
		rangeCorrect = question.rangeCorrect
		rangeStep = question.rangeStep
		rangeTolerance = question.rangeTolerance
		rangeUnit = question.rangeUnit

		scaleType = question.scaleType
		scaleStart = question.scaleStart
		scaleEnd = question.scaleEnd
		scaleLabelType = question.scaleLabelType
		startLabelText = question.startLabelText
		endLabelText = question.endLabelText

		copyChoiceShapes(question)
		copyMediaOptions(question)
	}

	/**
	 * Exact float equality with rangeCorrect: a null rangeCorrect never matches, and
	 * rangeTolerance plays no part here.
	 */
	private fun matchesRangeCorrect(selection: Float): Boolean {
		return equalsRangeCorrect(selection)
	}

	/**
	 * Copies each shape with copy() and carries the raw string over unchanged.
	 */
	private fun copyChoiceShapes(question: QuestionEntity) {
		choiceShapes = question.choiceShapes?.map { it.copy() }
		choiceShapesRaw = question.choiceShapesRaw
	}

	/**
	 * Shapes that toGaldaVel maps to null are dropped, and the raw string is serialized from the
	 * mapped list, so it holds only the kept shapes; with no model shapes both fields stay null.
	 */
	private fun initChoiceShapes(model: QuestionModel) {
		val mappedShapes = model.choiceShapes?.mapNotNull {
			it.toGaldaVel()
		}
		choiceShapes = mappedShapes
		choiceShapesRaw = mappedShapes?.let { serializeChoiceShapes(it) }
	}

	/**
	 * Maps the answer's selectedIndices to options in that order, skipping any index outside the
	 * list; indices [2, 9] on four options yield only option 2.
	 */
	private fun getSelectedAnswerOptions(answer: Answer): List<AnswerOption> {
		val selectedOrder = answer.selectedIndices
		return selectedOrder.mapNotNull { selectedIndex ->
			getAnswerOptions().getOrNull(selectedIndex)
		}
	}

	/**
	 * A null or empty mediaModel leaves mediaOptions untouched; an exception during mapping is
	 * logged and reported, and mediaOptions is not assigned.
	 */
	private fun loadMedia(model: QuestionModel) {
		try {
			model.mediaModel?.takeIf { it.isNotEmpty() }?.let { mediaModels ->
				mediaOptions = mediaModels
					.mapNotNull { mediaModel -> mediaModel?.let { MediaOptionMapper.toMediaOption(it, this, null) } }
					.toMutableList()
			}
		} catch (ex: Exception) {
			Timber.d(ex)
			CrashReporter.captureExceptionLowSample(WrapperException(ex))
		}
	}

	/**
	 * Copies only a non-empty source list, rebuilding each MediaOption for this question.
	 */
	private fun copyMediaOptions(question: QuestionEntity) {
		val sourceMediaOptions = question.getMediaOptions()
		if (sourceMediaOptions.isNotEmpty()) {
			mediaOptions = sourceMediaOptions.map { mediaOption ->
				MediaOption(mediaOption, this)
			}.toMutableList()
		}
	}

	/**
	 * True only for a non-empty list in which every option is marked correct; null or empty gives
	 * false.
	 */
	private fun isAnswerSetValid(options: List<AnswerOption>?): Boolean {
		return !options.isNullOrEmpty() && options.all { it.isCorrect() }
	}

	/**
	 * Both sizes must be positive and equal, so an unset 0 by 0 crop does not count as square.
	 */
	private fun isCropSquare(): Boolean {
		return (cropTargetX > 0 && cropTargetY > 0) && (cropTargetX == cropTargetY)
	}

	private fun getGiphyUrl(): String? {
		return getMediaUrl(MediaType.GIPHY_GIF, MediaType.GIPHY_STICKER)
	}

	/**
	 * Reads the cached field directly, so unlike getMediaOptions it never queries the database and
	 * returns null before media is loaded.
	 */
	private fun findImageOption(): MediaOption? {
		return mediaOptions?.firstOrNull { it.hasImage() }
	}

	private fun findMediaOption(type: MediaType): MediaOption? {
		return getMediaOptions().firstOrNull { it.matchesType(type) }
	}

	/**
	 * Puzzle order check: sizes must match and each position must hold the same image or text as
	 * the stored order, so stored [A, B, C] against given [A, C, B] fails at index 1.
	 */
	private fun matchesAnswerOrder(options: List<AnswerOption>?): Boolean {
		if (options != null && options.size == getAnswerOptions().size) {
			options.forEachIndexed { index, option ->
				if (!option.isSameImageOrText(getAnswerOptions()[index])) {
					return false
				}
			}
			return true
		}
		return false
	}

	/**
	 * Every selected option must be correct and at least as many as the correct count must be
	 * chosen: with 3 correct options, 3 correct picks are complete, while 2 are only partial,
	 * which hasIncompleteSelection reports.
	 */
	private fun hasCompleteSelection(options: List<AnswerOption>): Boolean {
		return isAnswerSetValid(options) && options.size >= getCorrectAnswerCount()
	}

	private fun hasIncompleteSelection(options: List<AnswerOption>): Boolean {
		return isAnswerSetValid(options) && options.size < getCorrectAnswerCount()
	}

	fun getQuestionCharacterLimit(): Int {
		return RenvoriaApplication.getInstance().resources.getInteger(R.integer.question_character_limit)
	}

	fun isDropPin(): Boolean {
		return type === QuestionType.DROP_PIN
	}

	/**
	 * Centres a square on the longer side when the image size is known and the crop isn't already
	 * square: 400 by 300 gives min 300, origin (50, 0) and target 300 by 300, while 300 by 400
	 * gives origin (0, 50).
	 */
	fun applySquareCrop() {
		if (imageWidth > 0 && imageHeight > 0 && !isCropSquare()) {
			cropOriginX = 0
			cropOriginY = 0
			val min = Math.min(imageWidth, imageHeight)
			if (imageWidth > imageHeight) {
				cropOriginX = (imageWidth - min) / 2
			} else {
				cropOriginY = (imageHeight - min) / 2
			}
			cropTargetX = min
			cropTargetY = min
		}
	}

	/**
	 * Falls back to GameQuestionType.QUIZ when type is null.
	 */
	fun getGameQuestionType(): GameQuestionType {
		return type?.toQuestionType(this) ?: GameQuestionType.QUIZ
	}

	/**
	 * Compares content rather than identity: id, index, questionId, document and image metadata
	 * such as imageId and crop are ignored. Text fields go through the null-safe TextUtils.equals,
	 * answer options are compared in order by isEquivalentTo, and media options in order by
	 * equals. The option lists come through the getters, so the comparison can load them from the
	 * database.
	 */
	fun equalsQuestion(otherQuestion: QuestionEntity): Boolean {
		if (time != otherQuestion.time) return false
		if (videoStartTime != otherQuestion.videoStartTime || videoEndTime != otherQuestion.videoEndTime) return false
		if (questionFormat != otherQuestion.questionFormat) return false
		if (pointsMultiplier != otherQuestion.pointsMultiplier) return false
		if (numberOfAnswersAllowed != otherQuestion.numberOfAnswersAllowed) return false
		if (rangeStart != otherQuestion.rangeStart) return false
		if (rangeEnd != otherQuestion.rangeEnd) return false
		if (rangeStep != otherQuestion.rangeStep) return false
		if (rangeCorrect != otherQuestion.rangeCorrect) return false
		if (rangeTolerance != otherQuestion.rangeTolerance) return false
		if (scaleStart != otherQuestion.scaleStart) return false
		if (scaleEnd != otherQuestion.scaleEnd) return false
		if (choiceShapes != otherQuestion.choiceShapes) return false
		if (!TextUtils.equals(scaleType, otherQuestion.scaleType)) return false
		if (!TextUtils.equals(scaleLabelType, otherQuestion.scaleLabelType)) return false
		if (!TextUtils.equals(startLabelText, otherQuestion.startLabelText)) return false
		if (!TextUtils.equals(endLabelText, otherQuestion.endLabelText)) return false
		if (!TextUtils.equals(text, otherQuestion.getTextOrEmpty())) return false
		if (!TextUtils.equals(title, otherQuestion.title)) return false
		if (!TextUtils.equals(description, otherQuestion.description)) return false
		if (!TextUtils.equals(layout, otherQuestion.layout)) return false
		if (!TextUtils.equals(backgroundColor, otherQuestion.backgroundColor)) return false
		if (!TextUtils.equals(imageFilename, otherQuestion.imageFilename)) return false
		if (!TextUtils.equals(typeRaw, otherQuestion.getTypeRaw())) return false
		if (!TextUtils.equals(resources, otherQuestion.resources)) return false
		if (!TextUtils.equals(videoId, otherQuestion.videoId)) return false
		if (!TextUtils.equals(videoService, otherQuestion.videoService)) return false
		if (!TextUtils.equals(videoFullUrl, otherQuestion.videoFullUrl)) return false
		if (!TextUtils.equals(rangeUnit, otherQuestion.rangeUnit)) return false
		if (getAnswerOptions().size != otherQuestion.getAnswerOptions().size) return false
		for (i in 0 until getAnswerOptions().size) {
			if (!getAnswerOptions()[i].isEquivalentTo(otherQuestion.getAnswerOptions()[i])) {
				return false
			}
		}
		if (getMediaOptions().size != otherQuestion.getMediaOptions().size) return false
		for (i in 0 until getMediaOptions().size) {
			if (getMediaOptions()[i] != otherQuestion.getMediaOptions()[i]) {
				return false
			}
		}
		return true
	}

	fun getQuestionType(): QuestionType? {
		return type
	}

	/**
	 * The question's own effects followed by each media option's effects, in a new list so callers
	 * can't change the cache through it.
	 */
	fun getAllImageEffects(): List<ImageEffect> {
		val effects = getImageEffects().toMutableList()
		for (mediaOption in getMediaOptions()) {
			effects.addAll(mediaOption.imageEffects)
		}
		return effects
	}

	fun isPlayable(): Boolean = QuestionEligibility(this).isEligible

	/**
	 * A time of 0 means the question has no time limit.
	 */
	fun isTimed(): Boolean = time > 0

	fun isFeedback(): Boolean {
		return type === QuestionType.FEEDBACK
	}

	fun setChoiceShapes(shapes: List<GaldaVel>?) {
		choiceShapes = shapes
	}

	/**
	 * Counts options that have an image but no answer text.
	 */
	fun getImageOnlyAnswerCount(): Int {
		return getAnswerOptions().count { it.hasImage() && it.answer.isNullOrEmpty() }
	}

	fun getImageAnswerCount(): Int {
		return getAnswerOptions().count { it.hasImage() }
	}

	fun isGettyImage(): Boolean {
		return imageOrigin.isGettyImages()
	}

	fun getAnswerGettyImageCount(): Int {
		return getAnswerOptions().count { it.hasExternalImage() }
	}

	fun getAnswerOption(index: Int): AnswerOption? {
		return getAnswerOptions().getOrNull(index)
	}

	fun isImageSlideImported(): Boolean {
		return layout == SlideType.SLIDE_IMPORTED.type && type === QuestionType.CONTENT
	}

	fun setAnswerOptions(choices: List<AnswerOption>) {
		answerOptions = choices
	}

	fun isPuzzle(): Boolean {
		return type === QuestionType.PUZZLE
	}

	fun isInteractive(): Boolean {
		return isClassicQuiz() || isContent() || isPuzzle() || isPinAnswer()
	}

	/**
	 * Open-ended questions get their own answer limit; all other types share the default.
	 */
	fun getAnswerCharacterLimit(): Int {
		return RenvoriaApplication.getInstance().resources.getInteger(
			if (isOpenEnded()) R.integer.answer_open_ended_character_limit
			else R.integer.answer_default_character_limit
		)
	}

	/**
	 * Content slides defer to their slide type; other questions need media only for the two pin
	 * types.
	 */
	fun isMediaRequired(): Boolean {
		return if (isContent()) {
			getSlideType().isMediaRequired
		} else {
			val type = this.type
			type === QuestionType.DROP_PIN || type === QuestionType.PIN_ANSWER
		}
	}

	fun setImageEffects(effects: List<ImageEffect>?) {
		imageEffects = effects?.toMutableList()
	}

	fun setMediaOptions(options: List<MediaOption>?) {
		mediaOptions = options
	}

	fun getSlideType(): SlideType {
		return getSlideTypeOrNull() ?: SlideType.SLIDE_CLASSIC
	}

	/**
	 * False when type is null.
	 */
	fun isMultiSelect(): Boolean {
		return BooleanUtils.orFalse(type?.isMultiSelect)
	}

	/**
	 * Joins the display text of valid indices with " | ", skipping nulls and indices outside the
	 * list; [0, null, 5, 1] on three options gives option 0's text, then " | ", then option 1's. A
	 * null or empty input gives an empty string.
	 */
	fun getSelectedAnswersText(selectedIndices: List<Int?>?): String {
		if (selectedIndices.isNullOrEmpty()) {
			return ""
		}
		val sb = StringBuilder()
		for (selectedIndex in selectedIndices) {
			if (selectedIndex != null && selectedIndex >= 0 && selectedIndex < getAnswerOptions().size) {
				if (sb.isNotEmpty()) {
					sb.append(" | ")
				}
				sb.append(getAnswerOptions()[selectedIndex].getDisplayText())
			}
		}
		return sb.toString()
	}

	fun isNps(): Boolean {
		return type === QuestionType.NPS
	}

	// The default light background counts as no custom colour
	fun getBackgroundColorOrNull(): Int? {
		return if ("#F2F2F1".equals(backgroundColor, ignoreCase = true)) {
			null
		} else {
			parseColorOrNull(backgroundColor)
		}
	}

	fun hasDefaultPoints(): Boolean {
		return pointsMultiplier == 1
	}

	fun getAnswersAllowed(): Int {
		return numberOfAnswersAllowed ?: 3
	}

	fun getTypeRaw(): String? {
		return typeRaw
	}

	fun getUnitCharacterLimit(): Int {
		return RenvoriaApplication.getInstance().resources.getInteger(R.integer.slider_unit_character_limit)
	}

	fun isOpenEnded(): Boolean {
		return type === QuestionType.OPEN_ENDED
	}

	fun isPinAnswer(): Boolean {
		return type === QuestionType.PIN_ANSWER
	}

	/**
	 * Built from the same six range fields as getSliderChoiceRange, but through
	 * SliderChoiceRange.create.
	 */
	fun getChoiceRange() = SliderChoiceRange.create(rangeStart, rangeEnd, rangeCorrect, rangeStep, rangeTolerance, rangeUnit)

	fun hasQuestionType(): Boolean {
		return type != null
	}

	/**
	 * Scale type, start, end and label type are passed only for SCALE questions and as null
	 * otherwise, while both label texts are always passed.
	 */
	fun getScaleChoiceRange(): ScaleChoiceRange {
		val type = this.type
		return ScaleChoiceRange.create(
			if (type === QuestionType.SCALE) scaleType else null,
			if (type === QuestionType.SCALE) scaleStart else null,
			if (type === QuestionType.SCALE) scaleEnd else null,
			if (type === QuestionType.SCALE) scaleLabelType else null,
			startLabelText,
			endLabelText
		)
	}

	/**
	 * Every non-content question needs a title.
	 */
	fun isTitleRequired(): Boolean {
		return if (isContent()) {
			getSlideType().isTitleRequired
		} else {
			true
		}
	}

	fun isQuizType(): Boolean {
		return type === QuestionType.QUIZ || type === QuestionType.MULTI_SELECT_QUIZ
	}

	/**
	 * Returns the cached list; when it is null or empty, loads options with this id from the
	 * database in ascending index order and caches them, so a question without stored options
	 * queries again on every call.
	 */
	fun getAnswerOptions(): List<AnswerOption> {
		if (answerOptions.isNullOrEmpty()) {
			answerOptions = SQLite.select()
				.from(AnswerOption::class.java)
				.where(AnswerOption_Table.questionId.eq(id))
				.orderBy(AnswerOption_Table.index, true)
				.queryList()
		}
		return answerOptions ?: emptyList()
	}

	fun isQuizAudio(): Boolean {
		return layout == SlideType.QUIZ_CLASSIC.type && type === QuestionType.QUIZ_AUDIO
	}

	/**
	 * Counts the options isCorrectOption accepts, so for open-ended, poll and puzzle questions
	 * every option counts.
	 */
	fun getCorrectAnswerCount(): Int {
		return getAnswerOptions().count { isCorrectOption(it) }
	}

	fun isScale(): Boolean {
		return type === QuestionType.SCALE
	}

	/**
	 * True for a slider value that is not exactly rangeCorrect but falls inside the range as
	 * NumberFormatter judges it; non-slider questions give false.
	 */
	fun isAnswerInRange(value: Float): Boolean {
		return isSlider() && !matchesRangeCorrect(value) && NumberFormatter.isValueInRange(getSliderChoiceRange(), value)
	}

	fun getDescriptionCharacterLimit(): Int {
		return RenvoriaApplication.getInstance().resources.getInteger(
			if (getSlideType().isBigTitleLayout()) R.integer.description_subtitle_character_limit
			else R.integer.description_character_limit
		)
	}

	/**
	 * Needs a positive multiplier and a type that has a correct answer.
	 */
	fun isScoredWithCorrectAnswer(): Boolean {
		return pointsMultiplier > 0 && hasCorrectAnswer()
	}

	/**
	 * Types without a right answer (poll, content, word cloud, feedback, brainstorm, drop pin,
	 * scale, NPS) count every choice as correct. Otherwise the first matching rule decides: puzzle
	 * order, a multi-select quiz set, the exact slider value, a positive pin value, or the option
	 * at choice. For a single-choice quiz with choice 2, option 2 is checked, and an index outside
	 * the list gives false.
	 */
	fun isChoiceCorrect(
		choice: Int?,
		selectedOptions: List<AnswerOption>?,
		value: Float,
		point: PointF? = null
	): Boolean {
		if (isPoll() || isContent() || isWordCloud() || isFeedback() || isBrainstorm() || isDropPin() || isScale() || isNps()) {
			return true
		}
		return when {
			isPuzzle() -> matchesAnswerOrder(selectedOptions)
			isMultiSelect() && isQuizType() -> isAnswerSetValid(selectedOptions)
			isSlider() -> matchesRangeCorrect(value)
			isPinAnswer() -> value > 0f
			choice != null && choice >= 0 -> isCorrectOption(getAnswerOptions().getOrNull(choice))
			else -> false
		}
	}

	/**
	 * Unlike isScoredWithCorrectAnswer, this also counts brainstorm questions through
	 * supportsPoints.
	 */
	fun isScored(): Boolean {
		return pointsMultiplier > 0 && supportsPoints()
	}

	fun canBeCorrect(): Boolean {
		return hasCorrectAnswer()
	}

	/**
	 * A null paint is replaced with a new Paint, and the true/false flag is passed on to
	 * getAnswerDisplayText.
	 */
	fun getDisplayableAnswerText(option: AnswerOption, paint: Paint?): CharSequence {
		return getAnswerDisplayText(option.answer, RenvoriaApplication.appContext, isTrueFalse(), paint ?: Paint())
	}

	fun isSlider(): Boolean {
		return type === QuestionType.SLIDER
	}

	/**
	 * Image content counts only for types that support image answers.
	 */
	fun hasValidContent(option: AnswerOption?): Boolean {
		return option != null && option.hasContent(supportsImageAnswers())
	}

	fun hasChoiceRange(): Boolean {
		return rangeStart != null || rangeEnd != null || rangeCorrect != null || rangeStep != null || rangeUnit != null || rangeTolerance != null
	}

	fun hasCorrectAnswer(): Boolean {
		return isQuizType() || isPuzzle() || isOpenEnded() || isSlider() || isPinAnswer()
	}

	/**
	 * Adds features in a fixed order: image reveal when any effect exists, custom points when the
	 * multiplier isn't 1 and the type supports points, image answers, the type's own feature,
	 * multi-select and read-aloud. The LinkedHashSet drops duplicates and keeps that order.
	 */
	fun getRequiredFeatures(): Set<Feature> {
		val features = LinkedHashSet<Feature>()
		if (getAllImageEffects().isNotEmpty()) {
			features.add(Feature.IMAGE_REVEAL)
		}
		if (!hasDefaultPoints() && supportsPoints()) {
			features.add(Feature.QUESTION_POINTS)
		}
		if (hasImageAnswers() && supportsImageAnswers()) {
			features.add(Feature.IMAGES_AS_ANSWERS)
		}
		val feature = getFeature()
		if (feature != null) {
			features.add(feature)
		}
		if (isMultiSelect()) {
			features.add(Feature.MULTI_SELECT)
		}
		if (isReadAloudEnabled()) {
			features.add(Feature.READ_ALOUD_MEDIA)
		}
		return features
	}

	fun hasGiphy(): Boolean {
		return getGiphyUrl() != null
	}

	fun isPoll(): Boolean {
		return type === QuestionType.POLL || type === QuestionType.MULTI_SELECT_POLL
	}

	fun supportsPoints(): Boolean {
		return hasCorrectAnswer() || isBrainstorm()
	}

	fun hasVisibleImage(): Boolean {
		return hasImage() && canShowQuestionImage()
	}

	fun isQuestion(): Boolean {
		return !isContent()
	}

	/**
	 * Stores the raw value as given but parses a copy lowercased in the default locale, so "Quiz"
	 * and "quiz" parse alike.
	 */
	fun setQuestionType(value: String?) {
		typeRaw = value
		type = QuestionType.fromString(value?.lowercase(Locale.getDefault()))
	}

	fun hasChoices(): Boolean {
		return isQuizType() || isPoll() || isPuzzle() || isOpenEnded()
	}

	/**
	 * Needs a visible image plus shapes in either parsed or raw form.
	 */
	fun hasChoiceShapesOnImage(): Boolean {
		if (hasVisibleImage()) {
			if (choiceShapes.isNullOrEmpty() && choiceShapesRaw.isNullOrEmpty()) {
				return false
			}
			return true
		}
		return false
	}

	/**
	 * True/false is a QUIZ type with the QUIZ_TRUEFALSE layout; a null layout never matches.
	 */
	fun isTrueFalse(): Boolean {
		val layout = this.layout
		return layout != null && layout == SlideType.QUIZ_TRUEFALSE.type && type === QuestionType.QUIZ
	}

	/**
	 * True/false questions never take image answers, even though they are quiz type.
	 */
	fun supportsImageAnswers(): Boolean {
		return (isQuizType() || isPuzzle() || isPoll()) && !isTrueFalse()
	}

	fun hasImageAnswers(): Boolean {
		return getImageAnswerCount() > 0
	}

	fun isTextAnswer(): Boolean {
		return isOpenEnded()
	}

	fun isNotQuiz(): Boolean {
		return !isQuizType()
	}

	/**
	 * Grid-reveal effects are dropped only in game mode and only for types without grid-reveal
	 * support; all other effects pass.
	 */
	fun getVisibleImageEffects(isGameMode: Boolean): List<ImageEffect> {
		return getAllImageEffects().filterNot {
			ImageEffectType.GRID_REVEAL.value == it.type && !canShowGridReveal(isGameMode)
		}
	}

	fun hasImageEffects(): Boolean {
		return getAllImageEffects().isNotEmpty()
	}

	fun isWordCloud(): Boolean {
		return type === QuestionType.WORDCLOUD
	}

	/**
	 * The first non-blank media option title, falling back to imageAltText; reading it can load
	 * media options from the database.
	 */
	override val altText: String?
		get() {
			for (mediaOption in getMediaOptions()) {
				if (StringUtils.isNotBlank(mediaOption.title)) {
					return mediaOption.title
				}
			}
			return imageAltText
		}

	/**
	 * Uses the cached field, so it is null before media options are loaded.
	 */
	override val backgroundImageUrl: String?
		get() = mediaOptions?.firstOrNull { it.hasBackgroundImage() }?.imageUrl

	override val credits: String?
		get() {
			for (mediaOption in getMediaOptions()) {
				if (StringUtils.isNotBlank(mediaOption.source)) {
					return mediaOption.source
				}
			}
			return resources
		}

	/**
	 * Unlike the answer and media getters, this reloads only when the field is null, so the empty
	 * list set by deleteImageEffects stays empty.
	 */
	fun getImageEffects(): List<ImageEffect> {
		if (imageEffects == null) {
			imageEffects = SQLite.select()
				.from(ImageEffect::class.java)
				.where(ImageEffect_Table.questionId.eq(id))
				.queryList()
		}
		return imageEffects ?: emptyList()
	}

	/**
	 * A stored imageFilename, or an imageId of the length checked below, makes the question itself
	 * the source; otherwise the first media option with an image is used. Drop-pin questions ask
	 * for the URL at a fixed width. With no source at all, the raw image URL from the model is
	 * returned.
	 */
	override val imageUrl: String?
		get() {
			val imageContent: ImageContent? = if (!StringUtils.isNotBlank(imageFilename)) {
				val currentImageId = imageId
				// 36 is the length of a UUID string
				if (currentImageId == null || currentImageId.length != 36) findImageOption() else this
			} else {
				this
			}
			if (imageContent != null) {
				return if (isDropPin()) {
					ImageUrlBuilder.getMediaUrlWithWidth(imageContent, 3264)
				} else {
					ImageUrlBuilder.getMediaUrl(imageContent)
				}
			}
			return image
		}

	/**
	 * Takes the first media option matching any of the given types, so list order decides when
	 * several match.
	 */
	override fun getMediaId(vararg mediaTypes: MediaType): String? {
		return getMediaOptions().firstOrNull { it.matchesType(*mediaTypes) }?.mediaId
	}

	override fun getMediaUrl(vararg mediaTypes: MediaType): String? {
		return getMediaOptions().firstOrNull { it.matchesType(*mediaTypes) }?.mediaUrl
	}

	override val modelImageUrl: String?
		get() = image

	/**
	 * Prefers the first VIMEO_VIDEO media option's data and otherwise builds VideoData from the
	 * question's own video fields.
	 */
	override val videoData: VideoData
		get() = findMediaOption(MediaType.VIMEO_VIDEO)?.videoData
			?: VideoData(videoService, videoId, videoStartTime, videoEndTime)

	fun canPlayAudio(): Boolean {
		return canShowAudio()
	}

	/**
	 * A READ_ALOUD option decides alone: once one exists its URL must be set, and USER_AUDIO is
	 * not consulted. Otherwise a USER_AUDIO option with a media id counts.
	 */
	fun hasReadAloudMedia(): Boolean {
		if (hasMediaType(MediaType.READ_ALOUD)) {
			return getMediaUrl(MediaType.READ_ALOUD) != null
		}
		return hasMediaType(MediaType.USER_AUDIO) && getMediaId(MediaType.USER_AUDIO) != null
	}

	fun clearAnswerOptions() {
		answerOptions = null
	}

	override fun hasBackgroundImage(): Boolean {
		return StringUtils.isNotBlank(backgroundImageUrl)
	}

	override fun hasImage(): Boolean {
		return imageUrl != null || findImageOption() != null
	}

	/**
	 * Checks only the cached field, so it gives false before media is loaded.
	 */
	override fun hasMediaType(vararg mediaTypes: MediaType): Boolean {
		return BooleanUtils.orFalse(mediaOptions?.any { it.matchesType(*mediaTypes) })
	}

	override fun hasVideo(): Boolean {
		return StringUtils.isNotBlank(videoId) || hasMediaType(MediaType.VIMEO_VIDEO)
	}

	/**
	 * The hash depends only on text, with null text giving 0.
	 */
	override fun hashCode(): Int {
		return text?.hashCode().orZero()
	}

	fun canShowGiphy(): Boolean {
		if (canShowImage()) {
			val type = this.type
			if (type !== QuestionType.DROP_PIN && type !== QuestionType.PIN_ANSWER) {
				return true
			}
		}
		return false
	}

	fun isReadAloudEnabled(): Boolean {
		return hasReadAloudAudio()
	}

	fun deleteAudio() {
		deleteMedia(MediaCategory.AUDIO)
	}

	/**
	 * Given canShowImage, the result is false only for the two pin types when hasGiphy is true,
	 * because canShowGiphy already requires canShowImage.
	 */
	fun canShowQuestionImage(): Boolean {
		return canShowImage() && (canShowGiphy() || !hasGiphy())
	}

	/**
	 * 6 for quiz and poll, 4 for puzzle and open-ended, and -1 for types without choices.
	 */
	fun getMaxAnswerOptions(): Int {
		if (isQuizType() || isPoll()) {
			return 6
		}
		if (isPuzzle() || isOpenEnded()) {
			return 4
		}
		return -1
	}

	fun hasVisibleMedia(): Boolean {
		return hasImage() && canShowImage() || hasVideo() && canShowVideo() || hasReadAloudMedia() && canShowAudio()
	}

	/**
	 * Deletes the matching options from the database, then empties the whole cached list; the next
	 * getMediaOptions call reloads the remaining options from the database.
	 */
	fun deleteGiphyMedia() {
		for (mediaOption in getMediaOptions()) {
			if (mediaOption.hasMediaType(MediaType.GIPHY_GIF, MediaType.GIPHY_STICKER, MediaType.GIPHY_CLIP)) {
				mediaOption.delete()
			}
		}
		mediaOptions = ArrayList()
	}

	fun canPlayVideo(): Boolean {
		return canShowVideo()
	}

	val isVideoPlayable: Boolean
		get() = canPlayVideo()

	/**
	 * Removes the stored file and the image media options, then clears all image fields and
	 * effects.
	 */
	fun deleteImage() {
		deleteImageFile()
		deleteMedia(MediaCategory.IMAGE)
		clearImageData()
	}

	fun isNotPinType(): Boolean {
		return !isDropPin() && !isPinAnswer()
	}

	fun canShowMedia(): Boolean {
		return if (isContent()) getSlideType().canShowMedia() else true
	}

	fun getLoadedMediaOptions(): List<MediaOption>? {
		return mediaOptions
	}

	fun hasVisibleVideo(): Boolean {
		return hasVideo() && canPlayVideo()
	}

	/**
	 * Also deletes every image effect from the database through deleteImageEffects.
	 */
	fun clearImageData() {
		image = null
		resources = null
		clearImageMetadata()
		deleteImageEffects()
	}

	fun supportsGridReveal(): Boolean {
		return isQuizType() || isOpenEnded() || isPuzzle() || isSlider()
	}

	fun canShowAudio(): Boolean {
		if (canShowMedia()) {
			val type = this.type
			if (type !== QuestionType.DROP_PIN && type !== QuestionType.PIN_ANSWER) {
				return true
			}
		}
		return false
	}

	fun equalsRangeCorrect(selection: Float): Boolean {
		return selection == rangeCorrect
	}

	/**
	 * imageFilename is cleared only when there was a file to delete.
	 */
	fun deleteImageFile() {
		val filename = imageFilename
		if (filename != null) {
			ImageStore.deleteImage(filename)
			imageFilename = null
		}
	}

	fun canShowImage(): Boolean {
		return canShowMedia()
	}

	/**
	 * Same loading rule as getAnswerOptions, but without an ordering clause.
	 */
	fun getMediaOptions(): List<MediaOption> {
		if (mediaOptions.isNullOrEmpty()) {
			mediaOptions = SQLite.select()
				.from(MediaOption::class.java)
				.where(MediaOption_Table.questionId.eq(id))
				.queryList()
		}
		return mediaOptions ?: emptyList()
	}

	/**
	 * Multi-select quizzes need a complete, all-correct selection; every other type goes through
	 * isChoiceCorrect without a point.
	 */
	fun isCorrectSelection(choice: Int?, selectedAnswerOrder: List<AnswerOption>, value: Float): Boolean {
		return if (isMultiSelect() && isQuizType()) {
			hasCompleteSelection(selectedAnswerOrder)
		} else {
			isChoiceCorrect(choice, selectedAnswerOrder, value)
		}
	}

	fun deleteAllMedia() {
		for (mediaOption in getMediaOptions()) {
			mediaOption.delete()
		}
		mediaOptions = ArrayList()
	}

	/**
	 * Outside game mode grid reveal is always allowed.
	 */
	fun canShowGridReveal(isGameMode: Boolean): Boolean {
		return !isGameMode || supportsGridReveal()
	}

	/**
	 * Only multi-select quizzes are rescored from the selected indices; other answers keep their
	 * stored isCorrect.
	 */
	fun isAnswerCorrect(answer: Answer): Boolean {
		if (isMultiSelect() && isQuizType()) {
			return isCorrectSelection(answer.choiceIndex, getSelectedAnswerOptions(answer), answer.choiceValue)
		}
		return answer.isCorrect
	}

	/**
	 * Deletes options of the category from the database, then empties the cache so the rest reload
	 * from the database on the next read.
	 */
	fun deleteMedia(category: MediaCategory) {
		for (mediaOption in getMediaOptions()) {
			if (mediaOption.mediaCategory == category) {
				mediaOption.delete()
			}
		}
		mediaOptions = ArrayList()
	}

	fun getSliderChoiceRange() = NumberFormatter.createSliderRange(rangeStart, rangeEnd, rangeCorrect, rangeStep, rangeTolerance, rangeUnit)

	/**
	 * True when every selected option is correct but fewer than the correct count were chosen;
	 * other types never count as partially correct.
	 */
	fun isAnswerPartiallyCorrect(answer: Answer): Boolean {
		if (isMultiSelect() && isQuizType()) {
			return hasIncompleteSelection(getSelectedAnswerOptions(answer))
		}
		return false
	}

	/**
	 * videoId and videoFullUrl become empty strings rather than null; hasVideo treats a blank id
	 * as no video.
	 */
	fun deleteVideo() {
		deleteMedia(MediaCategory.VIDEO)
		videoEndTime = 0f
		videoStartTime = 0f
		videoId = ""
		videoFullUrl = ""
	}

	fun canShowVideo(): Boolean {
		if (canShowMedia()) {
			val type = this.type
			if (type !== QuestionType.DROP_PIN && type !== QuestionType.PIN_ANSWER) {
				return true
			}
		}
		return false
	}

	/**
	 * For open-ended, poll and puzzle questions any non-null option counts as correct; otherwise
	 * the option's own flag decides.
	 */
	fun isCorrectOption(option: AnswerOption?): Boolean {
		return option != null && (option.isCorrect() || isOpenEnded() || isPoll() || isPuzzle())
	}

	fun isQuizQuestion(): Boolean {
		return isQuizType()
	}

	/** The question image is drawn through the circle mask when it has a circular crop. */
	fun shouldApplyMask(): Boolean = circularCrop

	/**
	 * Parses choiceShapesRaw when the parsed list is null or empty and raw is non-empty, and
	 * caches the result.
	 */
	fun getChoiceShapes(): List<GaldaVel>? {
		if (choiceShapes.isNullOrEmpty()) {
			val raw = choiceShapesRaw
			if (!raw.isNullOrEmpty()) {
				choiceShapes = parseChoiceShapes(raw)
			}
		}
		return choiceShapes
	}

	/**
	 * Unlike isAnswerCorrect, any non-empty, all-correct selection passes here, whether or not it
	 * is complete.
	 */
	fun isAnswerSelectionCorrect(answer: Answer): Boolean {
		if (isMultiSelect() && isQuizType()) {
			return isAnswerSetValid(getSelectedAnswerOptions(answer))
		}
		return answer.isCorrect
	}

	fun isPinQuestion(): Boolean {
		return isPinAnswer()
	}

	fun getTextOrEmpty(): String {
		return text ?: ""
	}

	fun isBrainstorm(): Boolean {
		return type === QuestionType.BRAINSTORM
	}

	fun clearChoiceRange() {
		rangeStart = null
		rangeEnd = null
		rangeCorrect = null
		rangeStep = null
		rangeTolerance = null
		rangeUnit = null
	}

	fun setCropCoordinates(originX: Int, originY: Int, targetX: Int, targetY: Int) {
		cropOriginX = originX
		cropOriginY = originY
		cropTargetX = targetX
		cropTargetY = targetY
	}

	fun setImageMetadata(
		imageId: String?,
		imageOrigin: String?,
		imageContentType: String?,
		imageExternalRef: String?,
		altText: String?,
		width: Int,
		height: Int
	) {
		this.imageId = imageId
		this.imageOrigin = imageOrigin
		this.imageContentType = imageContentType
		this.imageExternalRef = imageExternalRef
		imageAltText = altText
		imageWidth = width
		imageHeight = height
	}

	/**
	 * Scales each shape to the crop size from CropDimensions and returns the results in a new
	 * list.
	 */
	fun getScaledChoiceShapes(): List<GaldaVel>? {
		val shapes = getChoiceShapes()
		return shapes?.let {
			it.map { shape -> shape.scale(CropDimensions.getWidth(this).toFloat(), CropDimensions.getHeight(this).toFloat()) }
		}
	}

	/**
	 * A null unit is valid; otherwise its length must not exceed the resource limit.
	 */
	fun isUnitValid(): Boolean {
		val unit = rangeUnit
		return unit == null || unit.length <= getUnitCharacterLimit()
	}

	fun resetCrop() {
		setCropCoordinates(0, 0, 0, 0)
	}

	/**
	 * Iterates over a snapshot so matches can be removed from the cache inside the loop; each
	 * match is deleted from the database as well.
	 */
	fun removeImageEffect(type: ImageEffectType) {
		for (imageEffect in getImageEffects().toList()) {
			if (imageEffect.type == type.value) {
				imageEffect.delete()
				imageEffects?.remove(imageEffect)
			}
		}
	}

	/**
	 * Also resets the crop and the circular flag.
	 */
	fun clearImageMetadata() {
		imageId = null
		imageAltText = null
		imageContentType = null
		imageOrigin = null
		imageExternalRef = null
		imageWidth = 0
		imageHeight = 0
		resetCrop()
		circularCrop = false
	}

	/**
	 * Leaves an empty list, which getImageEffects keeps without querying again.
	 */
	fun deleteImageEffects() {
		for (imageEffect in getImageEffects()) {
			imageEffect.delete()
		}
		imageEffects = ArrayList()
	}

	/**
	 * Content slides take their slide's feature; quizzes with up to four options are free, so four
	 * options give FREE_FEATURE and five give the type's own feature.
	 */
	fun getFeature(): Feature? {
		if (isContent()) {
			return getSlideType().slideFeature
		}
		return if (isQuizType() && getAnswerOptions().size <= 4) {
			Feature.FREE_FEATURE
		} else {
			type?.feature
		}
	}

	/**
	 * Returns -1 for a null point or when there are no shapes; raw shapes are parsed here only
	 * when the parsed list is null, not when it is empty.
	 */
	fun getGaldaVelIndex(point: PointF?): Int {
		if (point == null) {
			return -1
		}
		val raw = choiceShapesRaw
		if (raw != null && choiceShapes == null) {
			choiceShapes = parseChoiceShapes(raw)
		}
		val shapes = choiceShapes ?: return -1
		// The point is given in percent of the image size
		val relativePoint = PointF(point.x / 100f, point.y / 100f)
		// The first containing shape wins, so where shapes overlap the lower index is reported.
		// Example: a point at (50, 50) becomes (0.5, 0.5) and is tested against each shape.
		shapes.forEachIndexed { shapeIndex, shape ->
			if (shape.contains(relativePoint.x, relativePoint.y)) {
				return shapeIndex
			}
		}
		return -1
	}

	fun isClassicQuiz(): Boolean {
		return isQuizType() && !isTrueFalse()
	}

	fun getSlideTypeOrNull(): SlideType? {
		return SlideType.fromType(layout)
	}

	fun isContent(): Boolean {
		return type === QuestionType.CONTENT
	}

	fun isDescriptionRequired(): Boolean {
		return if (isContent()) getSlideType().isDescriptionRequired else false
	}

	/**
	 * Content slides show their title and other questions their text, each falling back to an
	 * empty string.
	 */
	fun getDisplayTitle(): String {
		return if (isContent()) {
			title ?: ""
		} else {
			getTextOrEmpty()
		}
	}

	fun hasDoublePoints(): Boolean {
		return pointsMultiplier == 2
	}

	companion object {
		@JvmField
		val DEFAULT_TYPE = QuestionType.QUIZ
		private val SCALE_VALUES_A =
			intArrayOf(5000, 10000, 20000, 30000, 45000, 60000, 90000, 120000, 180000, 240000)
		private val SCALE_VALUES_B =
			intArrayOf(10000, 20000, 30000, 45000, 60000, 90000, 120000, 180000, 240000)
		private val SCALE_VALUES_C = intArrayOf(20000, 30000, 45000, 60000, 90000, 120000, 180000, 240000)
		private val SCALE_VALUES_D = intArrayOf(30000, 45000, 60000, 90000, 120000, 180000, 240000)
	}
}

/** The type as the game and creator show it; a true/false quiz is its own type there. */
private fun QuestionType.toQuestionType(question: QuestionEntity): GameQuestionType =
	if (this == QuestionType.QUIZ && question.isTrueFalse()) GameQuestionType.TRUEFALSE
	else GameQuestionType.entries.first { it.quizType == this }
