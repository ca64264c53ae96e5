/*
 * Opens the subscription upgrade flow for the kids feature from one activity, and registers itself
 * on that activity's lifecycle at construction so cleanup runs when it is destroyed. On destroy it
 * dismisses any held upsell dialog and drops the reference so it does not outlive the activity.
 */
package brariza

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialogs.UpsellDialog
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.BaseActivity

class BrariZaObserver(
    private val activity: BaseActivity,
    private val subscriptionRepository: SubscriptionRepository
) : DefaultLifecycleObserver {
    private var upsellDialog: UpsellDialog? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Can be null when the repository has no upsell product for the kids feature; that null goes
     * into the flow data unchanged.
     */
    private fun getKidsProduct(): Product? = subscriptionRepository.getUpsellProductForFeature(Feature.RENVORIA_KIDS)

    fun showUpsell(position: String, unlockType: UnlockType) {

        SubscriptionFlowHelper.openUpgradeFlow(
            activity,
            SubscriptionFlowData(position, getKidsProduct()),
            unlockType
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        upsellDialog?.dismiss()
        upsellDialog = null
    }
}
