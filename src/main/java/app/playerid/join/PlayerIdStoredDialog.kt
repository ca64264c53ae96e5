/*
 * Shows a dialog telling the user that a player ID was stored for the named organisation. Its
 * close button is hidden and it has a single "got it" button. Both the close request and that
 * button go through close(), so onClose runs either way.
 */
package app.playerid.join

import android.content.Context
import android.view.View
import com.renvoria.kids.R
import app.android.format2
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class PlayerIdStoredDialog @JvmOverloads constructor(context: Context, orgName: String, private val onClose: () -> Unit = {}) : RenvoriaDialog(context) {

    private val dialogType = DialogType.PLAYER_ID_STORED

    init {
        val title = context.resources.getString(R.string.player_id_stored_dialog_title)
        val message = context.resources.getString(R.string.player_id_stored_dialog_message).format2(orgName)

        init(title, message, dialogType)
        setCloseButtonVisibility(View.GONE)
        onCloseRunnable = Runnable(::onCloseRequested)
        addButton(context.resources.getString(R.string.got_it), R.color.colorTextLight, R.color.green2, ::onGotItClicked)
    }

    private fun onCloseRequested() {
        close()
    }

    private fun onGotItClicked(@Suppress("UNUSED_PARAMETER") _view: View) {
        close()
    }

    // The callback runs after the base dialog has closed; it defaults to doing nothing when none
    // is passed.
    override fun close() {
        super.close()
        onClose.invoke()
    }
}
