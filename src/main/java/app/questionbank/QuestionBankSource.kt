/*
 * Pairs each question bank source code with its display string resource.
 */
package app.questionbank

import com.renvoria.kids.R

enum class QuestionBankSource(var source: String, var resource: Int) {
    MY_QUESTIONS("MY", R.string.question_bank_my_questions),
    ALL_QUESTIONS("ALL", R.string.question_bank_all_questions)
}
