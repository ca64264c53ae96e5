/*
 * Builds the ordered item list for a Renvoria detail screen. The header is a top section, the
 * description with main hashtags removed, topics, an optional hashtag section and a divider. Then
 * come complexity items, an optional divider with a skill item, sub-skill items with a full-width
 * divider, and question items. The builder keeps state: the bound data, answerIndex, expanded and
 * expandedQuestionId persist, and every build reads the latest value of each, whichever entry
 * point set it. Builds return an empty list until bind gets a non-null renvoria.
 */
package app.question.details

import com.renvoria.kids.R
import app.kids3.ComplexityAndSkillsMapper
import app.kids3.KidsRenvoriaDetailsComplexityAndSkillsUiData
import kids.details.KidsDetailFactory
import no.ixbevan.renvoria.android.data.entities.Renvoria
import app.skills.KidsSkill

class QuestionItemsBuilder {
    /**
     * Passed to the top section, and it stays 0 until setAnswerIndex is called.
     */
    private var answerIndex: Int = 0
    private lateinit var renvoria: Renvoria
    private lateinit var skillsAndComplexityData: KidsRenvoriaDetailsComplexityAndSkillsUiData
    /**
     * Stays true until buildItemsExpanded(false) is called, and is kept for later buildItems and
     * buildItemsForQuestion calls.
     */
    private var expanded: Boolean = true

    private var expandedQuestionId: String = ""

    /**
     * A null renvoria is ignored, and the skills data is then dropped too, keeping both from the
     * same bind.
     */
    fun bind(newRenvoria: Renvoria?, skillsAndComplexityData: KidsRenvoriaDetailsComplexityAndSkillsUiData) {
        if (newRenvoria != null) {
            renvoria = newRenvoria
            this.skillsAndComplexityData = skillsAndComplexityData
        }
    }

    fun setAnswerIndex(index: Int) {
        answerIndex = index
    }

    fun buildItemsExpanded(expanded: Boolean): List<Any> {
        this.expanded = expanded
        return buildItems()
    }

    fun buildItems(): List<Any> {
        val items = mutableListOf<Any>()

        // Returns an empty list until bind has received a non-null renvoria, which also guards the
        // lateinit skills data.
        if (!::renvoria.isInitialized) {
            return items
        }

        items.addAll(buildHeaderItems())
        addSkillsSection(items)
        addComplexitySection(items)
        addTagsSection(items)
        addQuestionSection(items)

        return items
    }

    private fun buildHeaderItems(): MutableList<Any> {
        val items = mutableListOf<Any>()

        items.add(KidsDetailFactory.createTopSection(renvoria, answerIndex))
        items.add(KidsDetailFactory.createDescription(ComplexityAndSkillsMapper.removeTags(renvoria.description, skillsAndComplexityData.mainHashTagList)))
        // Topics are told whether the hashtag section follows them.
        items.addAll(KidsDetailFactory.createTopicItems(skillsAndComplexityData.topicList, shouldShowHashTagList = skillsAndComplexityData.hashTagList.isNotEmpty()))
        // The hashtag section is added under the same condition the topics were given.
        if (skillsAndComplexityData.hashTagList.isNotEmpty()) {
            items.add(KidsDetailFactory.createHashTagSection(skillsAndComplexityData.hashTagList))
        }
        items.add(KidsDetailFactory.createColoredChip("div_1", true, R.color.colorGray2))

        return items
    }

    fun buildItemsForQuestion(expandedQuestionId: String): List<Any> {
        this.expandedQuestionId = expandedQuestionId
        return buildItems()
    }

    private fun addSkillsSection(items: MutableList<Any>) {
        // Adds the complexity items, built with the current expanded flag.
        items.addAll(KidsDetailFactory.createComplexityItems(expanded, skillsAndComplexityData.complexity))
    }

    private fun addComplexitySection(items: MutableList<Any>) {
        // The divider and skill item are added only when the skill isn't NONE.
        if (skillsAndComplexityData.skill != KidsSkill.NONE) {
            items.add(KidsDetailFactory.createColoredChip("div_3", true, R.color.colorGray2))
            items.add(KidsDetailFactory.createSkillItem(skillsAndComplexityData.skill))
        }
    }

    private fun addTagsSection(items: MutableList<Any>) {
        items.addAll(KidsDetailFactory.createSubSkillItems(skillsAndComplexityData.subSkillList))
        items.add(KidsDetailFactory.createColoredChip("div_2_full_width", false, R.color.colorGray5))
    }

    private fun addQuestionSection(items: MutableList<Any>) {
        // Question items get the last id passed to buildItemsForQuestion.
        items.addAll(KidsDetailFactory.createQuestionItems(renvoria, expandedQuestionId))
    }
}
