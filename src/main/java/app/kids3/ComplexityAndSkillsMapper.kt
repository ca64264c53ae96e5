/*
 * Turns free-text descriptions carrying hashtags into a complexity level, a main skill, topics,
 * sub-skills and leftover tags, and maps levels to strings and icons. parseDetails splits the text
 * into words, keeps those containing '#', and sorts each word through the private tag matchers and
 * parseComplexity or parseSkill. removeTags strips given substrings from a text. The string
 * lookups read through RenvoriaApplication.instance, so that instance must already be set up.
 */
package app.kids3

import com.renvoria.kids.R
import app.skills.KidsSkill
import app.api.replaceAll
import no.ixbevan.renvoria.android.application.RenvoriaApplication

object ComplexityAndSkillsMapper {

    /**
     * Matching is by substring, so a word counts if any level tag appears anywhere inside it.
     */
    private fun String.complexityTagMatches(): Boolean {
        return contains(KidsLevel.LOW.tag) || contains(KidsLevel.MEDIUM.tag) || contains(KidsLevel.HIGH.tag)
    }

    private fun String.randomizeTagMatches(): Boolean {
        return contains(RandomizeMode.RANDOMIZE.tag) || contains(RandomizeMode.NO_RANDOMIZE.tag)
    }

    private fun String.skillTagMatches(): Boolean {
        return contains(KidsSkill.LITERACY.tag) || contains(KidsSkill.NUMERACY.tag) || contains(KidsSkill.SEL.tag) || contains(KidsSkill.COGNITION.tag)
    }

    /**
     * Indexes 0 to 2 get fixed colours; negatives and anything from 3 up fall back to green.
     */
    fun getColorForIndex(index: Int): Int {
        return when (index) {
            0 -> R.color.kids_red
            1 -> R.color.kids_blue
            2 -> R.color.kids_yellow_2
            else -> R.color.kids_green
        }
    }

    fun getComplexityMessage(level: KidsLevel): String {
        return when (level) {
            KidsLevel.LOW -> RenvoriaApplication.instance.getString(R.string.kids_renvoria_complexity_low_message)
            KidsLevel.MEDIUM -> RenvoriaApplication.instance.getString(R.string.kids_renvoria_complexity_medium_message)
            KidsLevel.HIGH -> RenvoriaApplication.instance.getString(R.string.kids_renvoria_complexity_high_message)
        }
    }

    fun getComplexityTitle(level: KidsLevel): String {
        return when (level) {
            KidsLevel.LOW -> RenvoriaApplication.instance.getString(R.string.kids_renvoria_complexity_low_title)
            KidsLevel.MEDIUM -> RenvoriaApplication.instance.getString(R.string.kids_renvoria_complexity_medium_title)
            KidsLevel.HIGH -> RenvoriaApplication.instance.getString(R.string.kids_renvoria_complexity_high_title)
        }
    }

    fun getComplexityIcon(level: KidsLevel): Int {
        return when (level) {
            KidsLevel.LOW -> R.drawable.ic_kids_renvoria_complexity_low
            KidsLevel.MEDIUM -> R.drawable.ic_kids_renvoria_complexity_medium
            KidsLevel.HIGH -> R.drawable.ic_kids_renvoria_complexity_high
        }
    }

    fun getComplexityIconForString(difficultyLevel: String): Int {
        return getComplexityIcon(parseComplexity(difficultyLevel))
    }

    fun getInactiveComplexityIcon(level: KidsLevel): Int {
        return when (level) {
            KidsLevel.LOW -> R.drawable.ic_kids_renvoria_complexity_low_inactive
            KidsLevel.MEDIUM -> R.drawable.ic_kids_renvoria_complexity_medium_inactive
            KidsLevel.HIGH -> R.drawable.ic_kids_renvoria_complexity_high_inactive
        }
    }

    /**
     * Tags are checked in the order LOW, MEDIUM, HIGH, so a word holding several tags resolves to
     * the first in that order. A word with no tag also yields LOW.
     */
    fun parseComplexity(string: String): KidsLevel {
        return when {
            string.contains(KidsLevel.LOW.tag) -> KidsLevel.LOW
            string.contains(KidsLevel.MEDIUM.tag) -> KidsLevel.MEDIUM
            string.contains(KidsLevel.HIGH.tag) -> KidsLevel.HIGH
            else -> KidsLevel.LOW
        }
    }

    /**
     * Unlike parseComplexity, this has a distinct fallback: an unmatched text gives NONE.
     */
    fun parseSkill(text: String): KidsSkill {
        return when {
            text.contains(KidsSkill.NUMERACY.tag) -> KidsSkill.NUMERACY
            text.contains(KidsSkill.LITERACY.tag) -> KidsSkill.LITERACY
            text.contains(KidsSkill.SEL.tag) -> KidsSkill.SEL
            text.contains(KidsSkill.COGNITION.tag) -> KidsSkill.COGNITION
            else -> KidsSkill.NONE
        }
    }

    fun parseDetails(string: String?): KidsRenvoriaDetailsComplexityAndSkillsUiData {
        if (string.isNullOrBlank())
            return KidsRenvoriaDetailsComplexityAndSkillsUiData()

        // Only double newlines and tabs become spaces. A single newline stays inside a word, so
        // "a\n#kids_topic_x" stays one word and yields the topic "a\nx". Runs of spaces produce
        // empty strings, which the '#' filter then drops.
        val parsedWords = string
            .replace("\n\n", " ")
            .replace("\t", " ")
            .split(" ")

        if (parsedWords.isEmpty())
            return KidsRenvoriaDetailsComplexityAndSkillsUiData()

        // Collected into a mutable ArrayList so that the list can later be refilled in place by
        // replaceAll.
        val hashTags = parsedWords.filterTo(ArrayList<String>()) {
            it.contains("#")
        }
        var complexity = KidsLevel.LOW
        var skill = KidsSkill.NONE
        val topics = mutableListOf<String>()
        val subSkills = mutableListOf<String>()
        val otherHashtags = mutableListOf<String>()
        val hiddenTags = mutableListOf<String>()

        // The first matching branch wins. Sub-skill and topic prefixes are checked before level
        // and skill tags, so "#kids_skill_" words go to subSkills even if they also contain a
        // level tag. A later complexity or skill word overwrites an earlier one.
        hashTags.forEach { word ->
            when {
                word.contains("#kids_skill_") -> subSkills.add(word.replace("#kids_skill_", ""))
                word.contains("#kids_topic_") -> topics.add(word.replace("#kids_topic_", ""))
                word.complexityTagMatches() -> complexity = parseComplexity(word)
                word.skillTagMatches() -> skill = parseSkill(word)
                word.randomizeTagMatches() -> hiddenTags.add(word)
                else -> otherHashtags.add(word)
            }
        }

        // The main list keeps only the hashtags that were recognised above
        val mainHashTags = hashTags.filterNot { otherHashtags.contains(it) }
        // filterNot drops every occurrence of an unrecognised word, including its duplicates,
        // while recognised duplicates are kept.
        hashTags.replaceAll(mainHashTags)

        // Arguments are positional: hashTags fills mainHashTagList and otherHashtags fills
        // hashTagList.
        return KidsRenvoriaDetailsComplexityAndSkillsUiData(hashTags, complexity, skill, topics, subSkills, otherHashtags, hiddenTags)
    }

    /**
     * Null or blank input gives "". Each removal string is replaced everywhere, in list order, and
     * the result is trimmed. Removing one string can join its neighbours into a new match for a
     * later entry.
     */
    fun removeTags(string: String?, removeStringList: List<String>): String {
        return if (string.isNullOrBlank()) ""
        else {
            var edited: String = string
            removeStringList.forEach {
                edited = edited.replace(it, "")
            }
            edited.trim()
        }
    }
}
