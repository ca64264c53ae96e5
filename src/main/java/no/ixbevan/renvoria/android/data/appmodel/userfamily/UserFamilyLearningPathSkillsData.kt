package no.ixbevan.renvoria.android.data.appmodel.userfamily

import androidx.annotation.Keep
import app.learningpath.AnswerOption
import com.google.gson.annotations.SerializedName
/**
 * isValid is fixed at construction. It is declared outside the constructor, so equals, hashCode
 * and copy ignore it.
 */
@Keep
data class UserFamilyLearningPathSkillsData(
    @SerializedName("a") val readingSkill: AnswerOption? = null,
    @SerializedName("b") val mathSkill: AnswerOption? = null,
) {
    // Valid as soon as at least one skill has been chosen
    @SerializedName("c")
    val isValid: Boolean = readingSkill != null || mathSkill != null
}
