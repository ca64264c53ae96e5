/*
 * Asks the user to confirm resetting a study group link, with cancel and confirm buttons and the
 * close button hidden. Cancel closes the dialog here, while confirm only invokes onConfirm and
 * leaves the dialog open, so any closing is up to the caller's callback.
 */
package studygroup

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class StudyGroupResetLinkPrompt(
    private val view: RenvoriaDialog, private val onConfirm: () -> Unit
) : DialogPresenter(view) {

    override fun onCreate() {
        super.onCreate()
        view.init(
            view.context.resources.getString(R.string.study_group_reset_link_title),
            view.context.resources.getString(R.string.study_group_reset_link_message),
            RenvoriaDialog.DialogType.RESET_LEAGUE_LINK
        )
        view.addButton(
            view.context.resources.getText(R.string.study_group_reset_link_cancel),
            R.color.colorText1,
            R.color.gray1
        ) { onCancelClicked() }

        view.addButton(
            view.context.resources.getText(R.string.study_group_reset_link_ok),
            R.color.colorTextLight,
            R.color.red2
        ) { onConfirmClicked() }
        view.setCloseButtonVisibility(View.GONE)
    }

    private fun onCancelClicked() {
        // Calls close without the argument that the other prompts pass.
        view.close()
    }

    private fun onConfirmClicked() {
        onConfirm.invoke()
    }
}
