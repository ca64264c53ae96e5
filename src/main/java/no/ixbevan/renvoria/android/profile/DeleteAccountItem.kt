/*
 * A settings entry that opens the delete-account web page under the delete_account title. When its
 * web view is destroyed, it asks AccountStatusUpdater for a forced user-data refresh that accepts
 * a null avatar.
 */
package no.ixbevan.renvoria.android.profile

import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class DeleteAccountItem(view: SettingsActivity) :
    WebSettingsItem(view, SettingsPresenter.getDeleteAccountUrl(), view.getString(R.string.delete_account)) {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    init {
        // Injection must happen here in init, because onWebViewDestroyed reads
        // accountStatusUpdater and a lateinit field read before injection throws.
        RenvoriaApplication.getInstance(view).inject(this)
    }

    override fun onWebViewDestroyed() {
        accountStatusUpdater.updateUserData {
            force = true
            acceptNullAvatar = true
        }
    }
}
