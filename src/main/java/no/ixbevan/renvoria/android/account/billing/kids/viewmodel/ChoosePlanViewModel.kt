/*
 * Runs the plan-choosing step of a subscription purchase. It merges the incoming plan list with
 * the user's choice into ChoosePlanData, gates purchase behind an age check, and hands the chosen
 * plan to a SubscriptionHelper built for the current activity. A private state moves from
 * AWAITING_PLANS to IDLE when plans first arrive, then through SHOWING_AGE_GATE_DIALOG or straight
 * to SHOWING_EXTERNAL_FLOW. From there it goes on to SHOWING_POST_UPGRADE_SCREEN or back to IDLE
 * when the purchase listeners fire. Each handler acts only in its expected state, so stray or
 * repeated callbacks are dropped. StartUpgradeFlow only signals the screen; the purchase begins
 * when startSubscriptionFlow is called with an activity.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth.AccountAuthenticator
import javax.inject.Inject
import java.lang.ref.WeakReference
import events.ActionDispatcher
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.BaseActivity
import app.api.combineWith
import app.api.getSubscribeThanksMessage

class ChoosePlanViewModel(
    subscriptionDetails: LiveData<List<SubscriptionData>>,
    private val flowData: SubscriptionFlowData?,
    private val ageVerified: Boolean,
) : ViewModel() {

    private enum class State {
        AWAITING_PLANS,
        IDLE,
        SHOWING_AGE_GATE_DIALOG,
        SHOWING_EXTERNAL_FLOW,
        SHOWING_POST_UPGRADE_SCREEN,
    }

    /**
     * These services are filled by the application component in init, before any public method can
     * run.
     */
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var billingManagerFactory: BillingManagerFactory

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    /**
     * Created by startSubscriptionFlow for the activity in subscriptionHelperActivity, and cleaned
     * in onCleared.
     */
    private var subscriptionHelper: SubscriptionHelper? = null

    /**
     * Held weakly so the ViewModel does not keep an activity alive; compared by identity to decide
     * when the helper is rebuilt.
     */
    private var subscriptionHelperActivity: WeakReference<BaseActivity>? = null

    private var state = State.AWAITING_PLANS

    private val _navigateToDestinationEvent = ActionDispatcher<CustomNavigationEvent>()
    val navigateToDestinationEvent: LiveData<CustomNavigationEvent> = _navigateToDestinationEvent

    /**
     * Seeded with the first plan if the list already has a value, otherwise null until plans
     * arrive.
     */
    private val _selectedPlan: MutableLiveData<SubscriptionData?> =
        MutableLiveData(subscriptionDetails.value?.firstOrNull())

    val planData: LiveData<ChoosePlanData> =
        subscriptionDetails.combineWith(_selectedPlan) { plans, selectedPlan ->
            // The first time plans arrive, the first plan becomes the selected one
            if (plans!!.isNotEmpty() && state == State.AWAITING_PLANS) {
                // Leaving AWAITING_PLANS here makes this reset run once, so later plan lists keep
                // the user's choice.
                state = State.IDLE
                _selectedPlan.setValue(plans.first())
            }

            // Covers a selection that is still null, for example plans [A, B] with no choice
            // reports A.
            val resolvedSelectedPlan = selectedPlan ?: plans.firstOrNull()
            ChoosePlanData(plans, resolvedSelectedPlan)
        }

    init {
        // Injection runs after the property initializers above, so the lateinit services are ready
        // before any handler is called.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    private fun setupSubscriptionHelper(baseActivity: BaseActivity) {
        SubscriptionHelper(
            baseActivity, subscriptionRepository, billingManagerFactory,
            accountStatusUpdater, accountManager, authenticationManager, analytics
        ).also {
            // Acts only while a purchase flow is open; the thanks text depends on whether the user
            // is authenticated and travels with the flow's post action.
            it.purchaseSuccessfulListener = {
                if (state == State.SHOWING_EXTERNAL_FLOW) {
                    state = State.SHOWING_POST_UPGRADE_SCREEN
                    val thanksText = getSubscribeThanksMessage(accountManager.isUserAuthenticated)
                    _navigateToDestinationEvent.setValue(
                        CustomNavigationEvent.ShowPostPurchaseScreen(
                            RenvoriaApplication.getAppContext().getString(thanksText),
                            flowData?.postFlowAction,
                        )
                    )
                }
            }
            // A failure returns to IDLE so the action button can start a new attempt.
            it.purchaseFailedListener = {
                if (state == State.SHOWING_EXTERNAL_FLOW) {
                    state = State.IDLE
                }
            }
            subscriptionHelper = it
        }
    }

    /**
     * Empty string when no flow data was given.
     */
    val analyticsPosition: String
        get() = flowData?.position ?: ""

    fun onActionButtonSelected() {
        if (state == State.IDLE) {
            // Unverified users see the age gate first; onSuccessfullyVerifiedAge or
            // onDismissedAgeVerification then leaves that state.
            if (!ageVerified) {
                state = State.SHOWING_AGE_GATE_DIALOG
                _navigateToDestinationEvent.setValue(CustomNavigationEvent.ShowAgeGateDialog)
            } else {
                state = State.SHOWING_EXTERNAL_FLOW
                _navigateToDestinationEvent.setValue(CustomNavigationEvent.StartUpgradeFlow)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The helper was built with an activity, so it is cleaned and dropped when the ViewModel
        // ends.
        subscriptionHelper?.clean()
        subscriptionHelper = null
    }

    fun onDismissedAgeVerification() {
        if (state == State.SHOWING_AGE_GATE_DIALOG) {
            state = State.IDLE
        }
    }

    fun onSuccessfullyVerifiedAge() {
        if (state == State.SHOWING_AGE_GATE_DIALOG) {
            state = State.SHOWING_EXTERNAL_FLOW
            _navigateToDestinationEvent.setValue(CustomNavigationEvent.StartUpgradeFlow)
        }
    }

    fun selectPlan(subscriptionData: SubscriptionData?) {
        // Tapping the already selected plan acts as the action button, while tapping another plan
        // only changes the selection.
        if (_selectedPlan.value == subscriptionData) {
            onActionButtonSelected()
        } else {
            _selectedPlan.setValue(subscriptionData)
        }
    }

    /**
     * The helper is reused across calls from the same activity, and the selected plan must be set
     * here or the !! throws.
     */
    fun startSubscriptionFlow(baseActivity: BaseActivity) {
        // Rebuilds when there is no helper or the stored activity is gone or different, cleaning
        // the old helper before replacing it.
        if (subscriptionHelper == null || subscriptionHelperActivity?.get() !== baseActivity) {
            subscriptionHelper?.clean()
            setupSubscriptionHelper(baseActivity)
            subscriptionHelperActivity = WeakReference(baseActivity)
        }
        subscriptionHelper!!.purchaseSubscription(_selectedPlan.value!!, analyticsPosition)
    }
}
