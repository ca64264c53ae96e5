/*
 * Shows a confirmation dialog that asks whether to replace one goal type with another. onCreate
 * fills the view with a title, an HTML message naming both types, margins and two buttons. Each
 * button runs its callback, then closes the dialog, and the built-in close button is hidden.
 */
package feature.bellalor.dialog

import android.text.Html
import android.view.View
import app.android.DimensionUtils
import app.android.prepareForHtml
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType

class ReplaceGoalDialogPresenter(
    view: RenvoriaDialog,
    private val previousType: BellaLorType,
    private val newType: BellaLorType,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
) : DialogPresenter(view) {

    private val dialogView: RenvoriaDialog = view

    /**
     * The callback runs before the dialog closes, so it still happens even if closing tears the
     * view down.
     */
    private fun onCancelClicked(clicked: View?) {
        onCancel.invoke()
        dialogView.close()
    }

    private fun onConfirmClicked(clicked: View?) {
        onConfirm.invoke()
        dialogView.close()
    }

    override fun onCreate() {
        super.onCreate()

        val resources = dialogView.context.resources
        // Inserts the display strings of previousType and newType into the message in that order,
        // then prepares the result for HTML parsing.
        val message = resources.getString(
            R.string.weekly_goal_uncategorized_renvoria_replace_goal_dialog_message,
            resources.getString(previousType.text),
            resources.getString(newType.text)
        ).prepareForHtml()
        
        dialogView.init(
            resources.getString(R.string.weekly_goal_uncategorized_renvoria_replace_goal_dialog_title),
            Html.fromHtml(message),
            RenvoriaDialog.DialogType.REPLACE_WEEKLY_GOAL
        )
        
        // Margins are given in dp and converted to pixels, so the layout stays the same across
        // screen densities.
        dialogView.setMessageViewSideMargin(DimensionUtils.dpToPx(24).toInt())
        dialogView.setButtonsBottomMargin(DimensionUtils.dpToPx(24).toInt())
        dialogView.setButtonsSideMargin(DimensionUtils.dpToPx(16).toInt())

        // Buttons appear in the order added: cancel in gray first, then confirm in blue.
        dialogView.addButton(
            resources.getString(R.string.weekly_goal_uncategorized_renvoria_replace_goal_dialog_cancel),
            R.color.gray5,
            R.color.gray1
        ) { onCancelClicked(it) }

        dialogView.addButton(
            resources.getString(R.string.weekly_goal_uncategorized_renvoria_replace_goal_dialog_confirm),
            R.color.white,
            R.color.blue2
        ) { onConfirmClicked(it) }

        dialogView.setCloseButtonVisibility(View.GONE)
    }
}
