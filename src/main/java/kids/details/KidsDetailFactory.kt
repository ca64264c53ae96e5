/*
 * Builds the row-data objects for a kids quiz details list: the top section, description, topics,
 * sub-skills, hashtags, skills, complexity levels, and questions with their answers. All builders
 * are functions on one stateless singleton. Strings, colors and the two horizontal margins come
 * from the application context, so the application must exist before the object is first touched.
 * Only two builders call private helpers here: createColoredChip calls createChip, and
 * createComplexityItems calls createComplexityItem. Each builder picks its row ids from fixed
 * strings, list indexes or the row text, so two rows built from equal input get equal ids.
 */
package kids.details

import androidx.core.content.ContextCompat
import app.android.DimensionUtils
import app.layout.Insets
import app.kids3.ComplexityAndSkillsMapper
import app.kids3.KidsLevel
import app.recyclerview.EpoxyShapeBackgroundData
import app.recyclerview.RecyclerViewDivData
import app.recyclerview.RecyclerViewLabelData
import app.recyclerview.RecyclerViewListData
import app.recyclerview.RecyclerViewTitleAndTextData
import app.ui.widgets.ShapeType
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.Renvoria
import app.skills.KidsSkill
import velrefen.EpoxyRenvoriaAnswerData
import velrefen.RecyclerViewKidsRenvoriaDetailsTopSectionData
import velrefen.RecyclerViewRenvoriaQuestionData

object KidsDetailFactory {

    /**
     * Shared spacing constant, used as the side margin and top padding of every hashtag chip.
     */
    const val spacing = 8

    /**
     * Both margins are read once, when the object is first initialized, and converted from the
     * dimension resource's pixels to dp. They are not re-read afterwards, so a later configuration
     * change does not update them.
     */
    private var marginStart = DimensionUtils.pxToDpTruncated(RenvoriaApplication.appContext.resources.getDimension(R.dimen.kids_renvoria_padding_margin_start))
    private var marginEnd = DimensionUtils.pxToDpTruncated(RenvoriaApplication.appContext.resources.getDimension(R.dimen.kids_renvoria_padding_margin_end))

    /**
     * Resolves the color resource to a color int before building the chip. The flag sets both
     * margins, not just the end one: true applies the screen's start and end margins, false makes
     * the chip edge to edge with 0 on both sides.
     */
    fun createColoredChip(id: String, useMarginEnd: Boolean, colorResId: Int): RecyclerViewDivData {
        return createChip(id, ContextCompat.getColor(RenvoriaApplication.appContext, colorResId),
                marginStart = if (useMarginEnd) marginStart else 0,
                marginEnd = if (useMarginEnd) marginEnd else 0)
    }

    /**
     * Each answer's id and position are its index in the list, so ids restart at "0" for every
     * question. A null image URL becomes an empty string.
     */
    private fun mapAnswers(answers: List<AnswerOption>) =
            answers.mapIndexed { index, it ->
                EpoxyRenvoriaAnswerData(
                        id = index.toString(),
                        text = it.displayText,
                        imageUrl = it.imageUrl ?: "",
                        isCorrectAnswer = it.isCorrect,
                        answerPos = index,
                        trueOrFalseQuestion = it.isAnswerFalse
                )
            }

    /**
     * Only the level equal to currentComplexity gets the active icon; every other level gets the
     * inactive one. Title, message and icons all come from ComplexityAndSkillsMapper for the given
     * level.
     */
    private fun createComplexityItem(
            complexity: KidsLevel,
            currentComplexity: KidsLevel,
            isCollapseMode: Boolean,
            expandCollapseVisible: Boolean,
            marginBottom: Int = 0
    ) = RecyclerViewTitleAndTextData(
            id = complexity.name,
            title = ComplexityAndSkillsMapper.getComplexityTitle(complexity),
            subTitle = ComplexityAndSkillsMapper.getComplexityMessage(complexity),
            titleDrawable = if (currentComplexity == complexity) {
                ComplexityAndSkillsMapper.getComplexityIcon(complexity)
            } else {
                ComplexityAndSkillsMapper.getInactiveComplexityIcon(complexity)
            },
            titleTextColor = R.color.colorGray5,
            titleTextSize = 14.0f,
            titleFont = R.string.renvoriaFontBold,
            subTitleTextColor = R.color.colorGray4,
            subTitleTextSize = 14.0f,
            subTitleFont = R.string.renvoriaFontMedium,
            showExpandCollapseButton = expandCollapseVisible,
            expandText = getString(R.string.kids_details_all_toggle_button_text),
            collapseText = getString(R.string.kids_details_hide_toggle_button_text),
            isCollapseMode = isCollapseMode,
            marginStart = marginStart,
            marginEnd = marginEnd,
            marginTop = 16,
            marginBottom = marginBottom
    )

    /**
     * The arguments are passed by position, so their order here must match RecyclerViewDivData's
     * constructor: id, color, start margin, end margin, vertical padding, size.
     */
    private fun createChip(
            id: String,
            backgroundColor: Int,
            paddingVertical: Int = 0,
            marginStart: Int = 16,
            marginEnd: Int = 16,
            size: Int = 0
    ): RecyclerViewDivData {
        return RecyclerViewDivData(id, backgroundColor, marginStart, marginEnd, paddingVertical, size)
    }

    /**
     * The id is the fixed string "description", so two descriptions in one list would share an id.
     */
    fun createDescription(description: String): RecyclerViewLabelData {
        return RecyclerViewLabelData(
                id = "description",
                textColor = R.color.colorGray5,
                textSize = 14.0f,
                fontName = R.string.renvoriaFontMedium,
                text = description,
                marginStart = marginStart,
                marginEnd = marginEnd,
                marginBottom = 16,
                background = RenvoriaApplication.getColor(R.color.white),
                width = -1
        )
    }

    /**
     * Each tag serves as both its chip's id and its text, so repeated tags give chips with the
     * same id. An empty tag list still returns a "hashtag" row, just with no chips, unlike the
     * topic and sub-skill builders.
     */
    fun createHashTagSection(hashTagList: List<String>): RecyclerViewListData {
        val chips = hashTagList.map {
            RecyclerViewLabelData(
                    id = it,
                    shapeBackgroundShape = EpoxyShapeBackgroundData(
                            ShapeType.CIRCLE,
                            R.color.colorGray1,
                            DimensionUtils.dpToPx(4)
                    ),
                    text = it,
                    textSize = 14.0f,
                    fontName = R.string.renvoriaFontMedium,
                    marginStart = spacing,
                    marginEnd = spacing,
                    marginTop = 2,
                    marginBottom = 2,
                    paddingTop = spacing,
                    paddingBottom = 6,
                    textColor = R.color.colorGray4
            )
        }
        return RecyclerViewListData("hashtag", chips)
    }

    /**
     * Empty input yields no rows at all, not even the title. Otherwise it yields exactly two rows:
     * a title, then one label with all sub-skills joined.
     */
    fun createSubSkillItems(subSkillList: List<String>): List<RecyclerViewLabelData> {
        if (subSkillList.isEmpty())
            return emptyList()

        val topicsList = mutableListOf<RecyclerViewLabelData>()

        topicsList.add(RecyclerViewLabelData(
                id        = "sub_skill_title",
                text      = RenvoriaApplication.appContext.getString(R.string.kids_renvoria_details_sub_skill_title),
                textColor = R.color.colorGray5,
                textSize = 12.0f,
                fontName = R.string.renvoriaFontBold,
                gravity = android.view.Gravity.START,
                marginStart = marginStart,
                marginEnd = marginEnd,
                marginTop = 32,
                background = RenvoriaApplication.getColor(R.color.white),
                width = -1
        ))

        // Appends a comma and space after every item except the last, so ["Logic", "Colors",
        // "Shapes"] becomes "Logic, Colors, Shapes" and a single item stands alone.
        val sb = StringBuilder()
        subSkillList.forEachIndexed { index, item ->
            if (index != subSkillList.size - 1) {
                sb.append("$item, ")
            } else {
                sb.append(item)
            }
        }

        topicsList.add(RecyclerViewLabelData(
                id        = "sub_skill",
                text      = sb.toString(),
                textColor = R.color.colorGray4,
                textSize = 12.0f,
                fontName = R.string.renvoriaFontMedium,
                gravity = android.view.Gravity.START,
                marginStart = marginStart,
                marginEnd = marginEnd,
                marginBottom = 16,
                background = RenvoriaApplication.getColor(R.color.white),
                width = -1
        ))
        return topicsList
    }

    /**
     * Like createSubSkillItems, this returns nothing for an empty list, and otherwise a title row
     * plus one joined row.
     */
    fun createTopicItems(topicList: List<String>, shouldShowHashTagList: Boolean): List<RecyclerViewLabelData> {
        if (topicList.isEmpty())
            return emptyList()
        val topicsList = mutableListOf<RecyclerViewLabelData>()

        topicsList.add(RecyclerViewLabelData(
                id = "topics_title",
                text = RenvoriaApplication.appContext.getString(R.string.kids_renvoria_details_topic_title),
                textColor = R.color.colorGray5,
                textSize = 14.0f,
                fontName = R.string.renvoriaFontBold,
                gravity = android.view.Gravity.START,
                marginStart = marginStart,
                marginEnd = marginEnd,
                marginTop = 16,
                background = RenvoriaApplication.getColor(R.color.white),
                width = -1
        ))

        // Joins topics with a spaced middle dot and no trailing separator, so ["Math", "Animals"]
        // becomes "Math · Animals".
        val sb = StringBuilder()
        topicList.forEachIndexed { index, item ->
            if (index != topicList.size - 1) {
                sb.append("$item \u00B7 ")
            } else {
                sb.append(item)
            }
        }
        // when the hashtag list is shown, we add a margin to the bottom of the topics list
        topicsList.add(
                RecyclerViewLabelData(
                        id = "topics",
                        text = sb.toString(),
                        textColor = R.color.colorGray5,
                        textSize = 14.0f,
                        fontName = R.string.renvoriaFontMedium,
                        gravity = android.view.Gravity.START,
                        marginStart = marginStart,
                        marginEnd = marginEnd,
                        marginBottom = if (shouldShowHashTagList) 8 else 0,
                        background = RenvoriaApplication.getColor(R.color.white),
                        width = -1
                )
        )
        return topicsList
    }

    /**
     * A missing title or message resource gives an empty string, and a missing image gives -1 as
     * the drawable. The expand/collapse toggle is always hidden for skills.
     */
    fun createSkillItem(skill: KidsSkill): RecyclerViewTitleAndTextData = RecyclerViewTitleAndTextData(
            id = skill.name,
            title = skill.titleResId?.let { RenvoriaApplication.appContext.getString(it) } ?: "",
            subTitle = skill.messageResId?.let { RenvoriaApplication.appContext.getString(it) } ?: "",
            titleDrawable = skill.skillImage ?: -1,
            titleTextColor = R.color.colorGray5,
            titleTextSize = 14.0f,
            titleFont = R.string.renvoriaFontBold,
            subTitleTextColor = R.color.colorGray4,
            subTitleTextSize = 14.0f,
            subTitleFont = R.string.renvoriaFontMedium,
            showExpandCollapseButton = false,
            marginStart = marginStart,
            marginEnd = marginEnd,
            marginTop = 16

    )

    /**
     * In collapse mode only the current level is shown, with the toggle and a bottom margin of 16.
     * Otherwise all three levels are listed LOW, MEDIUM, HIGH: the toggle sits on the first row
     * and the bottom margin of 16 on the last, so the block ends with the same spacing in both
     * modes.
     */
    fun createComplexityItems(collapseMode: Boolean, complexity: KidsLevel)
    : List<RecyclerViewTitleAndTextData> {
        val items = mutableListOf<RecyclerViewTitleAndTextData>()
        if (collapseMode)
            items += createComplexityItem(complexity,
                    complexity,
                    collapseMode,
                    true,
                    16)
        else {
            // When not collapsed, the current level still decides which of the three rows gets the
            // active icon. For complexity MEDIUM, only the MEDIUM row is highlighted.
            items += createComplexityItem(KidsLevel.LOW,
                    complexity,
                    collapseMode,
                    true)
            items += createComplexityItem(KidsLevel.MEDIUM,
                    complexity,
                    collapseMode,
                    false)
            items += createComplexityItem(KidsLevel.HIGH,
                    complexity,
                    collapseMode,
                    false, 16)
        }
        return items
    }

    /**
     * paddingEnd adds 16dp, converted to pixels and rounded, to headerHeight. For example, a
     * headerHeight of 100 on a 2x density screen gives 132.
     */
    fun createTopSection(renvoria: Renvoria, headerHeight: Int) = RecyclerViewKidsRenvoriaDetailsTopSectionData(
            id = "kids-top-section",
            title = renvoria.title,
            creatorName = renvoria.creatorUsername,
            coverImageUrl = renvoria.imageUrl ?: "",
            creatorImageUrl = renvoria.creatorAvatarUrl,
            showVerifiedBadge = false,
            paddingEnd = headerHeight + DimensionUtils.dpToPxRounded(16)
    )

    /**
     * Returns a mixed list, so its element type is Any: an optional title label followed by one
     * RecyclerViewRenvoriaQuestionData per question.
     */
    fun createQuestionItems(renvoria: Renvoria?, expandedQuestionId: String): List<Any> {
        val items = mutableListOf<Any>()
        // A null renvoria or a question count of zero or less omits the title row, but questions are
        // still listed if present.
        val questionCount = renvoria?.questionCount

        if (questionCount != null && questionCount > 0) {
            // The title text is formatted with the count and also used as the row's id, so the id
            // changes whenever the count does.
            val questionTitle = RenvoriaApplication.appContext.getString(R.string.kids_renvoria_details_question_title, questionCount)
            items.add(RecyclerViewLabelData(
                    id = questionTitle,
                    textColor = R.color.colorGray5,
                    textSize = 20.0f,
                    fontName = R.string.renvoriaFontBold,
                    text = questionTitle,
                    marginStart = marginStart,
                    marginEnd = marginEnd,
                    paddingBottom = 32
            ))
        }

        // A question is expanded only when expandedQuestionId equals its zero-based index as a
        // string. Only that question has its answers mapped; the others get an empty list. For
        // example, "2" expands the third question, while "" or any other non-matching id expands
        // none.
        renvoria?.questions?.forEachIndexed { index, questionEntity ->
            items.add(RecyclerViewRenvoriaQuestionData(
                    id = index.toString(),
                    questionText = questionEntity.getTextOrEmpty(),
                    questionTitle = "${index.inc()} ${getString(questionEntity.getGameQuestionType().getStringId())}",
                    questionImageUrl = questionEntity.imageUrl ?: "",
                    isQuiz = questionEntity.isQuizQuestion(),
                    answerList = if (expandedQuestionId == "$index") mapAnswers(questionEntity.getAnswerOptions()) else emptyList(),
                    isExpanded = expandedQuestionId == "$index",
                    margin = Insets(marginStart, if (index == 0) 16 else 0, marginEnd, 16)
            ))
        }
        return items
    }

    /**
     * Shorthand for resolving a string resource against the application context, shared by the
     * complexity and question builders.
     */
    private fun getString(id: Int) = RenvoriaApplication.appContext.getString(id)
}
