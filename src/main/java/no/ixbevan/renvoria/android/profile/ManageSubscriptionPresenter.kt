/*
 * Drives the manage-subscription settings screen: on start it sets the title, may add a section of
 * plan-change buttons, and then shows a button that opens the store's subscription management
 * page. Dependencies are injected and the presenter registers with the default EventBus in init,
 * and onDestroy undoes that registration and frees the billing manager if one was created. The
 * companion's builders take the presenter explicitly and bind its private click handlers as method
 * references. Plan-change clicks go either to the compare-plans screen or to the upgrade flow,
 * depending on account flags, and log analytics events.
 */
package no.ixbevan.renvoria.android.profile

import android.content.Intent

import com.renvoria.kids.R

import app.billing.state.ComparePlansHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.BillingManager
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListenerAdapter
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository

import app.android.format2
import app.android.openUrl

class ManageSubscriptionPresenter(view: SettingsActivity) : BillingUpdatesListenerAdapter(), ProfileViewContract {

    companion object {

        /**
         * The compare-plans variant always adds a single change-plan button, with no conditions.
         */
        private fun buildComparePlansSection(presenter: ManageSubscriptionPresenter, builder: SettingsSection.SettingsSectionBuilder) {
            builder.add {
                addChangePlanItem(presenter)
            }
        }

        /**
         * Each button is added only when there is a choice to offer, so if both checks are false
         * the default section has no items.
         */
        private fun buildDefaultSection(presenter: ManageSubscriptionPresenter, builder: SettingsSection.SettingsSectionBuilder) {
            builder.addIf(presenter.hasMultipleSubscriptionProducts()) {
                addUpgradeOrDowngradeItem(presenter)
            }

            builder.addIf(presenter.hasMultipleStandardPlans()) {
                addChangeToMonthlyOrAnnualItem(presenter)
            }
        }

        private fun SettingsSection.SettingsItemBuilder.addChangeToMonthlyOrAnnualItem(presenter: ManageSubscriptionPresenter) {
            addButton(title = presenter.getChangeToMonthlyOrAnnualLabel(), onClick = presenter::didClickChangePlanWithinProduct)
        }

        private fun SettingsSection.SettingsItemBuilder.addUpgradeOrDowngradeItem(presenter: ManageSubscriptionPresenter) {
            addButton(title = presenter.getUpgradeOrDowngradeLabel(), onClick = presenter::didClickChangeProduct)
        }

        private fun SettingsSection.SettingsItemBuilder.addChangePlanItem(presenter: ManageSubscriptionPresenter) {
            addButtonFromResource(R.string.change_plan, onClick = presenter::didClickChangeProduct)
        }
    }

    /**
     * Used for strings, navigation, showing sections and finishing the screen.
     */
    private var settingsActivity: SettingsActivity = view

    @Inject lateinit var analytics: Analytics

    @Inject lateinit var accountManager: AccountManager

    @Inject lateinit var subscriptionRepository: SubscriptionRepository

    @Inject lateinit var billingManagerFactory: BillingManagerFactory

    /**
     * The JVM getter is renamed to requireSkinsRepository, while Kotlin callers still use the
     * property name.
     */
    @Inject
    @get:JvmName("requireSkinsRepository")
    lateinit var skinsRepository: SkinsRepository

    /**
     * Created on the first click that needs it, reused after that, and destroyed in onDestroy. It
     * stays null when the store opens its page by URL.
     */
    private var billingManager: BillingManager? = null

    /**
     * Injection must run before onStart, because reading a lateinit field before it is set throws.
     */
    init {
        RenvoriaApplication.getComponentFor(view).inject(this)
        EventBus.getDefault().register(this)
    }

    private fun getUpgradeOrDowngradeLabel(): String {
        // Same test and order as the non-compare branch of didClickChangeProduct, so the label
        // matches the flow the click opens.
        val resId = if (subscriptionRepository.canUserSubscribeToMorePremiumStandardSubscriptionPlan()) R.string.upgrade else R.string.downgrade_to_plus
        return settingsActivity.getString(resId)
    }

    private fun hasMultipleStandardPlans(): Boolean {
        val currentSubscription = accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()
        // Passes a null product when there is no matching active subscription. More than one plan
        // is needed, e.g. monthly plus annual gives 2, which shows the button.
        return subscriptionRepository.getStandardSubscriptionPlans(currentSubscription?.product).size > 1
    }

    private fun hasMultipleSubscriptionProducts(): Boolean = subscriptionRepository.getSubscriptionProductsAvailable().size > 1

    /**
     * Substring match on the plan code. If there is no subscription or plan code, both sides are
     * false, so the plan is treated as monthly.
     */
    private fun isAnnualOrBuyNowPlan(): Boolean {
        return accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()?.planCode
            ?.contains("annual") == true ||
                accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()?.planCode
                    ?.contains("buynow") == true
    }

    private fun addSettingsSections() {
        // The == false check skips only when the product explicitly has no pricing pages. A null
        // subscription or product still builds sections. The store button is shown either way.
        if (KidsAppConfig.kidsModeEnabled || accountManager.getMostPremiumStandardSubscription()?.product?.hasPricingPages() == false) return

        // The SettingsSection instances are not kept; each builder lambda receives the section
        // builder as its receiver.
        if (accountManager.isComparePlansEnabled()) {
            SettingsSection(null, settingsActivity) { buildComparePlansSection(this@ManageSubscriptionPresenter, this) }
        } else {
            SettingsSection(null, settingsActivity) { buildDefaultSection(this@ManageSubscriptionPresenter, this) }
        }
    }

    private fun showGoToPlayStoreButton() {
        // A single-item section whose back-arrow icon is mirrored so it points forward.
        val items = ArrayList<SettingsItem>()

        items.add(
            SettingsItem(
                type = SettingItemType.BUTTON,
                name = settingsActivity.getString(R.string.go_to_play_store),
                icon = R.drawable.ic_back_arrow,
                flipIconHorizontally = true,
                clickCallback = { openManageSubscriptionPage() }
            )
        )

        // Spread into the vararg parameter.
        settingsActivity.showSection(null, *items.toTypedArray())
    }

    /**
     * Reopens the upgrade flow for the current product so another billing period can be picked.
     * The event names the direction: annual or buynow logs change-to-monthly.
     */
    private fun didClickChangePlanWithinProduct() {
        SubscriptionFlowHelper.openUpgradeFlow(settingsActivity, "Login",
            product = accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()?.product)
        if (isAnnualOrBuyNowPlan()) {
            analytics.renvoriaEvent(Analytics.EventType.CLICK_MANAGE_CHANGE_TO_MONTHLY)
        } else {
            analytics.renvoriaEvent(Analytics.EventType.CLICK_MANAGE_CHANGE_TO_ANNUAL)
        }
    }

    private fun didClickChangeProduct() {
        // Order matters: the compare-plans flag wins, then an available upgrade to the next upsell
        // product, and otherwise a downgrade to PLUS.
        if (accountManager.isComparePlansEnabled()) {
            ComparePlansHelper.launchWithProduct(settingsActivity,
                accountManager.getMostPremiumStandardSubscription()?.product, "Settings")
        } else if (subscriptionRepository.canUserSubscribeToMorePremiumStandardSubscriptionPlan()) {
            SubscriptionFlowHelper.openUpgradeFlow(settingsActivity, "Login",
                product = subscriptionRepository.getNextUpsellProduct())
            analytics.renvoriaEvent(Analytics.EventType.CLICK_MANAGE_UPGRADE_PLAN)
        } else {
            SubscriptionFlowHelper.openUpgradeFlow(settingsActivity, "Login", product = Product.PLUS)
            analytics.renvoriaEvent(Analytics.EventType.CLICK_MANAGE_DOWNGRADE_PLAN)
        }
    }

    private fun openManageSubscriptionPage() {
        val appStore = AppStore.getInstance()
        // Uses one of two paths: the billing manager's own page, or a URL built from the active
        // plan code. With no plan code, nothing happens.
        if (appStore.openManageSubscriptionPageWithBillingManager()) {
            if (billingManager == null) {
                // The presenter is passed as the listener because it extends
                // BillingUpdatesListenerAdapter.
                billingManager = billingManagerFactory.createBillingManager(settingsActivity, this@ManageSubscriptionPresenter)
            }

            billingManager?.launchManageSubscriptionPage()
        } else {
            accountManager.getActiveStandardSubscriptionMatchingAppAndDeviceAppStore()?.planCode?.let {
                val url = appStore.manageSubscriptionUrl.format2(it, "com.example.app")
                settingsActivity.openUrl(url)
            }
        }
    }

    private fun getChangeToMonthlyOrAnnualLabel(): String {
        val resId = if (isAnnualOrBuyNowPlan()) R.string.change_to_monthly else R.string.change_to_annual
        return settingsActivity.getString(resId)
    }

    override fun onStart() {
        settingsActivity.hideFragment()
        settingsActivity.setTitle(settingsActivity.getString(R.string.manage_subscription))

        // The plan section is added before the store button, so the button appears after it.
        addSettingsSections()
        showGoToPlayStoreButton()
    }

    /**
     * This screen starts no activities for result and requests no permissions, so both callbacks
     * are empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { /* NO-OP */ }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) { /* NO-OP */ }

    override fun provideSkinsRepository(): SkinsRepository = skinsRepository

    /**
     * Any user data update closes the screen instead of rebuilding its buttons, for example after
     * a plan change.
     */
    @Subscribe
    fun didUpdateAccount(event: DidUpdateUserDataEvent) {
        settingsActivity.finish()
    }

    override fun onDestroy() {
        // Unregistering stops the default EventBus from keeping a reference to this presenter.
        EventBus.getDefault().unregister(this)
        billingManager?.destroy()
    }
}
