/*
 * Builds the fixed answer lists for the two onboarding questions, each holding four AnswerOption
 * entries tied to the given question. Labels are read from string resources through
 * RenvoriaApplication.appContext at call time, so the application context must be set first and
 * the text follows the locale active then.
 */
package onboarding

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * The last argument runs 0 to 3 in list order, so each option's index matches its position, and
 * every entry passes true as the third argument.
 */
fun createFirstQuestionAnswers(firstQuestion : QuestionEntity) : List<AnswerOption>
        = listOf(
        AnswerOption(firstQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_teacher_alt), true,0),
        AnswerOption(firstQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_for_work_alt), true,1),
        AnswerOption(firstQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_student_alt), true,2),
        AnswerOption(firstQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_social_alt), true,3))


/**
 * Same shape as the first list: four options, the same true flag, indices 0 to 3 following the
 * listOf order.
 */
fun createSecondQuestionAnswers(secondQuestion : QuestionEntity) : List<AnswerOption>
        = listOf(
        AnswerOption(secondQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_school), true,0),
        AnswerOption(secondQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_higher_education), true,1),
        AnswerOption(secondQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_business), true,2),
        AnswerOption(secondQuestion, RenvoriaApplication.appContext.resources.getString(R.string.onboarding_other), true,3))
