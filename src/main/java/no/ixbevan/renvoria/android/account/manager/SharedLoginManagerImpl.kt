/*
 * Runs shared login: manageSharedUser fetches shared profile data, then either exchanges a shared
 * stub profile's tokens when nobody is logged in, or exchanges tokens for a matching non-stub
 * profile when a stub user is logged in. The processState field blocks overlapping runs and tracks
 * progress, and processingUUID ties the LiveData observer to the profile being exchanged. A
 * successful exchange requests a user data refresh. When that refresh emits for processingUUID,
 * the observer patches a stub account with the age-gate values. A failed stub exchange stores its
 * time in secure prefs, keyed by uuid.
 */
package no.ixbevan.renvoria.android.account.manager

import androidx.lifecycle.Observer
import app.crashreporting.CrashReporter
import app.device.DurationFormatter
import app.device.TimeDifference
import app.storage3.SecurePrefs
import abtesting.SplitTool
import auth.AccountAuthenticator
import javax.inject.Inject
import app.android.isNotNullOrBlank
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.model.user.UpdateUserRequestModel
import no.ixbevan.renvoria.android.restapi.models.UserDataModel
import user.UserRepository
import java.util.Calendar

class SharedLoginManagerImpl @Inject constructor(
    private val profileDataRepo: ProfileDataRepository,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val sharedPreferences: SecurePrefs,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val updateUserRepository: UserRepository,
) : SharedLoginManager {

    companion object {
        /**
         * Profiles whose userName has this prefix count as stubs in addSharedStubUser.
         * updateStubUser requires a non-null userName without it, because startsWith on a null
         * name gives null, not false.
         */
        private const val ADDED_STUB_USER = "stub_user_"
    }

    // Flags for shared login state
    private enum class SharedLoginState {
        ADDING_STUB_USER, UPDATING_STUB_USER, START_PATCHING_USER, PATCHING_USER, NONE
    }

    /**
     * manageSharedUser starts a run only in NONE; each failure or finish branch below sets it back
     * to NONE.
     */
    private var processState = SharedLoginState.NONE
    /**
     * Holds the uuid of the profile being exchanged. The observer compares incoming user data
     * against it, and addSharedStubUser uses it as the prefs key for the last failure time.
     */
    private var processingUUID = ""
    private val userDataUpdateObserver = Observer<UserDataModel> {
        // Acts only on the first matching emission: moving to PATCHING_USER before patching makes
        // later emissions with the same uuid fail the state check. A null user uuid becomes "",
        // which never equals the non-blank uuid set before an exchange.
        if (processState == SharedLoginState.START_PATCHING_USER && processingUUID == (it.user?.uuid ?: "")) {
            processState = SharedLoginState.PATCHING_USER
            patchUserDataIfRequire()
        }
    }

    private suspend fun addSharedStubUser(sharedProfileData: List<UserProfileData>) {
        processState = SharedLoginState.ADDING_STUB_USER

        // The suspend function returns as soon as this coroutine is launched, not when the
        // exchange completes.
        MainScope().launch {
            // Keeps valid profiles that are flagged as stubs or carry the stub name prefix.
            val filteredData = sharedProfileData.filter { profile ->
                (profile.isStubUser || profile.userName?.startsWith(ADDED_STUB_USER) == true) && profile.isValid()
            }

            var newStubUuid = ""
            var newStubIdToken = ""
            var newStubDeviceToken = ""

            // Only the first matching profile is used. With no match, the tokens stay empty and
            // the blank check below ends the run.
            filteredData.getOrNull(0)?.let { profile ->
                newStubUuid = profile.uuid ?: ""
                newStubDeviceToken = profile.deviceSecret ?: ""
                newStubIdToken = profile.idToken ?: ""
                processingUUID = newStubUuid
            }

            // Time of the last failed token exchange for this uuid, 0 if none
            val processSharedStubUuidData = withContext(Dispatchers.IO) {
                sharedPreferences.prefs.getLong(
                    processingUUID,
                    0,
                )
            }

            if (processingUUID.isNotBlank() && newStubIdToken.isNotBlank() && newStubDeviceToken.isNotBlank()) {
                // A stored value of 0 means no earlier failure, so the exchange goes ahead without
                // computing a difference.
                val timeDifference = if (processSharedStubUuidData == 0L)
                    null
                else
                    DurationFormatter.timeDifferenceFromNow(processSharedStubUuidData)
                // After an earlier failure, the exchange is retried only when the elapsed time is
                // not equal to an empty TimeDifference().
                if (processSharedStubUuidData == 0L || timeDifference?.let { it != TimeDifference() } == true) {
                    // LiveData requires observeForever to be called on the main thread, so
                    // observer registration and the exchange are switched to Main.
                    withContext(Dispatchers.Main) {
                        addUserDataObserver()
                        exchangeToken(newStubIdToken, newStubDeviceToken, processingUUID, true)
                    }
                } else {
                    processState = SharedLoginState.NONE
                }
            } else {
                processState = SharedLoginState.NONE
            }
        }
    }

    private fun addUserDataObserver() {
        // Removing before adding keeps exactly one registration of the observer, whatever earlier
        // runs left behind.
        accountStatusUpdater.getUserDataUpdatedLiveData().removeObserver(userDataUpdateObserver)
        accountStatusUpdater.getUserDataUpdatedLiveData().observeForever(userDataUpdateObserver)
    }

    /**
     * The success listener receives an expiry time in milliseconds, and only a future expiry
     * counts as success. For example, now = 1000 and expiry = 900 reports an invalid token and
     * resets the state. Only stub failures write a failure time, and addSharedStubUser reads that
     * time to throttle retries.
     */
    private fun exchangeToken(idToken: String, deviceSecret: String, uuid: String, isStubUser: Boolean) {
        authenticationManager.createAccount(
            idToken = idToken,
            deviceSecret = deviceSecret,
            shouldRegisterStubUser = isStubUser,
            stubUserUuid = uuid,
            successListener = { expiryMillis: Long ->
                val now = Calendar.getInstance().timeInMillis
                if (now < expiryMillis) {
                    onExchangeTokenSuccess(isStubUser)
                } else {
                    val stubOrUser = if (isStubUser) "Stub user" else "User"
                    CrashReporter.captureMessageWithSampleRate("Shared login - Exchange token is invalid - $stubOrUser")
                    processState = SharedLoginState.NONE
                }
            },
            errorListener = {
                val stubOrUser = if (isStubUser) "Stub user" else "User"
                CrashReporter.captureMessageWithSampleRate("Shared login - Failed to exchange token - $stubOrUser")
                if (isStubUser) {
                    sharedPreferences.edit {
                        putLong(uuid, System.currentTimeMillis())
                    }
                }
                processState = SharedLoginState.NONE
            },
        )
    }

    /**
     * Both branches move to START_PATCHING_USER and request a user data refresh; that refresh's
     * emission reaches userDataUpdateObserver. Only the non-stub branch clears saved stub data
     * first.
     */
    private fun onExchangeTokenSuccess(isStubUser: Boolean) {
        if (!isStubUser) {
            processState = SharedLoginState.START_PATCHING_USER
            // reset any saved stub user data
            accountManager.resetStubUser()

            accountStatusUpdater.updateUserData(true)
        } else {
            // Need to process update user
            processState = SharedLoginState.START_PATCHING_USER
            accountStatusUpdater.updateUserData(true)
        }
    }

    private fun patchUserDataIfRequire() {
        val ageGatePrimaryUsage = accountManager.ageGatePrimaryUsage
        val ageGatePrimaryUsageType = accountManager.ageGatePrimaryUsageType
        val ageGateBirthday = accountManager.ageGateBirthdayYMD
        val account = accountManager.userOrStubAccount

        // Only a stub account gets patched; any other account just ends the run.
        if (!account.isStub) {
            processState = SharedLoginState.NONE
            return
        }

        // The birthday changes only when the age-gate birthday is present, both dates pass
        // isValidBirthData, and the two dates differ.
        var isBirthdayUpdate = ageGateBirthday != null &&
            AccountUtil.isValidBirthData(ageGateBirthday.toList()) &&
            AccountUtil.isValidBirthData(account.birthday?.toList()) &&
            !AccountUtil.isBirthDateSame(ageGateBirthday.toList(), account.birthday?.toList().orEmpty())

        // A patch is needed when a non-null age-gate usage differs from the account's, when the
        // usage types differ (null against non-null counts), or when the birthday changes.
        if ((ageGatePrimaryUsage != null && ageGatePrimaryUsage != account.primaryUsage) ||
            ageGatePrimaryUsageType != account.primaryUsageType ||
            isBirthdayUpdate
        ) {
            // The copy takes both age-gate usage values as they are, and keeps the account
            // birthday unless it is being updated.
            val updatedAccount = account.copy(
                primaryUsage = ageGatePrimaryUsage,
                primaryUsageType = ageGatePrimaryUsageType,
                birthday = if (isBirthdayUpdate) ageGateBirthday else account.birthday,
            )

            val updateUserRequestModel = UpdateUserRequestModel(
                primaryUsage = ageGatePrimaryUsage?.usage,
                primaryUsageType = ageGatePrimaryUsageType,
                birthday = if (isBirthdayUpdate) ageGateBirthday?.toList() else null,
            )

            // The steps run in order inside one coroutine: server patch, then local account
            // update, then config refresh, and only then does the state return to NONE.
            MainScope().launch {
                updateUserRepository.patchUser(updatedAccount.uuid ?: "", updateUserRequestModel)
                accountManager.updateAccount(updatedAccount, true)
                SplitTool.manager.refreshConfig(RenvoriaApplication.getInstance())
                processState = SharedLoginState.NONE
            }
        } else {
            processState = SharedLoginState.NONE
        }
        // The observer is removed at once, even while the patch coroutine is still running, so
        // later user data updates do not start another patch.
        accountStatusUpdater.getUserDataUpdatedLiveData().removeObserver(userDataUpdateObserver)
    }

    /**
     * Looks for a profile that is not marked stub, has no stub name prefix, and has the same uuid
     * as the locally stored stub. If stubUuid is blank, nothing happens and the state stays NONE.
     */
    private suspend fun updateStubUser(sharedProfileData: List<UserProfileData>) {
        // Check stub user is available to be updated.
        val currentStubUuid = accountManager.stubUuid

        if (currentStubUuid.isNotNullOrBlank()) {
            processState = SharedLoginState.UPDATING_STUB_USER
            // Get the stub user and exchange token if found.
            val filteredData = sharedProfileData.filter { profile ->
                !profile.isStubUser && profile.userName?.startsWith(ADDED_STUB_USER) == false &&
                    profile.uuid != null &&
                    profile.uuid == currentStubUuid
            }
            // No matching profile ends the run.
            if (filteredData.isEmpty()) {
                processState = SharedLoginState.NONE
                return
            }
            filteredData.getOrNull(0)?.let { profile ->
                val stubIdToken = profile.idToken ?: ""
                val stubDeviceToken = profile.deviceSecret ?: ""
                val stubUuid = profile.uuid ?: ""
                processingUUID = stubUuid

                if (processingUUID.isNotBlank() &&
                    stubIdToken.isNotBlank() &&
                    stubDeviceToken.isNotBlank()
                ) {
                    // observeForever must run on the main thread, so registration and the exchange
                    // switch to Main here.
                    withContext(Dispatchers.Main) {
                        addUserDataObserver()
                        exchangeToken(stubIdToken, stubDeviceToken, processingUUID, false)
                    }
                } else {
                    processState = SharedLoginState.NONE
                }
            }
        }
    }

    override fun manageSharedUser() {
        // A new run starts only when no run is in progress and an age-gate primary usage is known.
        // If a non-stub user is already logged in, neither branch runs.
        if (processState == SharedLoginState.NONE && accountManager.ageGatePrimaryUsage != null) {
            MainScope().launch {
                val profileData = profileDataRepo.fetchProfileData()
                if (!accountManager.isUserOrStubUserLoggedIn) {
                    addSharedStubUser(profileData)
                } else if (accountManager.isStubUser) {
                    updateStubUser(profileData)
                }
            }
        }
    }
}
