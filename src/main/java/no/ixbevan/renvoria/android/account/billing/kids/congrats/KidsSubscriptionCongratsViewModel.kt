package no.ixbevan.renvoria.android.account.billing.kids.congrats

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager

/**
 * State of the kids congratulations screen; the account manager is injected into its field.
 */
class KidsSubscriptionCongratsViewModel : ViewModel() {

    @Inject
    lateinit var accountManager: AccountManager
}
