/*
 * Keeps the signed-in family's kids profiles and the selected profile in state flows, loading them
 * from the account service when an account UUID exists and from local storage otherwise. The load
 * and save methods (fetchUserFamily, createProfile, saveProfileRemotely, observeProfileSave) end
 * in refreshProfiles or updateFamilyDataState, which replace the profile list and re-resolve the
 * selection. combinedFlow joins that list with learning path skills from stored and local sources,
 * and selectedProfileFlow picks the selected entry from it. Each session emission from the
 * authenticator restarts a background job that pushes the first non-empty list's skills into the
 * local repository. loadingState gates that job, so loadProfiles clears it before reloading.
 */
package app.collection

import javax.inject.Singleton
import javax.inject.Inject
import android.content.Context
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import app.network.result.isSuccess
import auth.AccountAuthenticator
import app.family.KidsProfileInfoData
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.learningpath.AnswerOption
import app.userfamily.mapper.toUserFamilyData
import app.userfamily.mapper.toUserFamilyProfileModel
import app.device.NetworkMonitor
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.appmodel.userfamily.ProfileAvatarData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileApi
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyRepository
import app.crashreporting.CrashReporter
import timber.log.Timber
import app.ui.widgets.GradientPalette
import app.android.isAndroid10OrLater
import app.android.orFalse
import app.android.BooleanUtils.orFalse

/**
 * Core cross-cutting service responsible for managing and providing functionality related to user families.
 */
@Singleton
class UserFamilyManager @Inject constructor(
    private val repo: UserFamilyProfileApi,
    private val accountManager: AccountManager,
    private val localRepo: UserFamilyRepository,
    private val profileDataRepo: ProfileDataRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val authenticationManager: AccountAuthenticator,
    private val userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository,
    private val globalCoroutineScope: CoroutineScope
) {

    /**
     * Becomes true only after a restartCollect job has pushed skills for a non-empty profile list.
     * While it is true, restartCollect returns at once; only loadProfiles sets it back to false.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()
    /**
     * Holds the running restartCollect job so that a new start cancels the previous one.
     */
    private var collectJob: Job? = null

    /**
     * Starts empty, so combinedFlow first emits an empty list. restartCollect waits for a later,
     * non-empty emission.
     */
    private val familyDataState = MutableStateFlow(UserFamilyData(profiles = emptyList()))

    // Learning path skills of the stored and the local profiles, by profile id
    private val familyDataFlow = combine(
        userFamilyProfileStorageRepository.getCombinedLearningPathFlow(),
        localRepo.getFamilyDataSource()
    ) { storedSkills, localSkills ->
        localSkills + storedSkills
    }.distinctUntilChanged()

    /**
     * Shared eagerly in the global scope with a replay of one, so late collectors get the latest
     * list at once. Skills are keyed by profile id, and on a duplicate key the stored entry wins
     * over the local one. Profiles without an entry get null skills.
     */
    val combinedFlow: Flow<List<KidsProfileInfoData>> = combine(familyDataState, familyDataFlow) { familyData, skills ->
        familyData.profiles.map { KidsProfileInfoData(it, skills[it.id]) }
    }.shareIn(globalCoroutineScope, SharingStarted.Eagerly, 1)

    /**
     * Set through selectProfile and updateFamilyDataState. Only its id is used to find the
     * matching entry in combinedFlow.
     */
    val selectedProfileState: MutableStateFlow<UserFamilyProfileData?> = MutableStateFlow(null)
    /**
     * Emits null when nothing is selected or the selected id is missing from the current combined
     * list.
     */
    val selectedProfileFlow: Flow<KidsProfileInfoData?> = combine(
        combinedFlow,
        selectedProfileState
    ) { familyProfiles, selectedProfile ->
        familyProfiles.firstOrNull { it.userFamilyProfileData.id == selectedProfile?.id }
    }

    /**
     * A snapshot of the current state value. It is read again on every access and never cached.
     */
    val profiles: List<UserFamilyProfileData>
        get() = familyDataState.value.profiles

    val profileCount: Int
        get() = profiles.size

    /**
     * Empty string when no profile is selected.
     */
    val selectedProfileId get() = selectedProfileState.value?.id.orEmpty()

    val storageRepository get() = userFamilyProfileStorageRepository

    fun clearProfiles() = repo.clearProfiles()

    init {
        // Reflect account state changes
        globalCoroutineScope.launch {
            // collectLatest restarts the block on each session emission, but restartCollect itself
            // is quick because the real work runs in its own launched job.
            authenticationManager.sessionFlow().collectLatest {
                restartCollect()
            }
        }

        // Also runs once at construction, so a first load is collected even before any session
        // emission.
        restartCollect()
    }

    private fun restartCollect() {
        // Once a previous job has finished, every later call does nothing until loadingState is
        // cleared.
        if (loadingState.value) {
            return
        }

        collectJob?.cancel()
        collectJob = globalCoroutineScope.launch {
            // Suspends until the family list has at least one profile, then takes only that single
            // emission.
            val familyProfiles = combinedFlow.filter { it.isNotEmpty() }.first()
            // The async calls are children of the launched job. awaitAll suspends until every
            // profile with skills has been written, and profiles whose skills are null produce a
            // null result.
            familyProfiles.map { familyProfile ->
                async {
                    familyProfile.skills?.let {
                        localRepo.fetchFamilyMembers(familyProfile.userFamilyProfileData.id, it.readingSkill, it.mathSkill)
                    }
                }
            }.awaitAll()
            // Set only after all writes finish. If the job is cancelled before then, the flag
            // stays false.
            loadingState.value = true
        }
    }

    /**
     * Moves complete local profiles to the account, as far as there are free profile slots.
     * Returns whether at least one profile was moved.
     */
    private suspend fun migrateLocalProfiles(data: UserFamilyData): Boolean {
        // For example, a maximum of 4 with 1 account profile leaves 3 slots. A zero or negative
        // result skips migration entirely.
        val availableSlots = accountManager.getMaxKidsProfiles() - data.profiles.size
        if (availableSlots <= 0) {
            return false
        }

        var migrated = false
        val localProfiles = localRepo.syncFamily().profiles
        val localSkills = localRepo.getFamilyDataSource().first()
        if (localProfiles.isEmpty()) {
            return false
        }

        // Index of the last local profile that still fits into the free slots
        var lastIndex = availableSlots - 1
        // Clamps the loop to the local list. With 3 slots and 2 local profiles, lastIndex drops
        // from 2 to 1, so indexes 0 and 1 are visited.
        if (localProfiles.size <= lastIndex) {
            lastIndex = localProfiles.size - 1
        }

        for (index in 0..lastIndex) {
            val profile = localProfiles[index]
            // An incomplete profile inside the window still uses up its index, and later local
            // profiles do not take its place.
            if (!profile.isComplete()) {
                continue
            }
            // A null model from the remote add skips this profile without marking anything as
            // migrated.
            val model = repo.addUserFamilyProfile(getUuid(), profile.toUserFamilyProfileModel(true)) ?: continue
            localRepo.updateProfile(profile)

            val skills = localSkills[profile.id]
            // Skills are uploaded under the new remote id from the returned model, not under the
            // local id.
            if (skills != null && skills.isValid) {
                val result = userFamilyProfileStorageRepository.updateSkills(getUuid(), model.id.orEmpty(), skills)
                if (result.isSuccess()) {
                    localRepo.fetchProfile(profile.id)
                }
            }
            // Set for every profile the account accepted, even when the skills upload failed or
            // was skipped.
            migrated = true
        }
        return migrated
    }

    private fun updateFamilyDataState(data: UserFamilyData) {
        familyDataState.value = data

        // Update selection state as well
        val selectedProfile = selectedProfileState.value
        // Looks the previous selection up by id in the new list.
        val updatedSelectedProfile = data.profiles.firstOrNull { it.id == selectedProfile?.id }
        // Data-class inequality catches both a vanished id and a changed copy of the same profile.
        // If the id is gone, the first profile becomes selected, or null when the list is empty.
        if (selectedProfile != updatedSelectedProfile || selectedProfile == null) {
            selectedProfileState.value = (updatedSelectedProfile ?: data.profiles.firstOrNull())
        }
    }

    /**
     * Get the account UUID required for fetching the family data/profiles from.
     */
    private fun getUuid() = accountManager.getUuid().orEmpty()

    /**
     * Maps only a success into the app model; Error, GenericError and Loading pass through
     * unchanged. refresh defaults to true.
     */
    private suspend fun fetchFamilyProfiles(userId: String, refresh: Boolean = true): ApiResult<UserFamilyData> =
        when (val result = repo.getUserFamily(userId, refresh)) {
            is ApiResult.Success -> ApiResult.Success(result.value.toUserFamilyData())
            is ApiResult.Error -> result
            is ApiResult.GenericError -> result
            is ApiResult.Loading -> result
        }

    private suspend fun fetchYoungStudentProfile(): ApiResult<UserFamilyData> {
        // Takes the first local profile whose id starts with the prefix used by
        // createYoungStudentProfile. The result is always a success, with either one profile or an
        // empty list.
        val youngStudentProfile = localRepo.syncFamily().profiles.firstOrNull { it.id.startsWith("kid_young_student") }
        return ApiResult.Success(
            UserFamilyData(
                profiles = if (youngStudentProfile != null) {
                    listOf(youngStudentProfile)
                } else listOf()
            )
        )
    }

    /**
     * Creates a profile remotely, or locally when there is no account or no room left for another profile.
     */
    suspend fun createProfile(profile: UserFamilyProfileData): ApiResult<*> {
        // No UUID or a full account sends the profile to local storage instead.
        if (getUuid().isBlank() || !hasRoomForProfile()) {
            val result = localRepo.createProfile(profile)
            // The family is reloaded only when the create call succeeded.
            refreshProfiles(result.isSuccess())
            return result
        }

        val result = repo.updateUserFamily(getUuid(), profile.toUserFamilyProfileModel(true))
        refreshProfiles(result.isSuccess())
        return result
    }

    /**
     * Resets the family state, writes the local profiles back and loads the family again.
     */
    suspend fun loadProfiles(): ApiResult<UserFamilyData> {
        // Stop progress to reset related states
        loadingState.value = false
        // Runs after loadingState is cleared, so the restartCollect call inside fetchUserFamily
        // can start a fresh job.
        repo.clearProfiles()

        // Reset states to default values
        selectedProfileState.value = null
        // Selection is cleared first, so updateFamilyDataState sets it to null on the empty list.
        updateFamilyDataState(UserFamilyData(profiles = emptyList()))

        // Every locally synced profile is passed to deleteProfile before the family is loaded
        // again.
        localRepo.syncFamily().profiles.forEach { profile ->
            localRepo.deleteProfile(profile)
        }

        return loadUserFamily()
    }

    fun isProfileLimitReached(): Boolean {
        // The exact opposite of hasRoomForProfile.
        return profiles.size >= accountManager.getMaxKidsProfiles()
    }

    /**
     * Removes the profile remotely, or locally together with its skills when there is no account,
     * and emits the result.
     */
    fun observeProfileSave(profile: UserFamilyProfileData): Flow<ApiResult<*>> = if (getUuid().isNotBlank()) {
        // Cold flow: the UUID is checked when this method is called, not when the flow is
        // collected. Only this branch emits Loading before the result.
        flow {
            emit(ApiResult.Loading())

            val model = profile.toUserFamilyProfileModel(false)
            val result = repo.removeUserFamily(getUuid(), model)
            refreshProfiles(result.isSuccess())
            emit(result)
        }
    } else {
        flow {
            // Local branch: the update result, not the fetchProfile result, decides whether to
            // refresh and is what gets emitted.
            val result = localRepo.updateProfile(profile)
            localRepo.fetchProfile(profile.id)
            refreshProfiles(result.isSuccess())
            emit(result)
        }
    }

    fun hasRoomForProfile(): Boolean {
        return accountManager.getMaxKidsProfiles() > profiles.size
    }

    /**
     * Check if the user can create a new profile.
     */
    fun canCreateProfile(): Boolean {
        return KidsAppConfig.kidsModeEnabled && run {
            // For example, a maximum of 3 and 3 profiles gives no free room. An upgradable account
            // whose unlockable quantifier is 5 still passes, because 5 > 3. max() keeps the limit
            // from falling below the current count.
            val existingProfileLimit = max(accountManager.getMaxKidsProfiles(), profiles.size)
            hasRoomForProfile() || (accountManager.canUpgradeStandardSubscription()
                    && subscriptionRepository.getMaxUnlockableFeatureQuantifier(null, Feature.CREATE_N_KIDS_PROFILE) > existingProfileLimit)
        }
    }

    fun isKidsFeatureUnlocked(): Boolean {
        // An invalid subscription config treats the feature as unlocked.
        if (!subscriptionRepository.configIsValid()) return true

        return accountManager.hasFeature(Feature.RENVORIA_KIDS)
                || subscriptionRepository.canUnlockFeature(Feature.RENVORIA_KIDS)
    }

    suspend fun setAvatar(avatarId: String, profileId: String): ApiResult<*> {
        // A blank avatar id returns a validation error without a network call.
        if (avatarId.isBlank()) {
            Timber.d("Avatar id - $avatarId is blank. Couldn't save avatar")
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(
                    description = "Avatar id - $avatarId is blank. Couldn't save avatar"
                )
            )
        }

        val profile = profiles.find { it.id == profileId }
        // Replaces the avatar and clears its emote. An unknown profile id yields the "Could not
        // find the profile" error.
        val updatedProfile = profile?.copy(avatar = ProfileAvatarData(id = avatarId, emoteId = null))
        if (updatedProfile != null) {
            return saveProfileRemotely(updatedProfile)
        } else {
            Timber.d("Could not find profile. Avatar saving failed.")
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(
                    description = "Could not find the profile"
                )
            )
        }
    }

    /**
     * Create a new local young student profile.
     */
    suspend fun createYoungStudentProfile(nickname: String): ApiResult<UserFamilyProfileData> {
        // Always uses the fixed id "kid_young_student". isLocalProfileId and
        // fetchYoungStudentProfile both match it by prefix.
        val result = localRepo.createProfile(
            UserFamilyProfileData(
                "kid_young_student",
                nickname,
                AccountUtil.getBirthday(accountManager.getAgeGateAge()),
                null,
                GradientPalette.PINK.colorName,
                null,
                null,
                null,
            )
        )
        // The state is replaced from local storage whether or not the create call succeeded.
        updateFamilyDataState(localRepo.syncFamily())
        return result
    }

    /**
     * Selects the profile with the given id. When no profile matches and [matchRequired] is set,
     * the first profile is selected instead.
     */
    fun selectProfile(
        profileId: String,
        matchRequired: Boolean = false
    ) {
        // With matchRequired false and no match, the current selection is left unchanged.
        val matchedProfile = profiles.firstOrNull { it.id == profileId }
        when {
            // 1. Found a match
            matchedProfile != null -> {
                selectedProfileState.value = matchedProfile
            }

            // 2. No match, but match required
            matchRequired -> {
                selectedProfileState.value = profiles.firstOrNull()
            }

            // Does nothing otherwise
        }
    }

    suspend fun updateLearningPathSkills(
        profileId: String,
        readingSkills: AnswerOption?,
        mathSkills: AnswerOption?
    ): ApiResult<Unit> {
        // A null reading skill together with a null math skill stays null. Only a lone math skill
        // forces reading to HIGH.
        val updatedReadingSkills = when {
            // Only a math skill given: reading defaults to high
            (readingSkills == null && mathSkills != null) -> AnswerOption.HIGH

            // Handle other normal cases
            else -> readingSkills
        }

        // Lost user uses local storage
        return if (getUuid().isNotBlank()) {
            // With an account, the skills go to the storage repository under the UUID, and its
            // result is returned as is.
            userFamilyProfileStorageRepository.updateSkills(
                getUuid(),
                profileId,
                UserFamilyLearningPathSkillsData(updatedReadingSkills, mathSkills)
            )
        } else {
            // Without an account, skills are written locally, and success is reported no matter
            // what that call does.
            localRepo.fetchFamilyMembers(profileId, updatedReadingSkills, mathSkills)
            ApiResult.Success(Unit)
        }
    }

    /**
     * Restores locally kept profiles, age gate data and learning path skills.
     */
    suspend fun restoreLocalProfileData() {
        val localData = profileDataRepo.fetchLocalKidProfileData()

        val familyData = localData.familyData
        if (familyData != null) {
            for (profile in familyData.profiles) {
                // createProfile runs only for profiles whose deleteProfile call did not succeed.
                if (!localRepo.deleteProfile(profile).isSuccess()) {
                    localRepo.createProfile(profile)
                }
            }

            // Age gate restore happens only in debug builds, only when no primary usage is chosen
            // yet, and only if local profiles exist after the loop above.
            if (KidsAppConfig.DEBUG && accountManager.getAgeGateChosenPrimaryUsage() == null) {
                if (localRepo.syncFamily().profiles.isNotEmpty()) {
                    if (localData.hasAgeGateData()) {
                        localData.ageGateBirthday?.let { accountManager.setAgeGateBirthday(it) }
                        accountManager.changeAgeGateUserType(localData.ageGatePrimaryUsage, localData.ageGateUsageStyle)
                    } else {
                        accountManager.setAgeGateSocialUserWithBirthday()
                    }
                }
            }
        }

        // With no skills data the method ends here. A null entry inside the map passes null for
        // both skills.
        val skillsData = localData.skillsData ?: return
        for ((profileId, skills) in skillsData) {
            localRepo.fetchFamilyMembers(profileId, skills?.readingSkill, skills?.mathSkill)
        }
    }

    /**
     * Save the profile to local or remote storage.
     */
    suspend fun saveProfileRemotely(
        profile: UserFamilyProfileData
    ): ApiResult<*> = withContext(Dispatchers.IO) {
        val result = when {
            // The local repository is used when there is no UUID or the profile id has a local
            // prefix.
            getUuid().isBlank() || isLocalProfile(profile) -> localRepo.deleteProfile(profile)
            else -> repo.updateFamilyProfile(getUuid(), profile.toUserFamilyProfileModel(false))
        }
        // Runs on the IO dispatcher. The state is refreshed only after a successful write.
        refreshProfiles(result.isSuccess())
        result
    }

    suspend fun refreshProfiles(forceRemoteUpdate: Boolean) {
        // false makes the call a no-op, so callers can pass a result's success flag directly.
        if (!forceRemoteUpdate) {
            return
        }

        when {
            getUuid().isBlank() -> { // Local
                updateFamilyDataState(localRepo.syncFamily())
            }

            else -> { // Remote
                // A failed fetch leaves the state unchanged.
                val data = fetchFamilyProfiles(getUuid()).valueOrNull()
                if (data != null) {
                    updateFamilyDataState(data)
                    // After the state update, every returned profile is passed to
                    // localRepo.deleteProfile concurrently, and the method waits for all of them.
                    coroutineScope {
                        data.profiles.map { profile ->
                            async { localRepo.deleteProfile(profile) }
                        }.awaitAll()
                    }
                }
            }
        }
    }

    /**
     * Loads the family from the account, or from local storage when there is no account.
     */
    suspend fun fetchUserFamily(shouldMigrateLocalProfiles: Boolean, refresh: Boolean): ApiResult<UserFamilyData> {
        if (getUuid().isBlank()) {
            updateFamilyDataState(localRepo.syncFamily())
            // The local path always reports success with the freshly synced state.
            return ApiResult.Success(familyDataState.value)
        }

        var result = fetchFamilyProfiles(getUuid(), refresh)
        val data = result.valueOrNull()
        // Runs before the error check, so it is called on a failed fetch too. It only starts work
        // when loadingState is false.
        restartCollect()
        if (data == null) {
            // Wraps the original error so the return type stays ApiResult<UserFamilyData>.
            return ApiResult.Error(result.errorOrNull())
        }

        // Migration needs the flag and network connectivity. A refetch happens only when at least
        // one profile moved, and that refetch uses the default refresh of true.
        if (shouldMigrateLocalProfiles && NetworkMonitor.isOnline) {
            if (migrateLocalProfiles(data)) {
                result = fetchFamilyProfiles(getUuid())
            }
        }

        // An empty remote family for a young student is replaced by the local young student
        // profile, if there is one.
        if (result.valueOrNull()?.profiles?.isEmpty() == true && accountManager.isUserYoungStudent()) {
            result = fetchYoungStudentProfile()
        }

        // The state is updated only when the final result is a success.
        result.valueOrNull()?.let { updateFamilyDataState(it) }
        return result
    }

    suspend fun loadUserFamily(
        shouldMigrateLocalProfiles: Boolean = true,
        refresh: Boolean = true
    ): ApiResult<UserFamilyData> {
        return fetchUserFamily(shouldMigrateLocalProfiles, refresh)
    }

    suspend fun removeRedundantYoungStudents() {
        try {
            // Does nothing below Android 10. The preference flag below makes the cleanup run at
            // most once after it completes.
            if (!isAndroid10OrLater()) return

            val sharedPreferences = RenvoriaApplication.getInstance()
                .getSharedPreferences("user_fam_pref", Context.MODE_PRIVATE)

            if (orFalse(sharedPreferences?.getBoolean("is_redundant_profiles_removed", false))) {
                // Redundant profiles have been removed
                return
            }

            val profiles = localRepo.syncFamily().profiles

            // With zero or one local profile there is nothing to clean, so the flag is stored
            // immediately. commit() writes it synchronously.
            if (profiles.isEmpty() || profiles.size == 1) {
                sharedPreferences!!.edit().putBoolean("is_redundant_profiles_removed", true).commit()
                return
            }

            // The first profile with a non-blank nickname, if any.
            val youngStudentProfile = profiles.firstOrNull { !it.nickname.isBlank() }

            CrashReporter.addBreadcrumb("Removing Young students corrupted kids profiles - ${profiles.size}")

            profiles.forEachIndexed { i, profile ->
                if (i == 0 && youngStudentProfile == null) return@forEachIndexed
                if (profile.nickname.isBlank()) {
                    localRepo.updateProfile(profile)
                }
            }
            sharedPreferences!!.edit().putBoolean("is_redundant_profiles_removed", true).commit()
        } catch (exception: Exception) {
            // Any exception is logged and reported, and the flag is left unset so the cleanup runs
            // again next time.
            Timber.d(exception)

            CrashReporter.captureMessage("Exception at young student redundant profile removal. $exception")
        }
    }

    companion object {
        @JvmField
        val DEBUG_FLAG = if (KidsAppConfig.DEBUG) 1 else 0

        private fun isLocalProfile(profile: UserFamilyProfileData): Boolean {
            return isLocalProfileId(profile.id)
        }

        fun isInvalidAge(age: Int): Boolean {
            // In debug builds this exact value also calls handleDebugAge, and it is still reported
            // invalid because it is below 1. Valid ages are 1 to 115 inclusive.
            if (KidsAppConfig.DEBUG && age == -97) {
                UserPreferences.handleDebugAge()
            }
            return age < 1 || age > 115
        }

        /**
         * Prefix checks, so any id starting with one of these strings counts as local.
         */
        fun isLocalProfileId(id: String): Boolean {
            return id.startsWith("kid_young_student")
                    || id.startsWith("USER_FAMILY_PROFILE_KID_")
                    || id.startsWith("USER_FAMILY_PROFILE_FALLBACK_ID")
        }

        fun isRemoteProfileId(id: String): Boolean {
            return !isLocalProfileId(id)
        }

        fun isYoungerThanTen(age: Int): Boolean {
            // 9 gives true and 10 gives false.
            return age < 10
        }
    }
}
