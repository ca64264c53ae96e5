/*
 * Shows a fixed error dialog with a cancel button and a try-again button and no close icon. Both
 * buttons close it through onCloseRunnable, and try-again then invokes the supplied callback.
 */
package app.flag

import android.content.Context
import android.view.View
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class FlagRenvoriaErrorDialog(context: Context, tryAgainCallback: () -> Unit) : RenvoriaDialog(context) {

    init {
        val title = context.getString(R.string.dialog_flag_renvoria_error_title)
        val description = context.getString(R.string.dialog_flag_renvoria_error_description)
        init(title, description, DialogType.FLAG_RENVORIA_ERROR)
        // Both buttons run this runnable, so replacing it changes how each of them closes.
        onCloseRunnable = Runnable { close() }
        addCancelButton { onCloseRunnable?.run() }
        addButton(
            context.getString(R.string.try_again),
            R.color.colorTextLight,
            R.color.blue2
        ) {
            // The dialog is closed before tryAgainCallback runs.
            onCloseRunnable?.run()
            tryAgainCallback()
        }
        setCloseButtonVisibility(View.GONE)
    }
}
