/*
 * Reports a failed purchase verification. onCreate inflates the subscription content layout, fills
 * its text, shows the error icon and then adds buttons. Contact support appears only when
 * showContactSupport is true, while restore purchases is always added. Neither handler closes the
 * dialog; each one only runs its callback.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import app.android.makeVisible
import app.ui.binding.SubscriptionDialogContentBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

internal class VerifyPurchaseErrorDialog(
    private val view: RenvoriaDialog,
    private val errorCode: Int,
    private val message: String?,
    private val showContactSupport: Boolean,
    private val contactSupportCallback: () -> Unit,
    private val restoreCallback: () -> Unit
) : DialogPresenter(view) {

    private fun onContactSupportClick(view: View) {
        contactSupportCallback()
    }

    private fun onRestoreClick(view: View) {
        restoreCallback()
    }

    override fun onCreate() {
        super.onCreate()

        view.run {

            // The message is passed as null because the inflated content view carries the text
            // instead.
            init(context.resources.getString(R.string.verify_error_title), null, RenvoriaDialog.DialogType.VERIFY_PURCHASE_ERROR)

            setCloseButtonVisibility(View.GONE)

            val binding = SubscriptionDialogContentBinding.inflate(
                LayoutInflater.from(context),
                dialogView,
                false
            )

            // A non-null message is shown as it is. Otherwise errorCode is formatted into
            // R.string.error_code: for example, 402 becomes getString(R.string.error_code, "402").
            binding.subscriptionDialogText.text = this@VerifyPurchaseErrorDialog.message
                ?: context.getString(R.string.error_code, errorCode.toString())

            // setBackgroundResource is chained onto the value that makeVisible returns.
            binding.iconView
                .makeVisible()
                .setBackgroundResource(R.drawable.ic_error)

            addContentView(binding.root)

            if (this@VerifyPurchaseErrorDialog.showContactSupport) {
                addButton(
                    context.resources.getText(R.string.contact_support),
                    R.color.colorText1,
                    R.color.gray1,
                    ::onContactSupportClick
                )
            }

            // Added after the optional support button, so restore purchases always comes last.
            addButton(context.resources.getText(R.string.restore_purchases), R.color.colorTextLight, R.color.green2, ::onRestoreClick)
        }
    }
}
