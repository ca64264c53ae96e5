/*
 * Keeps the editable state of a profile draft together with answer options keyed by category;
 * subclasses supply the nickname uniqueness rule, which canSave pairs with a non-blank nickname
 * check.
 */
package profile.edit

import app.learningpath.AnswerOption
import app.quiz.AnswerCategory
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData

internal abstract class BaseProfileDraft {
    var avatar: ProfileAvatarData? = null

    /**
     * A LinkedHashMap by default, so the first and last entries follow the order of first
     * insertion; putting a category again replaces its option without moving it.
     */
    private val skillLevels = mutableMapOf<AnswerCategory, AnswerOption>()

    var age = -1
    var nickname = ""
    var dirty = false

    abstract fun isNicknameUnique(profileList: List<UserFamilyProfileData>): Boolean

    /**
     * Throws NoSuchElementException when no skill level has been put yet.
     */
    fun getFirstEntry(): Pair<AnswerCategory, AnswerOption> = skillLevels.toList().first()

    fun getSkillLevel(question: AnswerCategory) = skillLevels[question]

    /**
     * The last skill level put, or null when none has been put yet.
     */
    fun getLearningPaths(): Pair<AnswerCategory, AnswerOption>? = skillLevels.toList().lastOrNull()

    open fun canSave(profileList: List<UserFamilyProfileData>): Boolean {
        return !nickname.isBlank() && isNicknameUnique(profileList)
    }

    fun putSkillLevel(question: AnswerCategory, kidsSkillLevel: AnswerOption) {
        skillLevels[question] = kidsSkillLevel
    }

}
