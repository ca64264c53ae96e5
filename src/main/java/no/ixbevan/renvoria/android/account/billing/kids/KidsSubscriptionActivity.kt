/*
 * Activity that hosts a navigation graph of subscription screens and passes view model events on
 * to navigation, finishing or a subscription fetch. It builds the view model from intent extras,
 * then builds a SubscriptionHelper from that view model's dependencies, so the two must be created
 * in that order. Subscription data reaches the view model by two routes: the helper's fetch
 * callback and the repository's standard SKU event. On a change from landscape to portrait it
 * rebuilds the benefits screen, and on tablets it lets the device choose the orientation.
 */
package no.ixbevan.renvoria.android.account.billing.kids

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.ui.binding.SubscriptionsBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.SubscriptionHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionNavigationData
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionViewModel
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import app.ui.DeviceUtils

class KidsSubscriptionActivity : BaseBindingActivity<SubscriptionsBinding>() {

    /**
     * Assigned in initializeViews; initSubscriptionHelper, onResume and the observers all read it,
     * so none of them may run before that assignment.
     */
    private lateinit var viewModel: KidsSubscriptionViewModel
    private lateinit var subscriptionHelper: SubscriptionHelper
    /**
     * Last orientation seen, null until initializeViews records it; onConfigurationChanged
     * compares it with the new one to spot a change from landscape to portrait.
     */
    private var currentOrientation: Int? = null

    override fun setViewBinding(): SubscriptionsBinding {
        return SubscriptionsBinding.inflate(layoutInflater)
    }

    /**
     * Every argument except the activity comes from the view model, so this can only run once
     * viewModel is assigned.
     */
    private fun initSubscriptionHelper() {
        with(viewModel) {
            subscriptionHelper = SubscriptionHelper(
                this@KidsSubscriptionActivity,
                subscriptionRepository,
                billingManagerFactory,
                accountStatusUpdater,
                accountManager,
                authenticationManager,
                analytics
            )
        }
    }

    private fun recreateInitialFragment() {
        Navigation.findNavController(this, viewBinding.navHostFragment.id).apply {
            // If the benefits fragment is current, pop and recreate it so its layout matches the new orientation
            if (this.currentDestination?.id == R.id.kids_benefits_fragment) {
                // Popping up to the benefits destination inclusively removes the current entry
                // before the new one is pushed, so the back stack keeps one benefits entry rather
                // than two.
                this.navigate(
                    R.id.kids_benefits_fragment,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.kids_benefits_fragment, true).build()
                )
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initializeViews(bundle: Bundle?) {
        currentOrientation = resources.configuration.orientation
        setFullScreen()
        // Backed by viewModelStore, so an existing instance is reused across configuration changes
        // and the factory, which reads the intent extras, runs only when none is stored.
        viewModel = ViewModelLazy(
            KidsSubscriptionViewModel::class,
            { viewModelStore },
            {
                GenericViewModelFactory {
                    // The unlock type extra must be present, because the non-null cast fails
                    // without it; the flow data may be absent.
                    KidsSubscriptionViewModel(
                        intent.getSerializableExtra(EXTRA_UNLOCK_TYPE) as UnlockType,
                        intent.getParcelableExtra(EXTRA_FLOW_DATA) as SubscriptionFlowData?
                    )
                }
            },
            { defaultViewModelCreationExtras }
        ).value

        initSubscriptionHelper()

        viewModel.navigateToDestinationEvent.observe(this) {
            when (it) {
                is KidsSubscriptionNavigationData.AccountActivity -> AccountActivity.startActivity(this, false, it.origin)
                KidsSubscriptionNavigationData.Finish -> finish()
            }
        }

        viewModel.fetchSubscriptionsEvent.observe(this) {
            subscriptionHelper.fetchSubscriptionIfNeeded {
                // If the standard SKU list is null or empty, the view model is not told; it then
                // relies on the repository event observed below.
                if (!viewModel.subscriptionRepository.getStandardSkuDataList().isNullOrEmpty()) {
                    viewModel.onSubscriptionsFetched()
                }
            }
        }

        viewModel.subscriptionRepository.onStandardSkuUpdatedSingleLiveEvent.observe(this) {
            viewModel.onSubscriptionsFetched()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only landscape to portrait triggers a rebuild; portrait to landscape, or any change
        // while the stored value is null, just updates the stored value.
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT && currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreateInitialFragment()
        }
        // Updated on every change so the next comparison uses the latest orientation.
        currentOrientation = newOrientation
    }

    override fun onCreate(bundle: Bundle?) {
        if (DeviceUtils.isTablet(this)) {
            // Set before super.onCreate; on non-tablets the requested orientation is left as it
            // was.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needs initializeViews to have run, since subscriptionHelper is lateinit.
        subscriptionHelper.clean()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    companion object {
        private const val EXTRA_UNLOCK_TYPE = "extra_unlock_type"
        private const val EXTRA_FLOW_DATA = "extra_flow_data"

        /**
         * Puts the unlock type and the optional flow data under the keys that initializeViews
         * reads back.
         */
        fun startActivity(context: Context, unlockType: UnlockType, data: SubscriptionFlowData?) {
            Intent(context, KidsSubscriptionActivity::class.java).apply {
                putExtra(EXTRA_UNLOCK_TYPE, unlockType)
                putExtra(EXTRA_FLOW_DATA, data)
                context.startActivity(this)
            }
        }
    }
}
