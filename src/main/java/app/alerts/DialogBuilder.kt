package app.alerts

import android.app.Activity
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
}
