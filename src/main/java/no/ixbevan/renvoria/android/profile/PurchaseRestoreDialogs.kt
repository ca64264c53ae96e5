/*
 * Builds the dialogs of the purchase-restore flow: a login prompt, a progress dialog, an error
 * result and a success result. Both the dialog and its dismissal come from the caller, through
 * getDialog and hideDialog. Each method fills the dialog it gets with init, buttons or inflated
 * content, then presents it with present(false). If getDialog returns null, no dialog is shown.
 * Apart from showRestoringDialog, each method calls hideDialog before asking for a new dialog, so
 * a result or prompt replaces whatever is showing, such as the progress dialog.
 */
package no.ixbevan.renvoria.android.profile

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.RestorePurchaseResultBinding
import app.ui.binding.RestoringPurchasesBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

/**
 * Class for showing dialogs related to the Purchase Restore feature
 * */
class PurchaseRestoreDialogs(
        private val getDialog: () -> RenvoriaDialog?,
        private val hideDialog: () -> Unit ) {

    fun showRestoreSubscriptionDialog(onClickLoginCallback: () -> Unit) {

        // Any showing dialog is hidden before a new one is requested, so two restore dialogs are
        // not on screen together.
        hideDialog()

        val dialog = getDialog()

        dialog?.let { restorePurchaseDialog ->

            val resources = restorePurchaseDialog.context.resources
            restorePurchaseDialog.init(
                    resources.getString(R.string.restore_subscription),
                    resources.getString(R.string.restore_subscription_login_message),
                    RenvoriaDialog.DialogType.RESTORE_PURCHASE)


            restorePurchaseDialog.setCloseButtonVisibility(View.GONE)
            // Cancel only hides the dialog, and the login callback is not called.
            restorePurchaseDialog.addButton(resources.getText(R.string.cancel), R.color.colorText1, R.color.gray1) { hideDialog() }
            // The login callback runs before the dialog is hidden, so it can start the login while
            // this prompt is still showing.
            restorePurchaseDialog.addButton(resources.getText(R.string.log_in), R.color.colorTextLight, R.color.green2) {
                onClickLoginCallback()
                hideDialog()
            }

            restorePurchaseDialog.present(false)
        }
    }

    fun showRestoreErrorDialog(errorMessage: String) {

        hideDialog()

        val dialog = getDialog()

        dialog?.let { restorePurchaseDialog ->

            restorePurchaseDialog.init(
                    restorePurchaseDialog.context.resources.getString(R.string.verify_error_title),
                    null,
                    RenvoriaDialog.DialogType.RESTORE_PURCHASE)

            // The close button stays visible here, and closing the dialog goes through hideDialog
            // so the caller's dismissal logic runs.
            restorePurchaseDialog.setOnCloseRunnable { hideDialog() }

            val content = RestorePurchaseResultBinding.inflate(
                LayoutInflater.from(restorePurchaseDialog.context),
                restorePurchaseDialog.dialogView,
                false
            )

            content.text.setText(errorMessage)
            content.icon.setImageDrawable(ContextCompat.getDrawable(restorePurchaseDialog.context, R.drawable.ic_error))

            restorePurchaseDialog.addContentView(content.container)

            restorePurchaseDialog.present(false)
        }
    }

    /**
     * No hideDialog call comes first, so the progress dialog is expected to be replaced later by
     * the error or success dialog, which do hide first.
     */
    fun showRestoringDialog() {

        val dialog = getDialog()

        dialog?.let { restorePurchaseDialog ->

            restorePurchaseDialog.init(null, null, RenvoriaDialog.DialogType.RESTORE_PURCHASE)
            // The close button is hidden, so the user cannot dismiss the progress dialog.
            restorePurchaseDialog.setCloseButtonVisibility(View.GONE)

            val content = RestoringPurchasesBinding.inflate(
                LayoutInflater.from(restorePurchaseDialog.context),
                restorePurchaseDialog.dialogView,
                false
            )

            content.text.setText(restorePurchaseDialog.context.getString(R.string.restoring_purchase))

            restorePurchaseDialog.addContentView(content.layout)

            restorePurchaseDialog.present(false)
        }
    }

    fun showRestoreSuccessDialog(onSuccess: () -> Unit) {

        hideDialog()

        val dialog = getDialog()

        dialog?.let { restorePurchaseDialog ->
            restorePurchaseDialog.init(null, null, RenvoriaDialog.DialogType.RESTORE_PURCHASE)
            restorePurchaseDialog.setCloseButtonVisibility(View.GONE)

            val content = RestorePurchaseResultBinding.inflate(
                LayoutInflater.from(restorePurchaseDialog.context),
                restorePurchaseDialog.dialogView,
                false
            )

            content.text.setText(restorePurchaseDialog.context.getString(R.string.success))
            content.icon.setImageDrawable(ContextCompat.getDrawable(restorePurchaseDialog.context, R.drawable.ic_success))

            restorePurchaseDialog.addContentView(content.container)

            restorePurchaseDialog.present(false)
        }

        // onSuccess runs after the success dialog is presented, and it runs even when getDialog
        // returned null and nothing was shown.
        onSuccess()
    }
}
