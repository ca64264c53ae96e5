/*
 * Fills a subscription-purchased dialog with fixed strings and lets the content's own close button
 * replace the dialog frame's close button.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import app.android.makeVisible
import app.ui.binding.SubscriptionCongratsDialogBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

/**
 * The notice after a content subscription purchase. The explore button shows only when the
 * purchase named content to open, and it closes the dialog before running the callback.
 */
class CongratsDialogPresenter(
    private val view: RenvoriaDialog,
    private val hasContentToExplore: Boolean,
    private val exploreContentCallback: () -> Unit
) : DialogPresenter(view) {

    override fun onCreate() {
        super.onCreate()

        view.init(null, null, RenvoriaDialog.DialogType.CONTENT_SUBSCRIPTION_PURCHASED)
        // Hidden because the content's closeButton is the way to close.
        view.setCloseButtonVisibility(View.GONE)

        val binding = SubscriptionCongratsDialogBinding.inflate(LayoutInflater.from(view.context), view.dialogView, false).apply {
            titleView.setText(R.string.success)
            messageView.setText(R.string.subscribe_thanks_logged_in)
            closeButton.setText(R.string.close)
            closeButton.setOnClickListener { view.close() }
            // Hidden first, so that only hasContentToExplore shows it; makeVisible returns the
            // button, which lets the label be set in the same call.
            exploreContentButton.visibility = View.GONE
            if (hasContentToExplore) {
                exploreContentButton.makeVisible().setText(R.string.campaign_page_explore_content_button)
                exploreContentButton.setOnClickListener {
                    view.close()
                    exploreContentCallback()
                }
            }
        }

        view.addContentView(binding.root)
    }
}
