/*
 * Shows the player id terms dialog, with links to the privacy policy and terms, a message that
 * depends on withEmail, and Cancel and Agree buttons that report false or true to agreeCallback.
 * Neither button handler closes the dialog itself. The content view is attached before the buttons
 * are added.
 */
package dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvoria.kids.R
import app.ui.binding.PlayerIdTermsContentBinding
import app.api.findActivity
import app.api.setOnSafeClickListener
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import app.android.dpToPx
import app.android.openUrl

class PlayerIdTermsPresenter(
        private val dialog: RenvoriaDialog,
        private val withEmail: Boolean,
        private val agreeCallback: (Boolean) -> Unit
) : DialogPresenter(dialog) {

    override fun onCreate() {
        super.onCreate()

        dialog.init(null, null, RenvoriaDialog.DialogType.PLAYER_ID_TERMS)

        // Inflated with dialogView as the parent for layout params but not attached to it;
        // addContentView attaches it.
        val binding = PlayerIdTermsContentBinding.inflate(LayoutInflater.from(dialog.context), dialog.dialogView, false)
        dialog.addContentView(binding.root)

        binding.privacyPolicyButton.setOnSafeClickListener { openPrivacyPolicy() }
        binding.termsAndConditionsButton.setOnSafeClickListener { openTerms() }
        binding.termsMessageTextView.text =
                if (withEmail)
                    dialog.context.getText(R.string.player_id_terms_message)
                else
                    dialog.context.getText(R.string.player_id_terms_message_without_email)

        // The casts require MarginLayoutParams; the margins of 24 and 8 dp here and 8 and 24 dp on
        // Agree leave 16 dp between the buttons and 24 dp at each outer edge.
        dialog.addCancelButton { onCancel() }.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).marginStart = 24.dpToPx.toInt()
            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 8.dpToPx.toInt()
        }

        dialog.addButton(dialog.context.getString(R.string.player_id_terms_agree), R.color.colorTextLight, R.color.green2) { onAgree() }.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).marginStart = 8.dpToPx.toInt()
            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 24.dpToPx.toInt()
        }
    }

    private fun openPrivacyPolicy() {
        openUrl(SettingsPresenter.getPrivacyPolicyUrl())
    }

    private fun openTerms() {
        openUrl(SettingsPresenter.getTermsUrl())
    }

    private fun onCancel() {
        agreeCallback(false)
    }

    private fun onAgree() {
        agreeCallback(true)
    }

    private fun openUrl(url: String) {
        // If no activity can be found from the context, the URL is not opened and nothing is
        // reported.
        dialog.context.findActivity()?.openUrl(url)
    }
}
