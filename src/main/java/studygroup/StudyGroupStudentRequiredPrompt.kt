/*
 * Tells the user that a student account is needed for study groups, in a modal dialog with one
 * acknowledge button and the close button hidden.
 */
package studygroup

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class StudyGroupStudentRequiredPrompt(
    private val view: RenvoriaDialog, private val onClose: () -> Unit
) : DialogPresenter(view) {

    override fun onCreate() {
        super.onCreate()
        view.init(
            view.context.getString(R.string.study_group_student_required_title),
            view.context.getString(R.string.study_group_student_required_message),
            RenvoriaDialog.DialogType.STUDENT_ACCOUNT_REQUIRED_STUDY_GROUP
        )
        view.setModal(true)
        view.addButton(
            view.context.resources.getText(R.string.got_it), R.color.colorTextLight, R.color.blue2
        ) { onGotItClicked() }

        view.setCloseButtonVisibility(View.GONE)
    }

    private fun onGotItClicked() {
        // close is called before onClose runs, so the callback runs after the dialog has been told
        // to close.
        view.close(true)
        onClose.invoke()
    }
}
