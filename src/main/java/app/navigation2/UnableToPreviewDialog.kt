/*
 * Builds the whole dialog on a RenvoriaDialog view during construction. It sets the title, text
 * and dialog type from string resources and hides the close button. It then adds sign-up, log-in
 * and bottom OK buttons. All three buttons and the close runnable end by calling close(true)
 * through one shared lambda.
 */
package app.navigation2

import android.view.View
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class UnableToPreviewDialog(
    view: RenvoriaDialog,
    onSignUp: () -> Unit,
    onLogin: () -> Unit
) : DialogPresenter(view) {
    init {
        view.run {
            init(
                activity.resources.getString(R.string.read_aloud_media_unable_to_preview_dialog_title),
                activity.resources.getString(R.string.read_aloud_media_unable_to_preview_dialog_text),
                RenvoriaDialog.DialogType.UNABLE_TO_PREVIEW_READ_ALOUD
            )
            setCloseButtonVisibility(View.GONE)
            // The three buttons and the close runnable all use this lambda, so every exit path
            // closes the dialog in the same way.
            val onClose: () -> Unit = { close(true) }
            addButton(
                activity.resources.getString(R.string.read_aloud_media_unable_to_preview_dialog_sign_up),
                R.color.gray5,
                R.color.gray1
            ) {
                // The caller's callback runs before the dialog closes, and the log-in button keeps
                // the same order.
                onSignUp.invoke()

                onClose.invoke()
            }
            addButton(
                activity.resources.getString(R.string.read_aloud_media_unable_to_preview_dialog_log_in),
                R.color.colorTextLight,
                R.color.green2
            ) {
                onLogin.invoke()

                onClose.invoke()
            }
            addBottomButton(activity.resources.getString(R.string.read_aloud_media_unable_to_preview_dialog_ok)) {
                onClose.invoke()
            }
            setOnCloseRunnable(Runnable {
                onClose.invoke()
            })
        }
    }
}
