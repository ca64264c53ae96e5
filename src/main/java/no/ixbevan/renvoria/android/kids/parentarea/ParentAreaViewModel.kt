/*
 * Backs the parent area screen by combining the login, product and store subscription streams into
 * flows for section visibility, the plan label, the login message and whether the user can
 * subscribe. It also keeps a list of active student pass cards. User actions go through a private
 * screen state: each show method acts only when idle, records which screen it opens and dispatches
 * one event for the view to observe. onResume then returns the state to idle, re-requests a
 * purchase restore or starts the playlist tutorial. Dependencies are injected at the top of init,
 * before any flow is built from them.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.android.orZero
import app.collection.UserFamilyManager
import abtesting.SplitTool
import app.device.DurationFormatter
import app.device.EvaluateWrapper
import app.kids.ui.GeneralSectionVisibility
import events.ActionDispatcher
import app.navigation.NavigationDirections
import app.onboarding2.StudentPassUtils
import app.studentpass.RecyclerViewActiveStudentPassCardData
import app.viewutil.orDefault
import auth.AccountAuthenticator
import com.renvoria.kids.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel
import javax.inject.Inject

class ParentAreaViewModel : ViewModel() {

	/**
	 * Events are dispatched here and exposed read-only as navigationEvent, which the view
	 * observes.
	 */
	private val navigationEvents = ActionDispatcher<ParentAreaEvent>()
	val navigationEvent: LiveData<ParentAreaEvent> = navigationEvents

	/**
	 * Seeded from UserPreferences at construction and refreshed on every onResume.
	 * distinctUntilChanged means observers are notified only when the debug settings flag actually
	 * flips.
	 */
	private val preferencesState = MutableLiveData(UserPreferences.isDebugSettingsEnabled())
	val preferencesLiveData: LiveData<Boolean> = preferencesState.distinctUntilChanged()

	/**
	 * All injected fields are filled by the inject call at the top of init. Reading one before
	 * that call throws UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var accountManager: AccountManager

	@Inject
	lateinit var subscriptionRepository: SubscriptionRepository
	@Inject
	lateinit var analytics: Analytics
	@Inject
	lateinit var authenticationManager: AccountAuthenticator
	@Inject
	lateinit var billingManagerFactory: BillingManagerFactory
	@Inject
	lateinit var accountStatusUpdater: AccountStatusUpdater
	@Inject
	lateinit var userFamilyManager: UserFamilyManager

	val userLoggedInFlow: Flow<Boolean>
	val canSubscribeFlow: Flow<Boolean>
	/**
	 * Holds the last list passed to onActiveSubscriptionsChanged. It starts empty so that
	 * screenStateFlow can emit before the store reports anything.
	 */
	private val activeSubscriptionsFlow = MutableStateFlow<List<AppStorePurchaseData>>(emptyList())

	val planDescriptionFlow: Flow<EvaluateWrapper>

	val screenStateFlow: Flow<GeneralSectionVisibility>
	val loginMessageFlow: Flow<Int>

	/**
	 * Rebuilt by loadFeatureCoupons each time the login state or the standard subscription count
	 * emits.
	 */
	private val studentPassCardsState = MutableLiveData<List<RecyclerViewActiveStudentPassCardData>>(emptyList())
	val studentPassCardsLiveData: LiveData<List<RecyclerViewActiveStudentPassCardData>> = studentPassCardsState

	/**
	 * Gates navigation so that only one screen is opened from here at a time. It is not
	 * observable, so the view learns of changes only through dispatched events.
	 */
	private var screenState = ScreenState.IDLE

	init {
		// Must stay the first statement, because every lateinit field used below is assigned by
		// this call.
		RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)

		subscriptionRepository.fetchSubscriptionsToShowIfNeeded()

		userLoggedInFlow = accountManager.isUserLoggedInFlow()
		val productFlow = accountManager
			.getProductFlow()

		// Both values are discarded. combine serves only to re-run canSubscribeToStandardPlan each
		// time product or login emits, and it waits until both have emitted once.
		canSubscribeFlow = combine(productFlow, userLoggedInFlow) { _, _ ->
			canSubscribeToStandardPlan()
		}
		// Recomputed when any of the three sources emits. The product value is dropped, and the
		// login flag is passed as both the first and the last argument.
		screenStateFlow = combine(productFlow, userLoggedInFlow, activeSubscriptionsFlow) { _, isLoggedIn, activeSubscriptions ->
			GeneralSectionVisibility(
				isLoggedIn,
				accountManager.hasActiveStandardSubscriptionMatchingAppAndDeviceAppStore(),
				hasMissingSubscriptionPlans(activeSubscriptions),
				isLoggedIn
			)
		}

		viewModelScope.launch {
			// Profiles load each time the flow reports a logged-in user. A false emission does
			// nothing.
			userLoggedInFlow.collectLatest { isLoggedIn ->
				if (isLoggedIn) userFamilyManager.loadProfiles()
			}
		}
		viewModelScope.launch {
			// Every product emission calls finishRestoringPurchase, which completes a restore only
			// while the state is RESTORING_PURCHASE.
			productFlow.collectLatest { finishRestoringPurchase() }
		}
		viewModelScope.launch {
			// The pair's contents are never read; the combine exists so that any change in login
			// or subscription count triggers a card reload.
			combine(
				accountManager.isUserLoggedInFlow(),
				subscriptionRepository.getStandardSubscriptionCountFlow()
			) { isUserLoggedIn, subscriptionCount ->
				Pair(isUserLoggedIn, subscriptionCount)
			}.collectLatest {
				loadFeatureCoupons()
			}
		}

		// The label is wrapped in an EvaluateWrapper, so the string is resolved later with
		// whatever Context the caller supplies.
		planDescriptionFlow = combine(
			productFlow,
			userLoggedInFlow
		) { _, _ ->
			subscriptionInfo()
		}

		// The emitted value is ignored; the young-student check is re-run on each login change to
		// pick the message resource.
		loginMessageFlow = accountManager.isUserLoggedInFlow().map { _ ->
			if (accountManager.isUserYoungStudent()) {
				R.string.profile_log_in_message_text_young_students
			} else {
				R.string.profile_log_in_message_text
			}
		}
	}

	/**
	 * Callback for createStubUser. It dispatches the loader with verifyPurchase = true and leaves
	 * the state at RESTORING_PURCHASE, so the next product emission finishes the restore.
	 */
	private fun onRestoreResult(isSuccess: Boolean, messageResId: Int) {
		navigationEvents.dispatch(ParentAreaEvent.ShowRestoringPurchaseLoader(verifyPurchase = true))
	}

	/**
	 * Returns false while account data is updating. Otherwise the result is true when the user
	 * lacks any plan code among the active store SKUs. For example, with SKUs [a, b] and the user
	 * holding only a, it returns true.
	 */
	private fun hasMissingSubscriptionPlans(activeSubscriptions: List<AppStorePurchaseData>) : Boolean {
		if (accountStatusUpdater.isUpdatingUserDataModel) {
			return false
		}

		val activeSubscriptionPlanCodes = activeSubscriptions.map { it.sku }
		return !accountManager.userHasAllSubscriptionPlanCodes(activeSubscriptionPlanCodes)
	}

	private fun loadFeatureCoupons() {
		// Expired redemptions are dropped, and a null redemption list yields an empty card list.
		studentPassCardsState.value = accountManager.userOrStubAccount.teltaLinRedemptions?.mapNotNull {
			if (it.isExpired()) {
				null
			} else {
				// A missing expiry is treated as zero before the time left is measured from now.
				val timeLeft = DurationFormatter.timeDifferenceFromNow(it.expires.orZero())
				RecyclerViewActiveStudentPassCardData(
					id = it.teltaLin?.id.orDefault(),
					title = RenvoriaApplication.getAppContext().getString(R.string.profile_active_student_pass_card_title_text),
					expirationText = StudentPassUtils.formatTimeLeft(
						timeLeft,
						R.string.profile_active_student_pass_card_expiry_text,
						R.string.profile_active_student_pass_card_expiry_text,
						R.string.profile_active_student_pass_card_expire_today_text
					)
				)
			}
		}.orEmpty()
	}

	private fun canSubscribeToStandardPlan(): Boolean =
		subscriptionRepository.canSubscribeToStandardSubscriptionPlan()

	/**
	 * Acts only during a restore. It returns to idle before showing the restored event, so
	 * repeated product emissions do not show it twice.
	 */
	private fun finishRestoringPurchase() {
		if (screenState == ScreenState.RESTORING_PURCHASE) {
			screenState = ScreenState.IDLE
			navigationEvents.dispatch(ParentAreaEvent.ShowPurchaseRestored)
		}
	}

	/**
	 * A null plan code gives null. Otherwise it returns the name of the first standard plan whose
	 * code matches, or null when none does.
	 */
	private fun findStandardPlanName(planCode: String?): String? {
		planCode?.let {
			return subscriptionRepository.getStandardSubscriptionPlans()
				.firstOrNull { it.getPlanCode() == planCode }
				?.name
		}

		return null
	}

	private fun subscriptionInfo(): EvaluateWrapper {
		// The user type and the subscription are read when the label is built, not when the
		// wrapper is later evaluated with a Context.
		val subscriptionUserType = accountManager.getUserTypeFromMostPremiumStandardSubscription()

		return if (!accountManager.hasActiveStandardSubscription())
			EvaluateWrapper { context -> basicPlanLabel(context) }
		else {
			val subscription = accountManager.getMostPremiumStandardSubscription()
			EvaluateWrapper { context ->
				subscriptionLabel(subscription, subscriptionUserType, context)
			}
		}
	}

	private fun basicPlanLabel(context: Context): String =
		context.resources.getString(R.string.profile_basic_plan)

	/**
	 * Fallback order: the product's own label for the user type, then the plan name looked up by
	 * code, then the display name, then an empty string.
	 */
	private fun subscriptionLabel(subscription: SubscriptionModel?, userType: UserType, context: Context): String =
		(subscription
			?.product
			?.let { it.getString(context.resources, userType) }
			?: findStandardPlanName(subscription?.planCode)
			?: subscription?.productDisplayName)
			.orEmpty()

	/**
	 * Acts only when idle: it calls logout and then asks the repository to fetch subscriptions
	 * again.
	 */
	fun refreshSubscriptions() {
		if (screenState == ScreenState.IDLE) {
			authenticationManager.logout()
			subscriptionRepository.fetchSubscriptionsToShowIfNeeded()
		}
	}

	/**
	 * Dispatches OpenSignUp, while showLogInOrSignIn dispatches OpenSignIn. Both set the same
	 * state, so onResume resets either one.
	 */
	fun showLoginPrompt() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_LOG_IN_OR_SIGN_IN
			navigationEvents.dispatch(ParentAreaEvent.OpenSignUp)
		}
	}

	fun showLogInOrSignIn() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_LOG_IN_OR_SIGN_IN
			navigationEvents.dispatch(ParentAreaEvent.OpenSignIn)
		}
	}

	fun showUpgradeFlow() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_UPGRADE_FLOW
			navigationEvents.dispatch(ParentAreaEvent.OpenUpgradeFlow)
		}
	}

	fun showAccountSettings() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_ACCOUNT_SETTING
			navigationEvents.dispatch(ParentAreaEvent.NavigateToDestination(
				AccountFragmentDirections.actionNavigationAccountToProfileViewFragment(
					profileSettingsScreen = SettingsPresenter.accountSettingsScreen(),
					isListedInProfileList = true,
					isListedAsUserUhood = false,
					showLogoutButton = true,
					rootSettingsTitleRes = R.string.account_settings
				)
			))
		}
	}

	fun showAcknowledgments() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_ACKNOWLEDGMENTS
			navigationEvents.dispatch(ParentAreaEvent.OpenAcknowledgements)
		}
	}

	fun showDebugSection() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_DEBUG_SECTION
			navigationEvents.dispatch(ParentAreaEvent.OpenSettings)
		}
	}

	fun showActivateStudentPass() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_ACTIVATE_STUDENT_PASS
			navigationEvents.dispatch(ParentAreaEvent.ActivateStudentPass)
		}
	}

	fun showSettings() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_SETTING
			navigationEvents.dispatch(ParentAreaEvent.NavigateToDestination(
				AccountFragmentDirections.toSettings()
			))
		}
	}

	/**
	 * Acts only while the tutorial is shown. It stores the shown flag, so the IDLE branch of
	 * onResume will not reopen the tutorial, and then navigates to the playlist.
	 */
	fun onPlaylistTutorialDismissed() {
		if (screenState == ScreenState.SHOWING_PLAYLIST_TUTORIAL) {
			screenState = ScreenState.IDLE
			KidsSharedPrefUtil.setShowedPlaylistsTutorial(true)
			navigationEvents.dispatch(ParentAreaEvent.NavigateToDestination(
				NavigationDirections.actionNavigationAccountToNavigationPlaylist()
			))
		}
	}

	fun showManageSubscriptions() {
		if (screenState == ScreenState.IDLE) {
			screenState = ScreenState.SHOWING_MANAGE_SUBSCRIPTIONS
			navigationEvents.dispatch(ParentAreaEvent.OpenManageSubscription)
		}
	}

	fun restorePurchases() {
		// Also accepted during a restore, so the RestorePurchases event that onResume
		// re-dispatches can run this again.
		if (screenState == ScreenState.IDLE || screenState == ScreenState.RESTORING_PURCHASE) {
			if (SplitTool.restoreNeedsStubUser()) {
				// When a stub user is needed but authenticationManager reports not logged in,
				// execution falls through to the common restore path below.
				if (authenticationManager.isLoggedIn()) {
					screenState = ScreenState.RESTORING_PURCHASE
					navigationEvents.dispatch(ParentAreaEvent.ShowRestoringPurchaseLoader(verifyPurchase = false))
					authenticationManager.createStubUser(::onRestoreResult)
					return
				}
			} else if (SplitTool.restoreNeedsAuthentication()) {
				// An unauthenticated user gets a dialog instead, and the state stays unchanged.
				if (!accountManager.isUserOrStubUserAuthenticated) {
					navigationEvents.dispatch(ParentAreaEvent.ShowRestorePurchaseDialog)
					return
				}
			}

			screenState = ScreenState.RESTORING_PURCHASE
			navigationEvents.dispatch(ParentAreaEvent.ShowRestoringPurchaseLoader(verifyPurchase = true))
			analytics.renvoriaEventWithPosition(Analytics.EventType.IAP_RESTORE_PURCHASE, "Settings")
		}
	}

	/**
	 * Forces idle, dropping any pending restore or open screen so that the show methods act again.
	 */
	fun resetScreenState() {
		screenState = ScreenState.IDLE
	}

	fun onResume() {
		when (screenState) {
			// A restore still pending on resume is requested again through the view.
			ScreenState.RESTORING_PURCHASE -> {
				navigationEvents.dispatch(ParentAreaEvent.RestorePurchases)
			}
			ScreenState.SHOWING_ACCOUNT_SETTING,
			ScreenState.SHOWING_SETTING,
			ScreenState.SHOWING_MANAGE_SUBSCRIPTIONS,
			ScreenState.SHOWING_ACKNOWLEDGMENTS,
			ScreenState.SHOWING_LOG_IN_OR_SIGN_IN, ScreenState.SHOWING_ACTIVATE_STUDENT_PASS, ScreenState.SHOWING_UPGRADE_FLOW, ScreenState.SHOWING_DEBUG_SECTION -> {
				screenState = ScreenState.IDLE
			}
			// A tutorial opened here blocks every show method until onPlaylistTutorialDismissed
			// returns the state to idle.
			ScreenState.IDLE -> {
				if (!KidsSharedPrefUtil.isShowedPlaylistsTutorial() && KidsAppConfig.kidsModeEnabled) {
					screenState = ScreenState.SHOWING_PLAYLIST_TUTORIAL
					navigationEvents.dispatch(ParentAreaEvent.NavigateToDestination(
						AccountFragmentDirections.toAccountPlaylistTutorial()
					))
				}
			}
			ScreenState.SHOWING_PLAYLIST_TUTORIAL -> {
				// Do nothing
			}
		}
		// Runs for every state, including while a restore is pending.
		preferencesState.value = UserPreferences.isDebugSettingsEnabled()
	}

	/**
	 * The view supplies the current store purchases. StateFlow ignores a list equal to the
	 * previous one, so screenStateFlow does not recompute for it.
	 */
	fun onActiveSubscriptionsChanged(activeStoreSubscriptions: List<AppStorePurchaseData>) {
		viewModelScope.launch {
			activeSubscriptionsFlow.emit(activeStoreSubscriptions)
		}
	}

	/**
	 * IDLE is the only state in which the show methods act. Each SHOWING state except the playlist
	 * tutorial is cleared on the next onResume.
	 */
	private enum class ScreenState {
		IDLE,
		RESTORING_PURCHASE,
		SHOWING_MANAGE_SUBSCRIPTIONS,
		SHOWING_ACKNOWLEDGMENTS,
		SHOWING_LOG_IN_OR_SIGN_IN,
		SHOWING_ACTIVATE_STUDENT_PASS,
		SHOWING_UPGRADE_FLOW,
		SHOWING_DEBUG_SECTION,
		SHOWING_PLAYLIST_TUTORIAL,
		SHOWING_ACCOUNT_SETTING,
		SHOWING_SETTING
	}
}
