/*
 * Builds the confirmation dialog shown before a draft is discarded. The private constructor forces
 * callers through create(), which fills the title and message from string resources and uses the
 * DISCARD_DRAFT type.
 */
package app.skin

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class DiscardChangesDialog private constructor(activity: AppCompatActivity) : RenvoriaDialog(activity) {

    companion object {
        fun create(activity: AppCompatActivity): DiscardChangesDialog {
            val discardChangesDialog = DiscardChangesDialog(activity)
            val dialogTitle: String = activity.getString(R.string.discard_changes_dialog_title)
            val dialogSubtitle: String = activity.getString(R.string.discard_changes_dialog_message)
            discardChangesDialog.init(
                dialogTitle,
                dialogSubtitle,
                RenvoriaDialog.DialogType.DISCARD_DRAFT,
            )
            // This runs after init, so the returned dialog has no close button.
            discardChangesDialog.setCloseButtonVisibility(View.GONE)
            return discardChangesDialog
        }
    }
}
