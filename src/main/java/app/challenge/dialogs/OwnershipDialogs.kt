/*
 * Shows course and subscription ownership messages and purchase-verification results through a
 * single RenvoriaDialog. Most methods reuse the current dialog and fill it with a presenter or
 * with text. showViewLibrary instead closes the current dialog and swaps in a fresh one, so close,
 * isShowing and later calls all refer to the new instance.
 */
package app.challenge.dialogs

import android.app.Activity
import android.view.View
import com.renvoria.kids.R
import dialogs.CoursePurchaseLoginDialog
import dialogs.CoursePurchasedDialog
import dialogs.VerifyPurchaseDialog
import dialogs.VerifyPurchaseErrorDialog
import dialogs.VerifyPurchaseSuccessDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class OwnershipDialogs(private val activity: Activity) {

    /**
     * This is a var because showViewLibrary replaces it; close and isShowing always act on the
     * current instance.
     */
    private var dialog = RenvoriaDialog(activity)

    fun close() {
        dialog.close()
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun showCourseOwned(dismissCallback: () -> Unit) {
        dialog.init(null, dialog.context.getString(R.string.marketplace_course_already_owned), RenvoriaDialog.DialogType.COURSE_OWNED)
        // The OK button reads onCloseRunnable only when clicked, so it runs the Runnable assigned
        // below rather than any earlier one.
        dialog.addOkButton { dialog.onCloseRunnable.run() }
        dialog.setCloseButtonVisibility(View.GONE)
        dialog.onCloseRunnable = Runnable { close() }
        // dismissCallback is tied to the dialog's dismissal, not to the OK button itself.
        dialog.setOnDismissListener { dismissCallback.invoke() }
        dialog.present()
    }

    /**
     * A new dialog is built so the purchased presenter starts without the previous dialog's
     * buttons or listeners. Every later call then uses this new instance.
     */
    fun showViewLibrary(viewLibraryCallback: () -> Unit) {
        close()
        dialog = RenvoriaDialog(activity)
        dialog.showWithPresenter(CoursePurchasedDialog(dialog, viewLibraryCallback), false)
    }

    fun showPresenterDialog() {
        dialog.showWithPresenter(CoursePurchaseLoginDialog(dialog))
    }

    fun showPurchaseDialog(messageId: Int, errorMsg: String?, showContactSupport: Boolean, contactSupportCallback: () -> Unit, restoreCallback: () -> Unit) {
        dialog.showWithPresenter(VerifyPurchaseErrorDialog(dialog, messageId, errorMsg, showContactSupport, contactSupportCallback, restoreCallback), false)
    }

    fun showRestoreDialog() {
        dialog.showWithPresenter(VerifyPurchaseSuccessDialog(dialog), false)
    }

    /**
     * Unlike showCourseOwned, this adds no OK button and sets no dismiss listener.
     */
    fun showSubscriptionOwned(message: String?) {
        dialog.init(null, message, RenvoriaDialog.DialogType.SUBSCRIPTION_OWNED)
        dialog.setCloseButtonVisibility(View.GONE)
        dialog.onCloseRunnable = Runnable { close() }
        dialog.present()
    }

    fun showMessage(msg: String) {
        dialog.showWithPresenter(VerifyPurchaseDialog(dialog, msg), false)
    }
}
