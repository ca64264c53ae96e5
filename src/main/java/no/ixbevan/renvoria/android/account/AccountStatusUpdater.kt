/*
 * Keeps the signed-in or stub user's profile data in step with the backend and sends profile edits
 * to it. A fetch starts in updateUserData, which skips the request when the data is fresh unless
 * forced, waits for the authenticator's consent listener, then calls getUserData. Results go to
 * registered listeners, the LiveData and, through the State machine, to callbacks waiting in
 * coroutines. EventBus subscriptions start refreshes on pre-login and stub creation. After a
 * DidUpdateUserDataEvent they resolve waiting callbacks and fetch user and organisation purchases,
 * while profile edits share updateUserProperty, which sends merge-patch requests and stores the
 * returned user.
 */
package no.ixbevan.renvoria.android.account

import javax.inject.Singleton
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.AccountAuthenticator
import app.api.getLanguageCodeFromResources
import app.api.RequestChain
import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.network.UserService
import app.network.result.NetworkCaller
import app.network2.RenvoriaApi
import abtesting.SplitTool
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.PreLoginEvent
import no.ixbevan.renvoria.android.account.model.PurchaseModel
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.AvatarType
import no.ixbevan.renvoria.android.restapi.models.PrimaryUsageModel
import no.ixbevan.renvoria.android.restapi.models.UpdateUserModel
import no.ixbevan.renvoria.android.restapi.models.UserDataModel
import no.ixbevan.renvoria.android.restapi.models.UserEvent
import no.ixbevan.renvoria.android.restapi.models.UserEventType
import no.ixbevan.renvoria.android.restapi.models.UserLocaleModel
import no.ixbevan.renvoria.android.restapi.models.UserModel
import no.ixbevan.renvoria.android.restapi.models.UserNameModel
import no.ixbevan.renvoria.android.restapi.models.UserSkinModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The single instance registers itself on the default EventBus in init, and its mutable fields are
 * changed from Retrofit and EventBus callbacks without any synchronisation.
 */
@Singleton
class AccountStatusUpdater @Inject constructor(
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val userService: UserService,
    private val renvoriaService: RenvoriaApi,
    private val analytics: Analytics,
    coroutineScope: CoroutineScope
) {

    /**
     * Set to true whenever a user-data fetch fails and to false on success; nothing in this class
     * reads it, so outside code decides whether to fetch again.
     */
    var userDataUpdateOnNetworkReconnection = false

    /**
     * Holds the callbacks waiting for the current fetch; it is separate from
     * isUpdatingUserDataModel, which guards the network request itself.
     */
    private var state: State = State.Idle

    /**
     * Receives the response model after each successful fetch; it is assigned through value, which
     * LiveData only allows on the main thread.
     */
    private val userDataUpdatedLiveData = MutableLiveData<UserDataModel>()

    fun getUserDataUpdatedLiveData(): LiveData<UserDataModel> = userDataUpdatedLiveData

    /**
     * Time in milliseconds of the last successful fetch; the starting value of 0 makes the first
     * staleness check return true.
     */
    private var userDataTimeStamp = 0L
    /**
     * Told about every fetch outcome, including fetches skipped because the data was fresh.
     */
    private val userDataUpdateListenerList = mutableListOf<OnUserDataDataUpdatedListener>()

    init {
        EventBus.getDefault().register(this)

        coroutineScope.launch {
            // collectLatest cancels handling of an earlier reset event when a newer one arrives;
            // the reset request is sent only when a real uuid exists, with the event value as its
            // first argument.
            accountManager.getStubUserResetEvent().collectLatest {
                accountManager.getUuid()?.let { uuid ->
                    NetworkCaller.safeCall {
                        userService.resetStubUser(it, uuid)
                    }
                }
            }
        }
    }

    /**
     * True from the start of a request until getUserData gets a response or the consent listener
     * reports failure.
     */
    var isUpdatingUserDataModel: Boolean = false
        private set

    private sealed class State {
        object Idle : State()
        data class UpdatingUserData(
            val resultCallbacks: List<(Boolean) -> Unit>
        ) : State()
    }

    class UpdateParameters {
        var force = false
        var acceptNullAvatar = false
    }

    /**
     * Suspends until a queued callback fires; it resumes with true only from didUpdateUserData and
     * with false from notifyFailedUserUpdateCallback.
     */
    suspend fun updateUserDataAsync(): Boolean = suspendCancellableCoroutine { continuation ->
        updateUserDataAsync(continuation::resume)
    }

    /**
     * Joins a fetch already in progress instead of starting another. For example, callers a and b
     * arrive together: a moves Idle to UpdatingUserData([a]) and starts a forced fetch, and b only
     * appends itself, so one result resolves both.
     */
    private fun updateUserDataAsync(callback: (Boolean) -> Unit) {
        val state = state
        when (state) {
            is State.Idle -> {
                // State is set before updateUserData runs, because that call may synchronously
                // reach notifyFailedUserUpdateCallback, which only resolves callbacks already
                // stored in state.
                this.state = State.UpdatingUserData(listOf(callback))
                updateUserData {
                    force = true
                }
            }
            is State.UpdatingUserData -> {
                val resultCallbacks = state.resultCallbacks.toMutableList()
                resultCallbacks.add(callback)
                this.state = state.copy(resultCallbacks)
            }
        }
    }

    /**
     * Same as the callback version but queues no callback; while a fetch is in progress it does
     * nothing, so forceUpdate is ignored.
     */
    fun updateUserData(forceUpdate: Boolean) {
        val state = state
        when (state) {
            State.Idle -> {
                this.state = State.UpdatingUserData(emptyList())
                updateUserData {
                    force = forceUpdate
                }
            }
            is State.UpdatingUserData -> Unit
        }
    }

    fun updateUserData(parameters: (UpdateParameters.() -> Unit)? = null) {
        val updateParameters = UpdateParameters()
        parameters?.invoke(updateParameters)

        // Reads as (not forced and not stale) or already updating. For example, an unforced call
        // 30 minutes after a fetch is skipped, and listeners get true; if a fetch is in progress
        // they get false. Either way, waiting state callbacks get false and state returns to Idle.
        if (!updateParameters.force && !isUserDataStale() || isUpdatingUserDataModel) {
            val successful = !isUpdatingUserDataModel
            sendUserDataApiResult(successful)
            notifyFailedUserUpdateCallback()
            return
        }

        // Set before waiting for consent so that calls made meanwhile take the skip branch above.
        isUpdatingUserDataModel = true

        // The uuid is read inside the listener, so it reflects the account at consent time; a
        // blank uuid is handled like refused consent.
        authenticationManager.setConsentListener { success, _ ->
            val uuid = accountManager.getUuidOrStubUuid()
            if (success && !uuid.isNullOrBlank()) {
                getUserData(uuid, updateParameters)
            } else {
                isUpdatingUserDataModel = false
                sendUserDataApiResult(false)
                notifyFailedUserUpdateCallback()
            }
        }
    }

    // Generic purchase-fetch used by the user and organisation endpoints. `call` is the
    // source-specific Call<PurchaseModel>; `callback` is invoked with the response body
    // (or null on failure).
    private fun getPurchases(call: Call<PurchaseModel>, callback: ((PurchaseModel?) -> Unit)) {
        call.enqueue(object : Callback<PurchaseModel> {
            override fun onFailure(call: Call<PurchaseModel>, t: Throwable) {
                callback.invoke(null)
            }

            override fun onResponse(call: Call<PurchaseModel>, response: Response<PurchaseModel>) {
                callback.invoke(response.body())
            }
        })
    }

    private fun getUserData(userId: String, parameters: UpdateParameters) {
        renvoriaService.getUserData(userId).enqueue(object : Callback<UserDataModel> {
            override fun onFailure(call: Call<UserDataModel>, t: Throwable) {
                isUpdatingUserDataModel = false
                userDataUpdateOnNetworkReconnection = true
                // Code 0 marks a transport failure, while the else branch below posts the HTTP
                // status code.
                EventBus.getDefault().post(DidFailUpdateUserDataEvent(0))
                notifyFailedUserUpdateCallback()
                sendUserDataApiResult(false)
            }

            override fun onResponse(call: Call<UserDataModel>, response: Response<UserDataModel>) {
                val responseUserModel = response.body()
                if (response.isSuccessful && responseUserModel != null) {
                    userDataUpdateOnNetworkReconnection = false
                    accountManager.setUserData(responseUserModel) {
                        // Stub users are stored with completeModel set to false.
                        completeModel = !accountManager.isStubUser()
                        nullAvatarAccepted = parameters.acceptNullAvatar
                    }
                    // The timestamp is updated before the flag is cleared, so the next
                    // isUserDataStale check measures from this fetch.
                    userDataTimeStamp = System.currentTimeMillis()
                    isUpdatingUserDataModel = false
                    // Waiting state callbacks are not resolved here; only didUpdateUserData
                    // resolves them with true.
                    sendUserDataApiResult(true)
                    userDataUpdatedLiveData.value = responseUserModel
                } else {
                    isUpdatingUserDataModel = false
                    userDataUpdateOnNetworkReconnection = true
                    EventBus.getDefault().post(DidFailUpdateUserDataEvent(response.code()))
                    notifyFailedUserUpdateCallback()
                    sendUserDataApiResult(false)
                }
            }
        })
    }

    /**
     * The callback gets true only when a body arrived; a failed call gives null, so nothing is
     * stored.
     */
    private fun getUserPurchases(userId: String?, callback: ((Boolean) -> Unit)? = null) {
        getPurchases(renvoriaService.getUserPurchases(userId)) { purchaseModel ->
            purchaseModel?.let { accountManager.setUserContentPurchases(it) }
            callback?.invoke(purchaseModel != null)
        }
    }

    private fun getOrgPurchases() {
        accountManager.getActiveOrganisations().forEach { organisationModel ->
            getOrgPurchases(organisationModel.id)
        }
    }

    /**
     * Blank organisation ids are skipped; purchases are stored per organisation id, and a failed
     * fetch is dropped without a report.
     */
    private fun getOrgPurchases(organisationId: String?) {
        if (organisationId.isNullOrBlank()) {
            return
        }
        getPurchases(renvoriaService.getOrganisationPurchases(organisationId)) { purchaseModel ->
            purchaseModel?.let { accountManager.setOrgContentPurchases(organisationId, it) }
        }
    }

    /**
     * With a 2-hour window, data fetched at time T counts as stale only once the clock passes T +
     * 7,200,000 ms; a timestamp of 0 is always stale.
     */
    private fun isUserDataStale(): Boolean {
        return System.currentTimeMillis() > userDataTimeStamp + USERDATA_STALENESS_MS
    }

    /**
     * Does nothing when Idle, so skip and failure paths with no waiting callbacks leave state
     * untouched.
     */
    private fun notifyFailedUserUpdateCallback() {
        val state = state
        if (state is State.UpdatingUserData) {
            state.resultCallbacks.forEach { callback ->
                callback.invoke(false)
            }
            this.state = State.Idle
        }
    }

    private fun postGeneratedUsernameEvent() {
        val event = UserEvent.createUserEventWithItem(UserEventType.HAS_GENERATED_USERNAME.type)
        RequestChain.start(renvoriaService.postUserEvent(accountManager.getUuid(), event)).execute()
    }

    private fun sendUserDataApiResult(success: Boolean) {
        for (listener in userDataUpdateListenerList) {
            listener.onUserDataUpdated(success)
        }
    }

    private fun updateUserProperty(apiCall: Call<UserModel>, callback: ((Boolean) -> Unit)?) {
        // Whether the user is a stub is decided before the request, from the absence of a real
        // uuid, and passed to setUserData.
        val stubUser = accountManager.getUuid() == null

        apiCall.enqueue(object : Callback<UserModel> {

            override fun onResponse(call: Call<UserModel>, response: Response<UserModel>) {
                if (response.body() != null && response.isSuccessful) {
                    accountManager.setUserData(response.body()!!, stubUser)
                    callback?.invoke(true)
                } else {
                    // Sends unsuccessful or empty responses through onFailure so that the callback
                    // gets false exactly once.
                    onFailure(call, Throwable())
                }
            }

            override fun onFailure(call: Call<UserModel>, t: Throwable) {
                callback?.invoke(false)
            }
        })
    }

    fun checkUserLocale() {
        val userLocale = getLanguageCodeFromResources()

        // Sends the device language only for authenticated users whose stored locale differs from
        // it.
        if (accountManager.isUserAuthenticated() && userLocale != accountManager.getUserOrStubAccount().locale) {
            updateUserLocale(userLocale)
        }
    }

    @Subscribe
    fun didCreateStubUser(event: DidCreateStubUserEvent?) {
        // Creating a stub user starts a forced refresh only when the feature toggle is enabled.
        if (SplitTool.manager.isFeatureToggleEnabled()) {
            updateUserData(true)
        }
    }

    @Subscribe
    fun didLogin(event: DidLoginEvent) {
        // Errors are logged and reported at a low sample rate instead of passing back into
        // EventBus dispatch.
        try {
            if (event.isSignUp() && event.hasGeneratedUsername && !TextUtils.isEmpty(accountManager.uuid)) {
                postGeneratedUsernameEvent()
            }
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }
    }

    /**
     * Runs on the main thread; it resolves waiting callbacks with true and then always fetches
     * purchases, even when nothing was waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateUserData(event: DidUpdateUserDataEvent?) {
        val state = state

        if (state is State.UpdatingUserData) {
            state.resultCallbacks.forEach { callback ->
                callback.invoke(true)
            }
            this.state = State.Idle
        }

        val userId = accountManager.getUuidOrStubUuid()
        // A null id is sent as an empty string.
        getUserPurchases(userId.orEmpty())
        getOrgPurchases()
    }

    /**
     * Resumes with whether a purchase body arrived.
     */
    suspend fun getUserPurchase(userId: String?): Boolean = suspendCancellableCoroutine { continuation ->
        getUserPurchases(userId, continuation::resume)
    }

    @Subscribe
    fun preLogin(event: PreLoginEvent?) {
        // Forced, so a pre-login refresh ignores the staleness window but still joins no queue.
        updateUserData(true)
    }

    /**
     * Returns whether the listener was registered.
     */
    fun removeOnUpdateUserDataListener(listener: OnUserDataDataUpdatedListener) =
        userDataUpdateListenerList.remove(listener)

    fun setOnUpdateUserDataListener(listener: OnUserDataDataUpdatedListener) {
        // Prevents duplicates, so each listener is told about each result once.
        if (!userDataUpdateListenerList.contains(listener)) {
            userDataUpdateListenerList.add(listener)
        }
    }

    fun timeSinceLastUserDataUpdate() = System.currentTimeMillis() - userDataTimeStamp

    fun updateAvatar(
        updateModel: UpdateUserModel.UpdateUserAvatarModel,
        avatarType: AvatarType,
        refreshUser: Boolean,
        successCallback: (() -> Unit)?,
        failureCallback: (() -> Unit)?
    ) {
        RequestChain.start(renvoriaService.updateProfilePicture(accountManager.getUuidOrStubUuid(), updateModel))
            .onSuccess {
                // When requested, a forced user-data fetch starts before the analytics event and
                // the success callback.
                if (refreshUser) {
                    updateUserData(true)
                }
                analytics.sendAddAvatarImage(avatarType)
                successCallback?.invoke()
            }
            .onError {
                failureCallback?.invoke()
            }
            .execute()
    }

    /**
     * Sent as a merge-patch for the uuid of the user or stub account; the callback gets true after
     * the returned user is stored.
     */
    fun updateName(newName: String?, callback: (Boolean) -> Unit) {
        updateUserProperty(
            renvoriaService.updateUserName(
                MERGE_PATCH_JSON,
                accountManager.getUserOrStubAccount().uuid,
                UserNameModel(newName)
            ),
            callback
        )
    }

    fun updatePrimaryUsage(organizationType: String?, schoolRole: String?) {
        // organizationType must not be null here, because the non-null assertion throws before any
        // request is made.
        updateUserProperty(
            renvoriaService.updateUserPrimaryUsage(
                MERGE_PATCH_JSON,
                accountManager.getUserOrStubAccount().uuid,
                PrimaryUsageModel(organizationType!!, schoolRole),
            ),
            null,
        )
    }

    fun updateUserLocale(newLocaleTag: String?) {
        updateUserProperty(
            renvoriaService.updateUserLocale(
                MERGE_PATCH_JSON,
                accountManager.getUserOrStubAccount().uuid,
                UserLocaleModel(newLocaleTag!!)
            ),
            null
        )
    }

    /**
     * Resumes with the true or false result of updateUserProperty.
     */
    suspend fun updateUserSkin(skinColor: String?): Boolean = suspendCancellableCoroutine { continuation ->
        updateUserProperty(
            renvoriaService.updateUserSkin(
                MERGE_PATCH_JSON,
                accountManager.getUserOrStubAccount().uuid,
                UserSkinModel(skinColor)
            ),
            continuation::resume
        )
    }

    interface OnUserDataDataUpdatedListener {
        fun onUserDataUpdated(successful: Boolean)
    }

    companion object {
        /**
         * 2 × 60 × 60 × 1000 = 7,200,000 ms.
         */
        private const val USERDATA_STALENESS_MS = 2 * 60 * 60 * 1000L // 2 hours
        private const val USERDATA_STALENESS_MS_DEBUG = 2 * 60 * 1000L // 2 minutes
        private const val MERGE_PATCH_JSON = "application/merge-patch+json"
    }
}
