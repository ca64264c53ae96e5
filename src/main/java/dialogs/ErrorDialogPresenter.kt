/*
 * Shows an error dialog with a fixed title, a message chosen from the error code and the login
 * state, and an OK button that runs the close handler set by the base class.
 */
package dialogs

import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import app.android.format2

class ErrorDialogPresenter(private val dialog: RenvoriaDialog, private val errorCode: Int) : DialogPresenter(dialog) {

    @Inject
    lateinit var accountManager: AccountManager

    init {
        RenvoriaApplication.getApplicationComponent(dialog.context).inject(this)
    }

    override fun onCreate() {
        super.onCreate()

        val title: String = dialog.context.getString(R.string.create_assignment_failed)
        // 0 means no connection; -1001 and an unauthenticated 401 ask for a new login
        val errorMessage: String = when {
            errorCode == 0 -> dialog.context.getString(R.string.connection_failed)
            // && binds tighter than ||, so -1001 always asks for a new login, but 401 does so only
            // when nobody is authenticated; a 401 for a signed-in user falls to the generic
            // message with the code, e.g. "401".
            errorCode == -1001 || errorCode == 401 && !accountManager.isUserOrStubUserAuthenticated() ->
                dialog.context.getString(R.string.reauthenticate_failed)
            else -> dialog.context.getString(R.string.default_error_message_with_code).format2(errorCode.toString())
        }
        dialog.init(title, errorMessage, RenvoriaDialog.DialogType.INFO)
        dialog.addButton(dialog.context.getString(R.string.ok), R.color.colorTextLight, R.color.blue2) { view -> close() }
    }

    private fun close() {
        // This is the runnable set in super.onCreate, which closes the dialog.
        dialog.onCloseRunnable.run()
    }
}
