/*
 * Builds a confirmation dialog on a supplied RenvoriaDialog that names the page being unfollowed.
 * It has no close button, and there are two choices: cancel closes the dialog, while confirm runs
 * the caller's callback without closing it here.
 */
package follow

import android.view.View
import callbacks.VoidCallback
import com.renvoria.kids.R
import dialogs.DialogPresenter
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import app.android.DimensionUtils

class UnfollowDialog(dialog: RenvoriaDialog, pageName: String, onUnfollow: VoidCallback) : DialogPresenter(dialog) {
    init {
        with(dialog) {
            val activity = dialog.activity
            init(
                activity.resources.getString(R.string.unfollow_user_title),
                activity.resources.getString(R.string.unfollow_user_message, pageName),
                RenvoriaDialog.DialogType.UNFOLLOW
            )

            setCloseButtonVisibility(View.GONE)
            setMessageViewSideMargin(DimensionUtils.dpToPx(24).toInt())
            setButtonsSideMargin(DimensionUtils.dpToPx(16).toInt())

            addButton(activity.resources.getString(R.string.unfollow_user_cancel), R.color.gray5, R.color.gray1) {
                close()
            }

            // The confirm button uses the title string as its label.
            addButton(activity.resources.getString(R.string.unfollow_user_title), R.color.gray1, R.color.green2) {
                onUnfollow.invoke()
            }
        }
    }
}
