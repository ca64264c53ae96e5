/*
 * Shows a message with a loading indicator and no close button. The content is built in onCreate,
 * so none of it exists until that lifecycle call runs.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import app.android.makeVisible
import app.ui.binding.SubscriptionDialogContentBinding
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class VerifyPurchaseDialog(private val view: RenvoriaDialog, private val message: String) : DialogPresenter(view) {

    override fun onCreate() {
        super.onCreate()

        view.init(null, null, RenvoriaDialog.DialogType.VERIFY_PURCHASE)
        view.setCloseButtonVisibility(View.GONE)

        // attachToRoot is false because addContentView adds the root.
        val binding = SubscriptionDialogContentBinding.inflate(LayoutInflater.from(view.context), view.dialogView, false).apply {
            subscriptionDialogText.text = message
            loadingView.makeVisible()
        }

        view.addContentView(binding.root)
    }
}
