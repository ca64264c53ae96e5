/*
 * Shows a dialog of the given type with no title or message, whose content is an inflated progress
 * layout showing the given text; the close button is hidden and no buttons are added.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ChallengeProgressBinding
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class MessageDialogPresenter(private val dialog: RenvoriaDialog, private val dialogType: RenvoriaDialog.DialogType,
                             private val text: String) : DialogPresenter(dialog) {

    override fun onCreate() {
        super.onCreate()
        dialog.init(null, null, dialogType)

        val binding = ChallengeProgressBinding.inflate(LayoutInflater.from(dialog.context), dialog.dialogView, false)
        binding.progressText.text = text
        dialog.setCloseButtonVisibility(View.GONE)

        dialog.addContentView(binding.root)
    }

}
