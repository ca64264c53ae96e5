package app.dialogs

import android.app.Activity
import android.view.View
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

/**
 * Tells the user a renvoria cannot be used, with the message chosen by the caller. The close icon is
 * hidden, so the button is the way out.
 */
class QuizNotSupportedDialog(activity: Activity, private val messageRes: Int) : RenvoriaDialog(activity) {
    private val dialogType = DialogType.RENVORIA_NOT_SUPPORTED

    init {
        var title = context.resources.getString(R.string.renvoria_not_supported_title)
        var message = context.resources.getString(messageRes)

        init(title, message, dialogType)
        setCloseButtonVisibility(View.GONE)

        onCloseRunnable = Runnable { close() }
        addButton(context.resources.getString(R.string.renvoria_not_supported_got_it), R.color.white, R.color.blue2) { close() }
    }
}
