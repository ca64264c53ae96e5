/*
 * Holds the kids navigation state and decides whether to show a pending deep link or a
 * personal-account prompt. Dependencies are field-injected in init. After that, a combined login
 * and subscription-count stream can set ShowPersonalAccountRequired and log out. The UI calls
 * processNavParam once, acts on the resulting state, then calls the matching reset method to
 * return to Idle.
 */
package no.ixbevan.renvoria.android.kids

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import app.create.PushTokenStore
import auth.AccountAuthenticator
import app.collection.UserFamilyManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import quamerel.QuameRelViewModel
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import app.creator.RenvoriaEditor

class KidsNavigationViewModel(
    private val navParam: KidsDeepLinkAction?
) : ViewModel() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var quameRelManager: QuameRelViewModel

    @Inject
    lateinit var appUtil: RenvoriaEditor

    @Inject
    lateinit var createRenvoriaMenuUtil: PushTokenStore

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    /**
     * Starts in WaitingForInitialization so processNavParam can tell whether the deep link was
     * already consumed.
     */
    private val stateFlow = MutableStateFlow<KidsNavigationState>(KidsNavigationState.WaitingForInitialization)
    val state = stateFlow.asStateFlow()

    init {
        // Injection must come first because the lateinit fields are read right below. The
        // anySubscriptionFlow initializer, declared after this block, runs after it in declaration
        // order, so it also sees the injected repository.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        quameRelManager.refreshCollection()
        // collectLatest cancels a running check when either flow emits again, so only the newest
        // login and count pair is evaluated.
        viewModelScope.launch {
            combine(
                accountManager.isUserLoggedInFlow(),
                subscriptionRepository.getStandardSubscriptionCountFlow()
            ) { isLoggedIn, subscriptionCount -> Pair(isLoggedIn, subscriptionCount) }
                .collectLatest { (isLoggedIn, subscriptionCount) ->
                    requirePersonalAccount(isLoggedIn, subscriptionCount as Int)
                }
        }
    }

    // Emits true while any of the combined flows holds true
    val anySubscriptionFlow: Flow<Boolean> = combine(*arrayOf(
        KidsSharedPrefUtil.getLearningPathNotification(),
        userFamilyProfileStorageRepository.getCombinedLearningPathFlow().map { it.isNotEmpty() }
    )) { values -> values.any { it } }

    /**
     * Any failing condition returns early and leaves the state unchanged. For example, with kids
     * mode on, logged in, the feature locked and 2 standard subscriptions, the state becomes
     * ShowPersonalAccountRequired and the user is logged out. This overwrites the current state,
     * including WaitingForInitialization, and a later processNavParam then no longer applies the
     * deep link.
     */
    private fun requirePersonalAccount(isLoggedIn: Boolean, subscriptionCount: Int) {
        if (!KidsAppConfig.kidsModeEnabled || !isLoggedIn || userFamilyManager.isKidsFeatureUnlocked() || subscriptionCount == 0) {
            return
        }

        stateFlow.value = KidsNavigationState.ShowPersonalAccountRequired
        authenticationManager.logout()
    }

    private var currentState: KidsNavigationState
        get() = stateFlow.value
        set(value) {
            stateFlow.value = value
        }

    fun getThemeCode(): Int {
        return UserPreferences.getThemeCode(workspaceManager.getWorkspaceId(), gson)
    }

    /**
     * Acts only from WaitingForInitialization. A null navParam goes straight to Idle, and later
     * calls change nothing.
     */
    fun processNavParam() {
        if (currentState == KidsNavigationState.WaitingForInitialization) {
            currentState = navParam
                ?.let { KidsNavigationState.HandleNavParam(it) }
                ?: KidsNavigationState.Idle
        }
    }

    fun resetHandledNavParam() {
        // The type check keeps a personal-account prompt raised meanwhile from being cleared when
        // a deep link finishes.
        if (currentState is KidsNavigationState.HandleNavParam) {
            currentState = KidsNavigationState.Idle
        }
    }

    fun resetPersonalAccountRequest() {
        // Likewise clears only the prompt and leaves any pending deep link in place.
        if (currentState is KidsNavigationState.ShowPersonalAccountRequired) {
            currentState = KidsNavigationState.Idle
        }
    }
}
