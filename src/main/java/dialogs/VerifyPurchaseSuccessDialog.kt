/*
 * Uses the same content layout as VerifyPurchaseDialog, but shows the success string and a success
 * icon instead of a loading indicator, also with the close button hidden. The content is built in
 * onCreate.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import app.android.makeVisible
import app.ui.binding.SubscriptionDialogContentBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class VerifyPurchaseSuccessDialog(private val view: RenvoriaDialog) : DialogPresenter(view) {
    override fun onCreate() {
        super.onCreate()

        view.init(null, null, RenvoriaDialog.DialogType.VERIFY_PURCHASE_SUCCESS)
        view.setCloseButtonVisibility(View.GONE)

        val binding = SubscriptionDialogContentBinding.inflate(LayoutInflater.from(view.context), view.dialogView, false).apply {
            subscriptionDialogText.text = view.context.resources.getString(R.string.success)
            // makeVisible returns a value on which the icon background is set in the same
            // expression.
            iconView.makeVisible().setBackgroundResource(R.drawable.ic_success)
        }

        view.addContentView(binding.root)
    }
}
