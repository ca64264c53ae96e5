/*
 * Tells the user a participant identifier is already in use, using fixed strings. The close icon
 * is hidden, so the OK button, which only calls close(), is the way out.
 */
package app.dialogs

import android.app.Activity
import android.view.View
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class ParticipantIdExistsDialog(activity: Activity) : RenvoriaDialog(activity) {
    private val dialogType = DialogType.PARTICIPANT_ID_EXISTS

    init {
        val title = context.resources.getString(R.string.player_identifier_already_used_title)
        val message = context.resources.getString(R.string.player_identifier_already_used_message)

        init(title, message, dialogType)
        setCloseButtonVisibility(View.GONE)

        onCloseRunnable = Runnable { close() }
        addOkButton { close() }
    }
}
