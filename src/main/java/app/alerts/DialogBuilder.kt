package app.alerts

import android.app.Activity
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

/**
 * Builds the plain message dialogs: a title, a message and one button that closes the dialog.
 */
object DialogBuilder {

    @JvmStatic
    fun buildDialog(activity: Activity, title: String, message: String, buttonText: String, textColorId: Int, buttonColorId: Int): RenvoriaDialog {
        val dialog = RenvoriaDialog(activity)
        dialog.init(title, message, RenvoriaDialog.DialogType.GENERIC)
        dialog.setOnCloseRunnable { dialog.close() }
        dialog.addButton(buttonText, textColorId, buttonColorId) { dialog.close() }
        dialog.present()
        return dialog
    }

    /**
     * A question with a negative and a positive button; both close the dialog, and the positive
     * one then calls positiveCallback.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Activity,
        title: String,
        message: String,
        negativeButtonText: String,
        negativeButtonTextColor: Int,
        negativeButtonBackgroundColor: Int,
        positiveButtonText: String,
        positiveButtonTextColor: Int,
        positiveButtonBackgroundColor: Int,
        positiveCallback: () -> Unit,
    ) {
        val dialog = RenvoriaDialog(context)
        dialog.init(title, message, RenvoriaDialog.DialogType.GENERIC)
        dialog.setOnCloseRunnable { dialog.close() }
        dialog.addButton(negativeButtonText, negativeButtonTextColor, negativeButtonBackgroundColor) { dialog.close() }
        dialog.addButton(positiveButtonText, positiveButtonTextColor, positiveButtonBackgroundColor) { dialog.close(); positiveCallback() }
        dialog.present()
    }

    @JvmStatic
    fun show(activity: Activity, title: String, message: String, buttonText: String, textColorId: Int, buttonColorId: Int) {
        buildDialog(activity, title, message, buttonText, textColorId, buttonColorId)
    }

    /**
     * An error dialog for a failed request: status 0 means the connection failed, any other status
     * is shown in the message. Cancel and closing call onBackPressed, try again calls
     * onTryAgainClicked; both close the dialog first.
     */
    @JvmStatic
    fun showRetryError(activity: Activity, statusCode: Int, onBackPressed: () -> Unit, onTryAgainClicked: () -> Unit) {
        val message = if (statusCode == 0) activity.getString(R.string.connection_failed)
        else activity.getString(R.string.default_error_message_with_code, statusCode.toString())
        val dialog = RenvoriaDialog(activity)
        dialog.init(activity.getString(R.string.default_error_title), message, RenvoriaDialog.DialogType.GENERIC)
        dialog.setOnCloseRunnable { dialog.close(); onBackPressed() }
        dialog.addButton(activity.getText(R.string.cancel), R.color.gray5, R.color.gray1) { dialog.close(); onBackPressed() }
        dialog.addButton(activity.getText(R.string.try_again), R.color.colorTextLight, R.color.green2) { dialog.close(); onTryAgainClicked() }
        dialog.present()
    }
}
