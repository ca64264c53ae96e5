/*
 * A web settings row that opens the profile URL under the profile_settings title and, when its web
 * view is destroyed, forces a user data update that also accepts a null avatar. Injection runs in
 * init, so both lateinit fields are set before any callback can read them.
 */
package no.ixbevan.renvoria.android.profile

import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class ProfileRefreshSection(
    view: SettingsActivity
) : WebSettingsItem(view, SettingsPresenter.getProfileUrl(), view.getString(R.string.profile_settings)) {
    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var accountManager: AccountManager

    init {
        RenvoriaApplication.getAppComponent(view).inject(this)
    }

    /**
     * Forcing the update reloads user data even if a recent copy exists, so the app picks up what
     * the profile page changed.
     */
    override fun onWebViewDestroyed() {
        accountStatusUpdater.updateUserData {
            force = true
            acceptNullAvatar = true
        }
    }
}
