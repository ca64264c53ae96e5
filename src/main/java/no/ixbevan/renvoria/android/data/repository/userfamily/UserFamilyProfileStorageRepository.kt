/*
 * Keeps per-profile learning path data, unsynced local playtime and two maps of unlocked apps in
 * SharedPreferences as Gson JSON, and publishes them as eagerly shared flows. Each stored section
 * has a replay-1 event flow, and emitting on it makes the matching shared flow reread preferences,
 * so a write only reaches observers after an emit on the right event flow. Network reads and
 * writes go through FamilyApi via NetworkCaller. Per-profile maps of Deferred values let
 * concurrent callers wait on one request. A session observer started in init fetches or clears
 * data, and the playtime sync merges remote and locally stored durations.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily

import javax.inject.Singleton
import javax.inject.Inject
import android.content.Context
import auth.AccountAuthenticator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.collection.UserFamilyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.network.FamilyApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathPlaytimeModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileLearningPathSkillsModel
import no.ixbevan.renvoria.android.data.model.userfamily.UserFamilyProfileStorages
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.family.UserFamilyProfileLearningPathStorageData
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * As a singleton it holds one preferences file and one set of in-flight request maps, so every
 * caller sees the same cached data and the same pending requests.
 */
@Singleton
class UserFamilyProfileStorageRepository @Inject constructor(
    private val userFamilyService: FamilyApi,
    private val accountManager: AccountManager,
    private val coroutineScope: CoroutineScope,
    private val authenticationManager: AccountAuthenticator,
    private val gson: Gson
) {
    /**
     * Read once at construction. When false, fetchLearningPath returns null, syncLearningPath
     * returns false and skill updates report success without a network call.
     */
    private val enabled = KidsAppConfig.isKidsModeEnabled
    /**
     * The file is named after the class's simple name, and all keys in the companion object are
     * stored in it.
     */
    private val prefs = RenvoriaApplication.getInstance()
        .getSharedPreferences(this::class.java.simpleName, Context.MODE_PRIVATE)

    /**
     * The two upstream values are ignored, and any product or login change triggers a fresh
     * hasActiveStandardSubscription call. combine emits only after both flows have emitted once,
     * and repeats are dropped.
     */
    private val hasStandardSubscription: Flow<Boolean> = combine(
        accountManager.productFlow,
        accountManager.isUserLoggedInFlow,
    ) { _, _ ->
        accountManager.hasActiveStandardSubscription()
    }.distinctUntilChanged()

    /** Keeps track of the ongoing API requests so that we don't request the same thing twice. */
    internal val hasPendingRequests = hashMapOf<String, Deferred<Boolean>>()

    /** Keeps track of the ongoing API requests so that we don't request the same thing twice. */
    private val learningPathLoads =
        HashMap<String, Deferred<Map<LearningApp, UserFamilyProfileLearningPathStorageData>?>>()

    /**
     * Replay of 1 keeps the last event, so the eagerly started map below still gets the init event
     * even if its subscription is not active yet.
     */
    private val learningPathRefreshEvents = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Each refresh event rereads the whole map from preferences. With replay 1, first() returns
     * the latest loaded map, which refreshLearningPathData merges into.
     */
    private val learningPathData: SharedFlow<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>> =
        learningPathRefreshEvents
            .map { loadLearningPathData() }
            .shareIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                replay = 1
            )

    /**
     * Maps each profile to its RENVORIA_KIDS cumulativePlayDuration, or 0 when that app has no
     * entry. For example, {"p1": cumulative 750000, "p2": no app} gives {"p1": 750000, "p2": 0}.
     * Without an active standard subscription the map is empty.
     */
    private val updatedPlaytime: SharedFlow<Map<String, Long>> = combine(
        learningPathData,
        hasStandardSubscription,
    ) { learningPathStorage, subscriptionActive ->
        if (!subscriptionActive) {
            emptyMap<String, Long>()
        } else {
            learningPathStorage.mapValues { (_, appsData) ->
                appsData[LearningApp.RENVORIA_KIDS]?.cumulativePlayDuration ?: 0L
            }
        }
    }.shareIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        replay = 1
    )

    /** Keeps track of the ongoing API requests so that we don't request the same thing twice */
    private val hasPendingSkillRequests = hashMapOf<String, Deferred<ApiResult<Unit>>>()

    /**
     * Drops zero entries, so in the example above only "p1" remains.
     */
    private val playtimeData: Flow<Map<String, Long>> = updatedPlaytime
        .map { playtime -> playtime.filterValues { it > 0L } }

    /**
     * saveUnlockedApps emits this after saving under either key, so this flow rereads its key
     * after both kinds of unlock.
     */
    private val parentChildUnlockEvents = MutableSharedFlow<Unit>(replay = 1)
    private val unlockedAppsByParentForChild: SharedFlow<Map<String, Set<String>>> =
        parentChildUnlockEvents
            .map { unlockedWelveNia(PREF_L_APPS_ACK_BY_PARENT_FOR_CHILD) }
            .shareIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                replay = 1
            )

    /**
     * Only unlockAppsForChild emits this.
     */
    private val childUnlockEvents = MutableSharedFlow<Unit>(replay = 1)
    private val unlockedAppsByChild: SharedFlow<Map<String, Set<String>>> = childUnlockEvents
        .map { unlockedWelveNia(PREF_L_APPS_ACK_BY_CHILD) }
        .shareIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    /**
     * Keeps parent acknowledgements only for profiles present in updatedPlaytime. A profile with
     * zero playtime still counts, but with no subscription the result is empty.
     */
    private val combinedLearningPathData: SharedFlow<Map<String, Set<String>>> = combine(
        updatedPlaytime,
        unlockedAppsByParentForChild,
    ) { playtime, acknowledgedApps ->
        acknowledgedApps.filterKeys { it in playtime }
    }
        .shareIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    /**
     * The learning path skills of every profile with stored learning path data, by profile id.
     */
    private val combinedLearningPathFlow: Flow<Map<String, UserFamilyLearningPathSkillsData?>> =
        ProfileMapFlow(learningPathData)

    /**
     * Emits an empty set when the profile has no acknowledged apps.
     */
    fun observeParentChildUnlocks(familyProfileId: String) =
        unlockedAppsByParentForChild.map { it[familyProfileId].orEmpty() }

    /**
     * True only when the profile has parent acknowledgements and appears in the subscription-gated
     * playtime map.
     */
    fun observeLearningPath(familyProfileId: String) =
        combinedLearningPathData.map { familyProfileId in it }

    /**
     * Gives the profile's full per-app storage map. A null or unknown id, or no active
     * subscription, gives an empty map.
     */
    fun observePlaytime(familyProfileId: String?) =
        combine(learningPathData, hasStandardSubscription) { learningPathStorage, subscriptionActive ->
            if (subscriptionActive) learningPathStorage[familyProfileId].orEmpty() else emptyMap()
        }

    /**
     * Emits null, not an empty set, when the profile has no entry.
     */
    fun observeUnlockedAppsByChild(familyProfileId: String?) =
        unlockedAppsByChild.map { it[familyProfileId] }

    /**
     * Primes the three preference-backed flows with their first read before any collector needs
     * them.
     */
    init {
        parentChildUnlockEvents.tryEmit(Unit)
        childUnlockEvents.tryEmit(Unit)
        learningPathRefreshEvents.tryEmit(Unit)
        coroutineScope.launch {
            // collectLatest cancels the previous handler when a new session value arrives. With a
            // uuid, a fetch is launched and not awaited. Without one, the stored learning path and
            // unlock data are cleared.
            authenticationManager.getCurrentSession().collectLatest {
                accountManager.uuid?.let { launchLearningPathFetch(it) } ?: clearSessionData()
            }
        }
    }

    /**
     * Compares day of year and year in the device's default time zone, so 23:59 and 00:01 on the
     * next day count as different days.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance().apply { time = date1 }
        val cal2 = Calendar.getInstance().apply { time = date2 }
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
            cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }

    /**
     * Overwrites the whole playtime map. No event flow watches this key, so readers call
     * loadPlaytimeData directly.
     */
    private fun savePlaytimeData(playtimeData: Map<String, Long>) {
        val jsonData = gson.toJson(playtimeData)
        with(prefs.edit()) {
            putString(PREF_PLAYTIME, jsonData)
            apply()
        }
    }

    /**
     * apply() updates the in-memory preferences before the emit, so the refresh it triggers
     * already reads the new JSON.
     */
    private suspend fun saveLearningPathData(data: Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>) {
        val jsonData = gson.toJson(data)
        with(prefs.edit()) {
            putString(PREF_LEARNING_PATH, jsonData)
            apply()
        }
        learningPathRefreshEvents.emit(Unit)
    }

    /**
     * A read or parse failure is logged and gives an empty map, the same as a missing or blank
     * entry.
     */
    private fun loadLearningPathData(): Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>> {
        return try {
            var result: Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>? = null
            try {
                val jsonData = prefs.getString(PREF_LEARNING_PATH, "")
                if (!jsonData.isNullOrBlank()) {
                    val type = object : TypeToken<Map<String, Map<LearningApp, UserFamilyProfileLearningPathStorageData>>>() { }.type
                    result = gson.fromJson(jsonData, type)
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            result ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /**
     * Reads profile id to unlocked app names under the given key, with the same empty-map
     * fallback.
     */
    private fun unlockedWelveNia(prefKey: String): Map<String, Set<String>> {
        return try {
            var result: Map<String, Set<String>>? = null
            try {
                val jsonData = prefs.getString(prefKey, "")
                if (!jsonData.isNullOrBlank()) {
                    val type = object : TypeToken<Map<String, Set<String>>>() { }.type
                    result = gson.fromJson(jsonData, type)
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            result ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /**
     * Returns unsynced playtime in milliseconds per profile. A missing, blank or unreadable entry
     * gives an empty map.
     */
    private fun loadPlaytimeData(): Map<String, Long> {
        var result: Map<String, Long>? = null
        try {
            val jsonData = prefs.getString(PREF_PLAYTIME, "")
            if (!jsonData.isNullOrBlank()) {
                val type = object : TypeToken<Map<String, Long>>() { }.type
                result = gson.fromJson(jsonData, type)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
        return result ?: emptyMap()
    }

    /**
     * Cancels and forgets in-flight loads, so later fetches start fresh instead of awaiting them.
     * The PREF_PLAYTIME entry is not touched, so unsynced local playtime is kept.
     */
    internal suspend fun clearSessionData() {
        learningPathLoads.values.onEach { it.cancel() }
        learningPathLoads.clear()
        saveLearningPathData(emptyMap())
        saveMap(PREF_L_APPS_ACK_BY_PARENT_FOR_CHILD, emptyMap<String, Set<String>>())
        saveMap(PREF_L_APPS_ACK_BY_CHILD, emptyMap<String, Set<String>>())
    }

    /**
     * Writes without emitting any event, so callers that need observers updated must emit
     * themselves.
     */
    private fun saveMap(prefKey: String, map: Map<String, *>) {
        val jsonData = gson.toJson(map)
        with(prefs.edit()) {
            putString(prefKey, jsonData)
            apply()
        }
    }

    /**
     * On failure the entry is removed and null is returned, and stored data stays unchanged. On
     * success only this profile's entry is replaced in the latest stored map. The map is saved and
     * refreshed before the entry is removed, so waiting callers resume after learningPathData
     * already holds the new data.
     */
    private suspend fun refreshLearningPathData(
        userId: String,
        familyProfileId: String,
    ): Map<LearningApp, UserFamilyProfileLearningPathStorageData>? {
        val storageDataResult = NetworkCaller.safeCallWith(
            {
                userFamilyService.getStorage(
                    userId = userId,
                    familyProfileId = familyProfileId,
                    storageName = UserFamilyProfileStorages.LEARNING_PATH.type,
                )
            },
            { response -> CombineListCoroutine()(response) },
        )
        val newData = storageDataResult.valueOrNull()
        if (newData == null) {
            learningPathLoads.remove(familyProfileId)
            return null
        }

        val currentLearningPathData = learningPathData.first().toMutableMap()
        currentLearningPathData[familyProfileId] = newData
        saveLearningPathData(currentLearningPathData)
        learningPathLoads.remove(familyProfileId)
        return newData
    }

    /**
     * A non-suspending wrapper around fetchLearningPath.
     */
    internal fun launchLearningPathFetch(familyProfileId: String): Job {
        return coroutineScope.launch {
            fetchLearningPath(familyProfileId)
        }
    }

    /**
     * Returns null without a request for a null or empty id, a missing user id, a local profile
     * id, or when disabled. Otherwise it returns the profile's per-app storage map, or null on
     * failure.
     */
    suspend fun fetchLearningPath(
        familyProfileId: String?,
    ): Map<LearningApp, UserFamilyProfileLearningPathStorageData>? {
        val userId = accountManager.getUuidOrStubUuid()
        if (familyProfileId.isNullOrEmpty()
            || userId.isNullOrEmpty()
            || UserFamilyManager.isLocalProfileId(familyProfileId)
            || !enabled
        ) {
            return null
        }

        // A load already running for this profile is awaited instead of sending a second request.
        return if (learningPathLoads.containsKey(familyProfileId)) {
            learningPathLoads[familyProfileId]?.await()
        } else {
            // Started lazily so the Deferred is in the map before its body can run and remove it.
            // An eagerly started load could finish first and leave a completed entry that later
            // calls would reuse instead of refetching.
            coroutineScope.async(start = CoroutineStart.LAZY) {
                refreshLearningPathData(userId, familyProfileId)
            }.also {
                learningPathLoads[familyProfileId] = it
                it.start()
            }.await()
        }
    }

    /**
     * Migrates the local playtime to server for the given familyProfileId.
     *
     * @param familyProfileId The familyProfileId of the child whose storage learning path is to be updated.
     * @param localPlaytimeMs The total playtime in milliseconds that should be added to server
     *     ([familyProfileId] might have some existing local playtime if they weren't previously synced to server).
     */
    suspend fun syncLearningPath(familyProfileId: String, localPlaytimeMs: Long): Boolean {
        // Runs in the repository's scope, so the sync continues even if the caller stops waiting.
        return coroutineScope.async {
            val userId = accountManager.getUuidOrStubUuid()

            if (
                familyProfileId.isEmpty() ||
                userId.isNullOrEmpty() ||
                UserFamilyManager.isLocalProfileId(familyProfileId) ||
                !enabled
            ) {
                return@async false
            }

            // Unlike fetches, syncs for one profile are queued rather than shared, since each call
            // carries its own playtime to add.
            if (hasPendingRequests.contains(familyProfileId)) {
                // wait for the running sync and try again
                hasPendingRequests[familyProfileId]?.join()
                return@async syncLearningPath(familyProfileId, localPlaytimeMs)
            }
            // Lazy start for the same reason as in fetchLearningPath; the body removes its own
            // entry when done.
            coroutineScope.async(start = CoroutineStart.LAZY) {
                syncPlaytimeForApp(familyProfileId, userId, localPlaytimeMs).also {
                    hasPendingRequests.remove(familyProfileId)
                }
            }.also {
                hasPendingRequests[familyProfileId] = it
                it.start() // start async, do not wait until return statement
            }.await()
        }.await()
    }

    internal suspend fun syncPlaytimeForApp(
        familyProfileId: String,
        userId: String,
        localPlaytimeMs: Long,
    ): Boolean {
        // This reuses a running learning path load for the profile if one exists.
        val fetchedData = fetchLearningPath(familyProfileId)

        if (fetchedData == null) {
            // Could not fetch data, retry later
            addPlaytime(familyProfileId, localPlaytimeMs)
            return false
        }

        val currentTime = System.currentTimeMillis()
        val currentDate = Date(currentTime)

        val storageData = fetchedData[LearningApp.RENVORIA_KIDS]
        // A missing remote record gives lastPlayTime 0, which isSameDay treats as a different day
        // from now.
        val lastPlayTime = Date(storageData?.lastPlayTime ?: INVALID_VALUE_0L)
        val isSameDay = isSameDay(currentDate, lastPlayTime)

        // This is playtime left by earlier failed syncs, and it is sent once inside the cumulative
        // total.
        val currentPlaytimeLocal = getPlaytime(familyProfileId)
        // If there is no remote record, or the last remote play was on another day, the day
        // restarts. lastPlayTime becomes now, lastPlayDuration becomes only this call's playtime,
        // and cumulative adds both this call's and the stored local playtime. For example,
        // remote 600000 + 30000 with 120000 stored locally gives 750000.
        val result = if (storageData == null || !isSameDay) {
            val cumulativePlaytime = (storageData?.cumulativePlayDuration ?: 0) + localPlaytimeMs + currentPlaytimeLocal
            savePlaytimeRemote(
                userId = userId,
                familyProfileId = familyProfileId,
                lastPlayTime = currentTime,
                lastPlayDuration = localPlaytimeMs,
                cumulativePlayTime = cumulativePlaytime
            )
        } else {
            // On the same day, lastPlayTime is passed as null and lastPlayDuration grows. For
            // example, remote 60000 plus 30000 passed gives 90000.
            savePlaytimeRemote(
                userId = userId,
                familyProfileId = familyProfileId,
                lastPlayDuration = storageData.lastPlayDuration + localPlaytimeMs,
                cumulativePlayTime = storageData.cumulativePlayDuration + localPlaytimeMs + currentPlaytimeLocal
            )
        }
        val success = result.isSuccess()

        // A successful sync subtracts the stored playtime it sent from the stored local total, and
        // a failed one adds this call's playtime, so unsynced time builds up until a later sync
        // succeeds. For example, stored 120000 with 30000 passed leaves 0 on success and 150000 on
        // failure. The total is clamped at 0 in addPlaytime.
        addPlaytime(familyProfileId, if (success) -currentPlaytimeLocal else localPlaytimeMs)
        return success
    }

    /**
     * Concurrent updates for one profile share the first request's result, so the later call's
     * data is not sent. If the entry disappears between the check and the lookup, Success is
     * returned.
     */
    suspend fun updateSkills(
        userId: String,
        familyProfileId: String,
        data: UserFamilyLearningPathSkillsData,
    ): ApiResult<Unit> {
        return if (hasPendingSkillRequests.contains(familyProfileId)) {
            hasPendingSkillRequests[familyProfileId]?.await() ?: ApiResult.Success(Unit)
        } else {
            // The entry is removed and the learning path refetched whether or not the update
            // succeeded. The update's result is returned, not the refetch's.
            coroutineScope.async(start = CoroutineStart.LAZY) {
                val syncResult = updateLearningPathSkills(userId, familyProfileId, data)
                // remove from pending request share storage
                hasPendingSkillRequests.remove(familyProfileId)
                fetchLearningPath(familyProfileId)
                return@async syncResult
            }.also {
                hasPendingSkillRequests[familyProfileId] = it
                it.start() // start async, do not wait until return statement
            }.await()
        }
    }

    /**
     * Sends reading and math skills as numeric levels. Null data or a null skill becomes a null
     * field.
     */
    private suspend fun updateLearningPathSkills(
        userId: String,
        familyProfileId: String,
        data: UserFamilyLearningPathSkillsData?,
    ): ApiResult<Unit> {
        if (!enabled) {
            return ApiResult.Success(Unit)
        }

        val appId = LearningApp.RENVORIA_KIDS.packageName
        // A whitespace-only id passes invalidInputResult's isEmpty checks and gets its generic
        // error. A non-remote profile id does the same.
        val result = if (userId.isBlank() || familyProfileId.isBlank() ||
            appId.isBlank() || !UserFamilyManager.isRemoteProfileId(familyProfileId)
        ) {
            invalidInputResult(userId, familyProfileId, appId)
        } else {
            NetworkCaller.safeCall {
                userFamilyService.updateSkills(
                    userId,
                    familyProfileId,
                    appId,
                    UserFamilyProfileLearningPathSkillsModel(
                        readingSkill = data?.readingSkill?.numericLevel,
                        mathSkill = data?.mathSkill?.numericLevel
                    )
                )
            }
        }
        // Any failure becomes an Error carrying the original error.
        return if (result.isSuccess()) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Error(result.errorOrNull())
        }
    }

    /**
     * Updates the playtime for the given familyProfileId.
     * this method will not migrate pending local playtime of the profile.
     *
     * @param userId the current logged in parent's accountId of the current logged in user.
     * @param familyProfileId The familyProfileId of the child whose storage learning path is to be updated.
     * @param appId  learning path app id.
     * @param lastPlayTime The last play time of the learning app in milliseconds.
     * @param lastPlayDuration The last play duration of the learning app in milliseconds.
     */
    suspend fun updatePlaytime(
        userId: String,
        familyProfileId: String,
        appId: String,
        lastPlayTime: Long,
        lastPlayDuration: Long,
    ): ApiResult<Unit> {
        // Sends only the last play time and duration. Cumulative duration and locally stored
        // playtime are untouched.
        return if (userId.isNotBlank() && familyProfileId.isNotBlank() && appId.isNotBlank()) {
            NetworkCaller.safeCall {
                userFamilyService.updatePlaytime(
                    userId,
                    familyProfileId,
                    appId,
                    UserFamilyProfileLearningPathPlaytimeModel(
                        lastPlayTime = lastPlayTime,
                        lastPlayDuration = lastPlayDuration,
                    )
                )
            }
        } else {
            invalidInputResult(userId, familyProfileId, appId)
        }
    }

    /**
     * lastPlayTime and cumulativePlayTime default to null. The same-day branch of
     * syncPlaytimeForApp leaves lastPlayTime at that default.
     */
    private suspend fun savePlaytimeRemote(
        userId: String,
        familyProfileId: String,
        lastPlayTime: Long? = null,
        lastPlayDuration: Long,
        cumulativePlayTime: Long? = null
    ): ApiResult<Unit> {
        val appId = LearningApp.RENVORIA_KIDS.packageName
        // appId is never checked here because it is always the RENVORIA_KIDS package name.
        return if (userId.isBlank() || familyProfileId.isBlank()) {
            invalidInputResult(userId, familyProfileId, appId)
        } else {
            NetworkCaller.safeCall {
                userFamilyService.updatePlaytime(
                    userId,
                    familyProfileId,
                    appId,
                    UserFamilyProfileLearningPathPlaytimeModel(
                        lastPlayTime = lastPlayTime,
                        lastPlayDuration = lastPlayDuration,
                        cumulativePlayDuration = cumulativePlayTime
                    )
                )
            }
        }
    }

    /**
     * Checks run in order and report only the first empty value, which is logged and wrapped as a
     * validation error.
     */
    private fun invalidInputResult(
        userId: String,
        familyProfileId: String,
        appId: String,
    ): ApiResult<Unit> = when {
        userId.isEmpty() -> {
            Timber.d("userId is empty. Did not request to server")
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "userId is empty"))
        }
        familyProfileId.isEmpty() -> {
            Timber.d("familyProfileId is empty. Did not request to server")
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "familyProfileId is empty"))
        }
        appId.isEmpty() -> {
            Timber.d("appId is empty. Did not request to server")
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "appId is empty"))
        }
        else -> {
            Timber.d("Something went wrong")
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "Something went wrong"))
        }
    }

    /**
     * Retrieves the locally stored playtime for the given familyProfileId.
     */
    private fun getPlaytime(familyProfileId: String): Long {
        // A missing profile gives 0.
        return loadPlaytimeData()[familyProfileId] ?: INVALID_VALUE_0L
    }

    /**
     * Reads and rewrites the whole map. Negative amounts subtract, and the result is clamped at 0:
     * for example, 50000 stored plus -120000 gives 0.
     */
    private fun addPlaytime(familyProfileId: String, playtime: Long) {
        val updatedData = loadPlaytimeData().toMutableMap()
        val currentPlaytime = updatedData[familyProfileId] ?: 0L
        updatedData[familyProfileId] = (currentPlaytime + playtime).coerceAtLeast(0L)
        savePlaytimeData(updatedData)
    }

    /**
     * Merges with the currently loaded map, saves it, then emits so unlockedAppsByChild rereads.
     */
    fun unlockAppsForChild(familyId: String, apps: Set<String>) {
        coroutineScope.launch {
            val current = unlockedAppsByChild.first()
            saveUnlockedApps(current, familyId, apps, PREF_L_APPS_ACK_BY_CHILD)
            childUnlockEvents.emit(Unit)
        }
    }

    /**
     * There is no emit here because saveUnlockedApps already emits parentChildUnlockEvents.
     */
    fun unlockAppsForParentChild(familyId: String, apps: Set<String>) {
        coroutineScope.launch {
            val current = unlockedAppsByParentForChild.first()
            saveUnlockedApps(current, familyId, apps, PREF_L_APPS_ACK_BY_PARENT_FOR_CHILD)
        }
    }

    private suspend fun saveUnlockedApps(
        current: Map<String, Set<String>>,
        familyProfileId: String,
        apps: Set<String>,
        prefKey: String
    ) {
        // Takes the union with the existing set: {"a"} plus {"a","b"} gives {"a","b"}. Apps are
        // never removed here.
        val updatedApps = current[familyProfileId].orEmpty().plus(apps)
        val updated = current.toMutableMap()
        updated[familyProfileId] = updatedApps
        saveMap(prefKey, updated)
        parentChildUnlockEvents.emit(Unit)
    }

    fun getCombinedLearningPath(): Flow<Map<String, Set<String>>> =
        combinedLearningPathData

    fun getCombinedLearningPathFlow(): Flow<Map<String, UserFamilyLearningPathSkillsData?>> =
        combinedLearningPathFlow

    fun getPlaytimeData(): Flow<Map<String, Long>> =
        playtimeData

    companion object {
        private const val PREF_LEARNING_PATH = "LearningPathData"
        private const val PREF_PLAYTIME = "PlaytimeData"

        /**
         * The default for a missing remote lastPlayTime and for missing local playtime.
         */
        private const val INVALID_VALUE_0L = 0L

        private const val PREF_L_APPS_ACK_BY_PARENT_FOR_CHILD =
            "UnlockedWelveNiaAcknowledgedByParentForChild"
        private const val PREF_L_APPS_ACK_BY_CHILD =
            "UnlockedWelveNiaAcknowledgedByChild"
    }
}
