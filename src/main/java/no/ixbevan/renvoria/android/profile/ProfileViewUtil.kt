package no.ixbevan.renvoria.android.profile

import androidx.appcompat.app.AppCompatActivity
import app.crashreporting.CrashReporter
import app.theme.isDarkThemeEnabled
import app.create.PushTokenStore
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.common.collectQuameRelData
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity
import quamerel.QuameRelViewModel

/**
 * Stateless helpers for the profile screen's plan overview and subscription plan list.
 */
object ProfileViewUtil {

    /**
     * Sets up the create-renvoria menu before opening the plan overview dialog, so the menu is
     * already prepared for PLAN_OVERVIEW when the dialog uses createRenvoriaMenuUtil. onBeforeOpen
     * may be null, in which case that callback does nothing.
     */
    fun showQuameRelMenu(
        activity: AppCompatActivity,
        accountManager: AccountManager,
        quameRelManager: QuameRelViewModel,
        createRenvoriaMenuUtil: PushTokenStore,
        dialogThemeRes: Int,
        onBeforeOpen: (() -> Unit)? = null,
    ) {
        showCreateRenvoriaMenu(activity, CreateRenvoriaPosition.PLAN_OVERVIEW, createRenvoriaMenuUtil)
        // Closing through the dialog's own close path clears the shown flag. The last lambda
        // marks the new features as seen instead.
        activity.collectQuameRelData(
            quameRelManager.state,
            activity.isDarkThemeEnabled(dialogThemeRes),
            quameRelManager::clearNewFeatureBadge,
            { invokeOptionalCallback(onBeforeOpen) },
            accountManager,
            quameRelManager.getCreationManager(),
            createRenvoriaMenuUtil,
            { closeQuameRel(quameRelManager) }
        )
    }

    /**
     * Both listeners are registered before notifyPresenterReady() is called on the view.
     */
    fun showSubscriptionPlans(
        subscriptionPlans: SubscriptionPlansView,
        onSubscriptionProductSelected: (SubscriptionProduct) -> Unit
    ) {
        subscriptionPlans.setItemClickListener { subscriptionProduct ->
            notifySubscriptionSelected(onSubscriptionProductSelected, subscriptionProduct)
        }
        subscriptionPlans.setOnPromotionBannerClickedListener {
            openPromotionScreen(subscriptionPlans, it)
        }
        subscriptionPlans.notifyPresenterReady()
    }

    /**
     * A null callback is skipped and nothing else happens.
     */
    private fun invokeOptionalCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    private fun closeQuameRel(quameRelManager: QuameRelViewModel) {
        quameRelManager.setNewFeaturesFlow()
    }

    private fun showCreateRenvoriaMenu(
        activity: AppCompatActivity,
        createRenvoriaPosition: CreateRenvoriaPosition,
        createRenvoriaMenuUtil: PushTokenStore
    ) {
        createRenvoriaMenuUtil.createRenvoriaFromActivity(activity, createRenvoriaPosition)
    }

    private fun notifySubscriptionSelected(
        onSubscriptionProductSelected: (SubscriptionProduct) -> Unit,
        subscriptionProduct: SubscriptionProduct
    ) {
        onSubscriptionProductSelected(subscriptionProduct)
    }

    /**
     * The banner's String argument is not used; only the view's context is needed to launch the
     * activity. The breadcrumb is recorded before the launch.
     */
    private fun openPromotionScreen(subscriptionPlans: SubscriptionPlansView, it: String) {
        CrashReporter.addBreadcrumb("ProfileViewUtil.onPromotionBannerClickedListener")
        PromotionScreenActivity.launch(subscriptionPlans.context)
    }
}
