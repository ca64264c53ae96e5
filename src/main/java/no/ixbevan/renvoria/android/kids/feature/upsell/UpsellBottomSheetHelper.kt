/*
 * Opens the upgrade flow for the kids feature and ties itself to the hosting activity's lifecycle.
 * The init block registers the helper as an observer, so its onDestroy runs when the activity is
 * destroyed. Each showUpsell call looks up the upsell product again and passes it, with the
 * position and unlock type, to SubscriptionFlowHelper.
 */
package no.ixbevan.renvoria.android.kids.feature.upsell

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.common.BaseActivity

import bottomsheet.UpsellBottomSheet

class UpsellBottomSheetHelper(
    private val activity: BaseActivity,
    private val subscriptionRepository: SubscriptionRepository,
) : DefaultLifecycleObserver {

    private var bottomSheet: UpsellBottomSheet? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    fun showUpsell(position: String, unlockType: UnlockType) {
        SubscriptionFlowHelper.openUpgradeFlow(
            activity,
            SubscriptionFlowData(position, getKidsProduct()),
            unlockType = unlockType,
        )
    }

    /**
     * This may return null, and the null is passed into SubscriptionFlowData unchanged.
     */
    private fun getKidsProduct(): Product? {
        return subscriptionRepository.getUpsellProductForFeature(Feature.RENVORIA_KIDS)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        bottomSheet?.dismiss()
        // The reference is cleared after dismissing, so a later onDestroy call finds nothing to
        // dismiss.
        bottomSheet = null
    }
}
