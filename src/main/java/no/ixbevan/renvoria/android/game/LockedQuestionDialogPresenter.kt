/*
 * Configures the information dialog shown when a question is locked and cannot be answered this
 * time. On creation the presenter picks a title by question type, keeping one shared body text. It
 * hides the standard close button and adds a single medium button. That button and the dialog's
 * close runnable both end in close(true), so either way of dismissing takes the same path.
 */
package no.ixbevan.renvoria.android.game

import android.view.View

import com.renvoria.kids.R

import dialogs.DialogPresenter

import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.QuestionType

class LockedQuestionDialogPresenter(private val dialogView: RenvoriaDialog, private val questionType: QuestionType) : DialogPresenter(dialogView) {

    override fun onCreate() {
        super.onCreate()
        // Word cloud, brainstorm and feedback each get their own title string. Any other type
        // closes the dialog instead of initializing it.
        when (questionType) {
            QuestionType.WORDCLOUD -> {
                dialogView.init(
                    dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_title_wordcloud),
                    dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_text),
                    RenvoriaDialog.DialogType.LOCKED_QUESTION_INFO
                )
            }
            QuestionType.BRAINSTORM -> {
                dialogView.init(
                    dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_title_brainstorm),
                    dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_text),
                    RenvoriaDialog.DialogType.LOCKED_QUESTION_INFO
                )
            }
            QuestionType.FEEDBACK -> {
                dialogView.init(
                    dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_title_open_ended),
                    dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_text),
                    RenvoriaDialog.DialogType.LOCKED_QUESTION_INFO
                )
            }
            else -> {
                dialogView.close()
            }
        }
        // The built-in close control is hidden, so the medium button below is the visible way out.
        dialogView.setCloseButtonVisibility(View.GONE)
        dialogView.addButtonMedium(
            dialogView.activity.resources.getString(R.string.locked_questions_cant_answer_this_time_dialog_button),
            R.color.colorTextLight,
            R.color.green2
        ) {
            dialogView.close(true)
        }
        dialogView.setOnCloseRunnable {
            dialogView.close(true)
        }
    }
}
