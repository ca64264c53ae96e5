/*
 * Shows a confirmation dialog before skipping a live-sharing question, with a switch that decides
 * whether the dialog appears again. Close, cancel and the skip button all end in confirmSkip,
 * which reports the switch state and closes the dialog. Only the skip button also runs skipAction.
 */
package no.ixbevan.renvoria.android.game

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import app.ui.binding.GameSkipQuestionDialogBinding

class SkipQuestionDialogPresenter(
    private val view: RenvoriaDialog,
    private val skipAction: () -> Unit,
    private val dontShowAgain: Boolean,
    private val shouldShowDialogCallback: (Boolean) -> Unit
) : DialogPresenter(view) {

    private lateinit var contentBinding: GameSkipQuestionDialogBinding

    private fun confirmSkip() {
        // The callback gets the inverse of the switch; if the switch is left as set in onCreate,
        // it gets back the same value as dontShowAgain.
        shouldShowDialogCallback(!contentBinding.doNotShowSwitch.isChecked)
        view.close(true)
    }

    override fun onCreate() {
        super.onCreate()
        view.init(
            view.activity.resources.getString(R.string.live_sharing_skip_question_dialog_title),
            view.activity.resources.getString(R.string.live_sharing_skip_question_dialog_message),
            RenvoriaDialog.DialogType.SKIP_LIVE_SHARING_QUESTION
        )

        contentBinding = GameSkipQuestionDialogBinding.inflate(view.activity.layoutInflater, view.dialogView, false)
        // The switch shows the inverse of dontShowAgain, which confirmSkip inverts again.
        contentBinding.doNotShowSwitch.isChecked = !dontShowAgain
        view.addContentView(contentBinding.root)

        // set up dialog buttons
        view.setCloseButtonVisibility(View.GONE)
        view.setOnCloseRunnable { confirmSkip() }
        view.addCancelButton { confirmSkip() }
        view.addButton(view.activity.resources.getString(R.string.live_sharing_skip_question_button), R.color.colorTextLight, R.color.blue2) {
            // skipAction runs before confirmSkip, so the skip happens before the dialog closes.
            skipAction.invoke()
            confirmSkip()
        }
    }
}
