/*
 * Builds small UI pieces and shows the app's dialogs from an Activity. The icon helper turns an
 * optional size into equal start and end margins. The inset helper lets a dialog window draw edge
 * to edge. Each present function builds one dialog, calls present(false) on it and returns that
 * same dialog so the caller keeps a reference.
 */
package app.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import app.dialogs.AppUpdateDialog
import app.dialogs.ChallengeNotSupportedDialog
import app.dialogs.ChallengeNotSupportedDialog2
import app.dialogs.QuizNotSupportedDialog
import app.dialogs.ParticipantIdExistsDialog
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

fun createImageView(context: Context, drawableRes: Int, size: Int?): ImageView {
    val ivIcon = ImageView(context)
    val lParams = LinearLayout
        .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    // size is read as density-independent units, scaled by screen density and truncated; for
    // example 8 at density 1.5 gives 12 pixels, and a null size gives no margin.
    val sizePx = size?.let { (it.toFloat() * context.resources.displayMetrics.density).toInt() } ?: 0
    lParams.marginStart = sizePx
    lParams.topMargin = 0
    lParams.marginEnd = sizePx
    lParams.bottomMargin = 0
    ivIcon.layoutParams = lParams
    ivIcon.adjustViewBounds = true
    ivIcon.loadImageResource(drawableRes)
    return ivIcon
}

fun Dialog.applyDialogWindowInsets(activity: Activity) {
    val actionBar = activity.actionBar
    // Fitting to system windows is turned off only when the activity has no action bar or has a
    // visible one; with a hidden action bar, or with no window, the dialog is left unchanged.
    if (actionBar == null || actionBar.isShowing) {
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }
}

fun Activity.presentGameDialog(
    gameSource: RenvoriaGame.GameSource?
): RenvoriaDialog = AppUpdateDialog(this, gameSource).also { it.present(false) }

fun Activity.presentDialog(): RenvoriaDialog = ChallengeNotSupportedDialog(this).also { it.present(false) }

fun Activity.presentMessage(@StringRes messageRes: Int = R.string.renvoria_not_supported_message): RenvoriaDialog =
    QuizNotSupportedDialog(this, messageRes).also { it.present(false) }

fun Activity.presentUnsupportedDialog(): RenvoriaDialog =
    ParticipantIdExistsDialog(this).also { it.present(false) }

fun Activity.presentChallengeDialog(challengeId: String): RenvoriaDialog =
    ChallengeNotSupportedDialog2(this, challengeId).also { it.present(false) }
