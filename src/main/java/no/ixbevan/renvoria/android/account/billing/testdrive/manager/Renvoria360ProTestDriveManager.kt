/*
 * Decides whether the 360 Pro test drive and its dialogs should be offered. It combines
 * business-user status, the absence of a standard subscription, eligibility to upgrade to PRO360,
 * a feature flag, and the stored shown-flags kept in the util.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive.manager

import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.testdrive.Renvoria360ProTestDriveUtil

class Renvoria360ProTestDriveManager @Inject constructor(
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository
) {
    /**
     * This returns true only when all four checks pass, and && stops at the first failure, so the
     * later account and repository calls are skipped.
     */
    fun is360ProTestDriveAvailable(): Boolean {
        return accountManager.isBusinessUser &&
                !accountManager.hasActiveStandardSubscription() &&
                subscriptionRepository.canUserUpgradeToStandardSubscriptionPlan(Product.PRO360) &&
                accountManager.hasFeature(Feature.TEST_DRIVE_360_PRO)
    }

    fun shouldShowPro360TestDriveDialog(isPro360TestDriveDialogAlreadyShown: Boolean): Boolean {
        val isBusinessUser = accountManager.isBusinessUser
        if (!isBusinessUser) return false

        val is360ProTestDriveAvailable =
            is360ProTestDriveAvailable() &&
                    !Renvoria360ProTestDriveUtil.INSTANCE.is360ProTestDriveDialogShown()

        // Only the "Player" age-gate style also respects the caller's already-shown flag. For
        // example, an available test drive with an unset stored flag gives false here only if the
        // argument is true.
        return if (accountManager.getAgeGateUsageStyle() == "Player") {
            is360ProTestDriveAvailable && !isPro360TestDriveDialogAlreadyShown
        } else {
            is360ProTestDriveAvailable
        }
    }

    fun showPro360TestDriveDialogInDiscover(): Boolean {
        // The stored discover flag is checked first, so availability is queried only while that
        // flag is set.
        return Renvoria360ProTestDriveUtil.shouldShowPro360TestDriveDialogInDiscover() && is360ProTestDriveAvailable()
    }
}
