/*
 * Holds the result of parseDetails; the default values are what blank input returns. hashTagList
 * receives the unrecognised hashtags.
 */
package app.kids3

import app.skills.KidsSkill

data class KidsRenvoriaDetailsComplexityAndSkillsUiData(
    val mainHashTagList: List<String> = emptyList(),
    val complexity: KidsLevel = KidsLevel.LOW,
    val skill: KidsSkill = KidsSkill.NONE,
    val topicList: List<String> = emptyList(),
    val subSkillList: List<String> = emptyList(),
    val hashTagList: List<String> = emptyList(),
    val hiddenTagList: List<String> = emptyList()
)
