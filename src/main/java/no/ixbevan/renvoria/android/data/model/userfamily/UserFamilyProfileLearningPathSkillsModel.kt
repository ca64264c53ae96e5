/*
 * Carries nullable reading and math skill levels, tagged with the fixed LEARNING_PATH storage
 * type.
 */
package no.ixbevan.renvoria.android.data.model.userfamily

import androidx.annotation.Keep

@Keep
data class UserFamilyProfileLearningPathSkillsModel(
    val readingSkill: Int?,
    val mathSkill: Int?,
) {
    val type: UserFamilyProfileStorages = UserFamilyProfileStorages.LEARNING_PATH
}
