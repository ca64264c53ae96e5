package app.challenge.dialogs

import android.content.Context
import app.android.format2
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * Helper class to manage locked questions logic and messaging
 */
class LockedQuestionsHelper(
    private val renvoriaDocument: Renvoria,
    private val accountManager: AccountManager
) {

    companion object {
        fun isQuestionLockedInGame(game: RenvoriaGame?, question: QuestionEntity): Boolean {
            // A locked question counts as locked in a game only when that game is restricted (it
            // was created with child-safe open-ended questions); a null game never locks it.
            return isLockedQuestion(question) && game?.isChildSafeOpenEnded() == true
        }

        @JvmStatic
        fun isLockedQuestion(question: QuestionEntity): Boolean {
            // Open-ended, poll and feedback questions are the locked kinds; every other type is
            // always playable.
            return question.isOpenEnded() || question.isPoll() || question.isFeedback()
        }
    }

    /**
     * Users with the hosting feature never see locked questions, whatever the question types.
     */
    val hasLockedQuestions: Boolean
        get() = !canHostRestrictedQuestions() && countLockedQuestions() > 0

    /**
     * An empty renvoria has zero questions and zero locked ones, so this is true for it unless the
     * feature is held.
     */
    val allQuestionsLocked: Boolean
        get() = !canHostRestrictedQuestions() && countLockedQuestions() == renvoriaDocument.questions.size

    private fun canHostRestrictedQuestions(): Boolean {
        return accountManager.hasFeature(Feature.CAN_HOST_RESTRICTED_QUESTIONS)
    }

    private fun countLockedQuestions(): Int {
        return renvoriaDocument.questions.count { isLockedQuestion(it) }
    }

    private fun hasEduSchoolsSubscription(): Boolean {
        return accountManager.hasActiveStandardSubscription() &&
            Product.EDU_SCHOOLS == accountManager.mostPremiumStandardSubscription?.product
    }

    private fun isLockedForTeacher(): Boolean {
        // Locked for a teacher only when they hold the schools product yet still lack the hosting
        // feature.
        return hasEduSchoolsSubscription() && !canHostRestrictedQuestions()
    }

    fun needsTeacherSubscription(): Boolean {
        // True for a teacher with no active standard subscription of any product.
        return accountManager.isUserTeacher && !accountManager.hasActiveStandardSubscription()
    }

    /**
     * Gets the appropriate message for locked questions based on user role and count
     */
    fun getLockedMessage(context: Context): String {
        // The count picks the plural form and fills the number, e.g. 3 locked questions give the
        // "other" form with "3".
        val lockedCount = countLockedQuestions()

        // Branch order matters: the schools-without-feature case must be checked before the
        // no-schools case, and teachers before students.
        return when {
            accountManager.isUserTeacher && isLockedForTeacher() -> {
                context.resources.getQuantityString(
                    R.plurals.locked_questions_info_message_teacher_no_consent,
                    lockedCount,
                ).format2(lockedCount)
            }
            accountManager.isUserTeacher && !hasEduSchoolsSubscription() -> {
                context.getString(
                    R.string.locked_questions_info_message_teacher_no_subscription,
                )
            }
            accountManager.isUserStudent -> {
                context.resources.getQuantityString(
                    R.plurals.locked_questions_info_message_student,
                    lockedCount,
                ).format2(lockedCount)
            }
            else -> {
                // Users who are neither teacher nor student, and teachers with the schools product
                // and the feature, get the generic hint.
                context.getString(R.string.locked_questions_play_button_hint_generic)
            }
        }
    }

    /**
     * Gets the appropriate hint text resource for locked questions button
     */
    fun getLockedButtonHintRes(): Int {
        // Mirrors the branches of getLockedMessage so the button hint matches the message shown.
        return when {
            accountManager.isUserTeacher && isLockedForTeacher() -> {
                R.string.locked_questions_play_button_hint_teacher_consent
            }

            accountManager.isUserTeacher && !hasEduSchoolsSubscription() -> {
                R.string.locked_questions_play_button_hint_teacher
            }

            accountManager.isUserStudent -> {
                R.string.locked_questions_play_button_hint_student
            }

            else -> {
                R.string.locked_questions_play_button_hint_generic
            }
        }
    }
}
