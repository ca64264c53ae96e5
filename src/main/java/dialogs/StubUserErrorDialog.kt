/*
 * Shows an error after stub-user work fails, turning the numeric errorCode into a message and
 * offering a retry button. AccountManager is injected in init because the 401 branch reads its
 * authentication state.
 */
package dialogs

import android.view.View
import app.android.format2
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import javax.inject.Inject

class StubUserErrorDialog(
    private val view: RenvoriaDialog,
    private val errorCode: Int,
    private val tryAgainCallback: () -> Unit
) : DialogPresenter(view) {

    @Inject
    lateinit var accountManager: AccountManager

    init {
        RenvoriaApplication.getInstance(view.context).inject(this)
    }

    /**
     * 0 maps to the connection-failed text and -1001 to re-authentication failure. 401 depends on
     * whether a user or stub user is authenticated. Any other code gets the generic message with
     * the code: for example, 500 is formatted in as "500".
     */
    private fun getErrorMessage(errorCode: Int) = when (errorCode) {
        0 -> view.context.getString(R.string.connection_failed)
        -1001 -> view.context.getString(R.string.reauthenticate_failed)
        401 -> {

            if (accountManager.isUserOrStubUserAuthenticated) {
                view.context.getString(R.string.default_error_message_with_code).format2(errorCode.toString())
            } else {
                view.context.getString(R.string.reauthenticate_failed)
            }
        }
        else -> view.context.getString(R.string.default_error_message_with_code).format2(errorCode.toString())
    }

    /**
     * Does not close the dialog; what happens next is left to tryAgainCallback.
     */
    private fun onTryAgainClick(view: View) {
        tryAgainCallback()
    }

    override fun onCreate() {
        super.onCreate()

        view.apply {

            init(
                context.resources.getString(R.string.default_error_title),
                getErrorMessage(errorCode),
                RenvoriaDialog.DialogType.ERROR_STUB_USER
            )

            addButton(
                context.resources.getText(R.string.retry),
                R.color.colorTextLight,
                R.color.blue2,
                ::onTryAgainClick
            )
        }
    }
}
