/*
 * Shows a fixed title and message saying a renvoria challenge is not supported, with one OK
 * button; the button and the dialog's close action both only call close().
 */
package app.dialogs

import android.app.Activity
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class ChallengeNotSupportedDialog(activity: Activity) : RenvoriaDialog(activity) {
    private val dialogType = DialogType.CHALLENGE_NOT_SUPPORTED

    init {
        var title = context.resources.getString(R.string.create_assigned_renvoria_unsupported_feature_title)
        var message = context.resources.getString(R.string.create_assigned_unsupported_feature_message)

        init(title, message, dialogType)

        onCloseRunnable = Runnable { close() }
        addButton(context.resources.getString(R.string.ok), R.color.colorTextLight, R.color.gray5) { close() }
    }
}
