/*
 * Builds a dialog telling the user an update is needed, picking the message from where the game
 * comes from. It offers one store button that opens the default app store and then closes the
 * dialog. All setup runs in the constructor's init block, and closing from the dialog's own close
 * action also just calls close().
 */
package app.dialogs

import android.app.Activity
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.AppStoreLauncher
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class AppUpdateDialog(activity: Activity, gameSource: RenvoriaGame.GameSource?) : RenvoriaDialog(activity) {
    private val dialogType: DialogType = DialogType.APP_UPDATE_NEEDED

    init {
        val title = context.resources.getString(R.string.update_needed_title)
        // CHALLENGE and CREATOR get their own messages; a null source or any other source falls
        // through to the play-game message.
        val message = when (gameSource) {
            RenvoriaGame.GameSource.CHALLENGE -> context.resources.getString(R.string.join_game_update_needed_message)
            RenvoriaGame.GameSource.CREATOR -> context.resources.getString(R.string.edit_renvoria_update_needed_message)
            else -> context.resources.getString(R.string.play_game_update_needed_message)
        }
        init(title, message, dialogType)
        onCloseRunnable = Runnable { close() }
        val targetAppStore = AppStore.defaultStore()
        addButton(context.resources.getString(AppStore.defaultStore().openButtonStringId), R.color.colorTextLight, R.color.gray5) {
            // The store is launched before close() so the activity passed in is still used while
            // the dialog is open.
            AppStoreLauncher.launch(activity, targetAppStore)
            close()
        }
    }
}
