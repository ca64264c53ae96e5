package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import app.learningpath.AnswerOption
import com.google.gson.annotations.SerializedName as c_2
/**
 * isValid is fixed at construction. It is declared outside the constructor, so equals, hashCode
 * and copy ignore it.
 */
@Keep
data class UserFamilyLearningPathSkillsData(
    @c_2("a") val readingSkill: AnswerOption? = null,
    @c_2("b") val mathSkill: AnswerOption? = null,
) {
    // Valid as soon as at least one skill has been chosen
    @c_2("c")
    val isValid: Boolean = readingSkill != null || mathSkill != null
}
