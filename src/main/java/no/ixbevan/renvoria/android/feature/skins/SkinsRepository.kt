/*
 * Keeps downloaded and rewards skin lists as JSON in SharedPreferences and exposes them, and the
 * skin chosen from them, as eagerly shared flows. Each derived flow re-reads preferences only when
 * its Unit trigger emits, so every writer stores first and then emits the matching trigger. The
 * selected skin is the workspace profile's skin, then the stored choice, then the bundled default,
 * filtered by the account's skin pack codes. reloadSkins fetches from SkinApi, saves the list and
 * launches a sync that re-emits triggers, with concurrent callers joining the running fetch. The
 * constructor seeds every trigger, counts the hint down and starts collectors for theme changes,
 * login, logout and purchases.
 */
package no.ixbevan.renvoria.android.feature.skins

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.asFlow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.crashreporting.CrashReporter.captureException
import app.crashreporting.CrashReporter.captureMessage
import app.network.SkinApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository
import app.skins.mapper.toSkin
import app.skin2.SkinData as Skin
import app.skin2.ThemeMode
import app.collection.UserFamilyManager
import app.android.isNotBlank
import app.android.setNightMode

class SkinsRepository(
    internal val skinsService: SkinApi,
    private val coroutineScope: CoroutineScope,
    internal val accountManager: AccountManager,
    private val userFamilyManager: UserFamilyManager,
    internal val renvoriaWorkspaceManager: RenvoriaWorkspaceManager,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val unlockedElveNixRepository: UnlockedElveNixRepository,
    internal val gson: Gson
) {
    /**
     * Private preferences file holding the selected skin name, both skin lists as JSON, the hint
     * counter and the explanation flag.
     */
    internal val preferences: SharedPreferences =
        RenvoriaApplication.getAppContext().getSharedPreferences("SkinsRepository", Context.MODE_PRIVATE)

    /**
     * Non-null only while a fetch runs; reloadSkins reads it to coalesce calls, and the job's
     * finally block clears it.
     */
    internal var loadJob: Job? = null

    /**
     * Cache for the parsed bundled skin; it stays null after a failed parse, so the next call
     * tries again.
     */
    private var internalDefaultSkin: Skin? = null

    /**
     * Held so launchSkinSync can cancel the previous sync before it starts a new one.
     */
    internal var syncJob: Job? = null

    /**
     * Replay of 1 lets the tryEmit in init succeed before anything collects and keeps the last
     * trigger for late collectors.
     */
    internal val downloadedSkinsTrigger = MutableSharedFlow<Unit>(replay = 1)
    /**
     * On each trigger, re-reads the stored list and appends the default skin, which is non-null
     * only for young students; Eagerly with replay 1 keeps the latest list for new collectors.
     */
    private val downloadedSkins: SharedFlow<List<Skin>> = downloadedSkinsTrigger
        .map {
            val defaultSkins = listOfNotNull(getDefaultSkin())
            loadSkins(DOWNLOADED_SKINS_KEY, defaultSkins)
        }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    internal val downloadedRewardsSkinsTrigger = MutableSharedFlow<Unit>(replay = 1)
    private val downloadedRewardsSkins: SharedFlow<List<Skin>> = downloadedRewardsSkinsTrigger
        .map {
            // Unlike the downloaded list, this has no fallback entry, so it is empty until
            // something is stored.
            loadSkins(DOWNLOADED_REWARDS_SKINS_KEY, emptyList())
        }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    private val selectedSkinTrigger = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Not shared, so every collector reads preferences itself; an empty string means nothing has
     * been chosen.
     */
    private val selectedSkinName = selectedSkinTrigger.map {
        preferences.getString(SELECTED_SKIN_KEY, "")
    }

    private val workspaceSwitchTrigger = MutableSharedFlow<Unit>(replay = 1)
    private val workspaceSwitchFlow = renvoriaWorkspaceManager.workspaceSwitchLiveData.asFlow()
        .onStart { emit(false) }
    /**
     * Recomputes on any trigger or workspace switch: an organisation workspace gets no skin,
     * otherwise the profile's skin is used, falling back to the account's.
     */
    private val workspaceSkin = combine(
        workspaceSwitchTrigger,
        workspaceSwitchFlow
    ) { _, _ ->
        if (renvoriaWorkspaceManager.isOrganisation()) {
            SkinSelection.WorkspaceWithoutSkins
        } else {
            val selectedWorkspaceProfile = renvoriaWorkspaceManager.getSelectedWorkspaceProfile()
            val skinUniqueName = selectedWorkspaceProfile?.userFamilyProfileData?.skinUniqueName
                ?: accountManager.userOrStubAccount.skinUniqueName
            SkinSelection.Skin(skinUniqueName)
        }
    }.shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    /**
     * Both event streams only signal a change, and the codes are re-read from accountManager; the
     * initial value gives combine a value at once.
     */
    private val skinPackCodes = merge(
        accountManager.effectiveProductFlow,
        accountManager.freeFeatureSetUpdatedEvent
    ).map {
        accountManager.skinPackCodes
    }.stateIn(coroutineScope, SharingStarted.Eagerly, accountManager.skinPackCodes)

    /**
     * Starts true, so no theme is applied until setLoadingState(false) is called.
     */
    private val loadingState = MutableStateFlow(true)

    /**
     * Downloaded skins come first and duplicates are not removed, so a name lookup finds the
     * downloaded entry before a rewards entry with the same name.
     */
    private val combinedSkins = combine(downloadedSkins, downloadedRewardsSkins) {
        downloadedSkins, downloadedRewardsSkins ->
        downloadedSkins + downloadedRewardsSkins
    }

    /**
     * Resolves the name in order: workspace skin, stored choice, default name. Example: workspace
     * skin "x" is not a basic skin, and its skinPackName is not in the codes, so the stored name
     * is tried next. Without skin access, or in an organisation workspace, the name is null.
     * canAccessSkins is read here rather than observed, so a change in it only shows on the next
     * emission of an input.
     */
    private val selectedSkinState = combine(
        selectedSkinName,
        workspaceSkin,
        skinPackCodes,
        combinedSkins
    ) { selectedSkinName, workspaceSkin, skinPackCodes, combinedSkins ->
        val skinName = if (renvoriaWorkspaceManager.canAccessSkins() && workspaceSkin is SkinSelection.Skin) {
            findAvailableSkin(combinedSkins, workspaceSkin.skinName, skinPackCodes)
                ?: findAvailableSkin(combinedSkins, selectedSkinName, skinPackCodes)
                ?: getDefaultSkin()?.uniqueName
        } else {
            null
        }
        // skinData is null when the name matches only a basic skin, because basic skins are not
        // part of combinedSkins.
        UserSkinInfo(skinName, combinedSkins.firstOrNull { it.uniqueName == skinName })
    }.shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    private val selectedSkinNameFlow = selectedSkinState.map { it.selectedSkin }
    private val selectedSkinModelFlow = selectedSkinState.map { it.skinData }

    init {
        // Seeds every trigger so each eager shareIn computes its first value straight away.
        selectedSkinTrigger.tryEmit(Unit)
        downloadedSkinsTrigger.tryEmit(Unit)
        workspaceSwitchTrigger.tryEmit(Unit)
        downloadedRewardsSkinsTrigger.tryEmit(Unit)

        val hintCount = preferences.getInt(SHOW_SKIN_HINT_COUNTER_KEY, 0)

        // The hint counter only counts down once a skin is selected or the user is not a young student
        val skinsSelected = preferences.getString(SELECTED_SKIN_KEY, "").isNotBlank() ||
            !isYoungStudent()
        // Counts down once per construction and stops at 0. Example: showHint stores 2, so after
        // two constructions with a skin selected it reaches 0.
        if (hintCount >= 1 && skinsSelected) {
            preferences.edit()
                .putInt(SHOW_SKIN_HINT_COUNTER_KEY, hintCount - 1)
                .apply()
        }

        // Re-emits whenever the loading state or the resolved skin name changes.
        val skinThemeState = combine(loadingState, selectedSkinNameFlow) { isLoading, skinName ->
            Triple(
                isLoading,
                skinName,
                UserPreferences.getThemeCode(renvoriaWorkspaceManager.getWorkspaceId(), gson)
            )
        }
        coroutineScope.launch {
            // Uses collect rather than collectLatest, so each theme application finishes before
            // the next one starts.
            skinThemeState.collect { (isLoading, skinName, _) ->
                if (!isLoading) {
                    applySkinTheme(skinName)
                }
            }
        }
        coroutineScope.launch {
            // After logout, both lists and the selection are re-read, so the default skin follows
            // the new account's young-student status.
            accountManager.renvoriaLogoutEvent.collectLatest {
                downloadedSkinsTrigger.emit(Unit)
                selectedSkinTrigger.emit(Unit)
            }
        }
        coroutineScope.launch {
            accountManager.renvoriaLoginEvent.collectLatest {
                reloadSkins()
            }
        }
        // Each emission reruns default selection and restarts the rewards observer.
        coroutineScope.launch {
            accountManager.hasPurchasedSubscriptionFlow.collectLatest {
                refreshSkins()
            }
        }
    }

    /**
     * Stores the default skin only when none is stored, sets the explanation flag, then restarts
     * the observer for unlocked rewards.
     */
    fun refreshSkins() {
        selectDefaultSkinIfUnset(showExplanation = true)
        observeRewardsUnlocks()
    }

    /**
     * The mode is stored for the current workspace before the theme code is read back, so
     * setNightMode sees the new entry.
     */
    suspend fun applySkinTheme(skinName: String?) {
        val themeMode = getSkinMode(skinName)
        UserPreferences.setThemeMapEntry(themeMode.modeId, renvoriaWorkspaceManager.getWorkspaceId(), gson)
        val themeCode = UserPreferences.getThemeCode(renvoriaWorkspaceManager.getWorkspaceId(), gson)
        setNightMode(themeCode)
    }

    fun reloadAll() {
        coroutineScope.launch {
            reloadSkins()
        }
    }

    /**
     * If a fetch is running, this waits for it and returns, so its own skinName is not saved.
     * Otherwise it starts a fetch and returns without waiting for it.
     */
    suspend fun reloadSkins(skinName: String? = null) {
        val runningJob = loadJob
        if (runningJob != null) {
            runningJob.join()
            return
        }
        // A lazy start lets also assign loadJob before the body runs; otherwise a fast failure
        // could reach finally first and leave a finished job stored.
        coroutineScope.launch(start = CoroutineStart.LAZY) {
            try {
                val skins = skinsService.getSkins()
                saveSkins(skins, skinName)
                launchSkinSync(skins)
            } catch (error: Exception) {
                // Cancellation is rethrown so the scope can stop; other errors are reported, and
                // the stored lists stay as they were.
                if (error is CancellationException) throw error
                captureException(error)
            } finally {
                loadJob = null
            }
        }.also { loadJob = it }.start()
    }

    fun getDownloadedSkins(): SharedFlow<List<Skin>> {
        return downloadedSkins
    }

    fun getDownloadedRewardsSkins(): SharedFlow<List<Skin>> {
        return downloadedRewardsSkins
    }

    fun getSelectedSkin(): Skin? {
        // Reads the replay cache without suspending; gives null before the first computation or
        // when the selection has no skin data.
        return selectedSkinState.replayCache.lastOrNull()?.skinData
    }

    fun getSelectedSkinModelFlow(): Flow<Skin?> {
        return selectedSkinModelFlow
    }

    fun getCombinedSkins(): Flow<List<Skin>> {
        return combinedSkins
    }

    fun setLoadingState(value: Boolean) {
        loadingState.value = value
    }

    /**
     * A stored non-blank name wins; otherwise the default name, which is null for users who are
     * not young students.
     */
    suspend fun getSelectedSkinName(): String? {
        val storedName = selectedSkinName.first()
        if (!storedName.isNullOrBlank()) {
            return storedName
        }
        return getDefaultSkin()?.uniqueName
    }

    /**
     * Looks in the combined and basic skins, first match first; if nothing matches, the
     * workspace's stored theme code is used, then SYSTEM.
     */
    suspend fun getSkinMode(skinName: String?): ThemeMode {
        val skins = combinedSkins.first()
        return (skins + BasicSkinsProvider.getBasicSkins())
            .find { skin -> skin.uniqueName == skinName }
            ?.themeMode
            ?: ThemeMode.fromModeId(UserPreferences.getThemeCode(renvoriaWorkspaceManager.getWorkspaceId(), gson))
            ?: ThemeMode.SYSTEM
    }

    fun showHint() {
        // Passes false, so the asynchronous default selection cannot set the explanation flag that
        // this method clears.
        selectDefaultSkinIfUnset(showExplanation = false)

        preferences.edit()
            .putInt(SHOW_SKIN_HINT_COUNTER_KEY, 2)
            .putBoolean(SHOW_SKIN_EXPLANATION_KEY, false)
            .apply()
    }

    fun clearHint() {
        // Removing the counter makes later reads return 0, so init stops counting down.
        preferences.edit()
            .remove(SHOW_SKIN_HINT_COUNTER_KEY)
            .putBoolean(SHOW_SKIN_EXPLANATION_KEY, false)
            .apply()
    }

    /**
     * Skipped when skins are inaccessible or a non-blank choice is already stored.
     */
    private fun selectDefaultSkinIfUnset(showExplanation: Boolean = true) {
        if (!renvoriaWorkspaceManager.canAccessSkins()) {
            return
        }
        if (preferences.getString(SELECTED_SKIN_KEY, "").isNotBlank()) {
            return
        }
        selectDefaultSkin(showExplanation)
    }

    /**
     * Runs asynchronously. Both branches re-read the selection, and the downloaded list is re-read
     * so the default skin is appended again. The theme is applied later by the init collector once
     * the selection emits.
     */
    internal fun selectDefaultSkin(showExplanation: Boolean) {
        coroutineScope.launch {
            val defaultSkin = getDefaultSkin()
            if (defaultSkin != null) {
                preferences.edit().apply {
                    putString(SELECTED_SKIN_KEY, defaultSkin.uniqueName)
                    if (showExplanation) {
                        putBoolean(SHOW_SKIN_EXPLANATION_KEY, true)
                    }
                    apply()
                }
                UserPreferences.setThemeMapEntry(
                    defaultSkin.themeMode.modeId,
                    renvoriaWorkspaceManager.getWorkspaceId(),
                    gson
                )
                selectedSkinTrigger.emit(Unit)
            } else {
                selectedSkinTrigger.emit(Unit)
            }
            downloadedSkinsTrigger.emit(Unit)
        }
    }

    // The default skin is only offered to young students
    suspend fun getDefaultSkin(): Skin? {
        if (!isYoungStudent()) {
            return null
        }
        return getInternalDefaultSkin()
    }

    suspend fun getDefaultSkinName(): String? {
        // Skips the young-student check that getDefaultSkin applies.
        return getInternalDefaultSkin()?.uniqueName
    }

    private suspend fun getInternalDefaultSkin(): Skin? {
        // Parsing happens once per repository unless it fails.
        internalDefaultSkin?.let { return it }
        val parsedSkin = withContext(Dispatchers.IO) {
            try {
                val skinJson = readDefaultSkinJson()
                val listType = object : TypeToken<SkinDataModel>() {}.type
                // A null string from readDefaultSkinJson makes fromJson return null, and the !!
                // turns that into an exception, which the catch reports before returning null.
                val skinModel = gson.fromJson<SkinDataModel>(skinJson, listType)!!
                skinModel.toSkin()
            } catch (e: Exception) {
                captureException(e)
                null
            }
        }
        internalDefaultSkin = parsedSkin
        return parsedSkin
    }

    /**
     * Reads the bundled asset and returns null after reporting any failure.
     */
    private fun readDefaultSkinJson(): String? {
        return try {
            RenvoriaApplication.getAppContext()
                .assets
                .open("skins/purple.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            captureException(e)
            null
        }
    }

    /**
     * A blank entry gives the defaults. Skins that fail conversion are reported by name and
     * skipped. distinctBy keeps the first entry, so a stored skin wins over a default with the
     * same name. Example: stored [a, purple] plus default [purple] gives [a, stored purple]. If
     * the whole list fails to parse, the defaults are returned without a report.
     */
    private suspend fun loadSkins(key: String, defaultSkins: List<Skin>): List<Skin> {
        val skinsJson = preferences.getString(key, "")
        if (skinsJson.isNullOrBlank()) return defaultSkins

        return try {
            withContext(Dispatchers.Default) {
                val listType = object : TypeToken<List<SkinDataModel>>() {}.type
                gson.fromJson<List<SkinDataModel>>(skinsJson, listType)!!
                    .mapNotNull {
                        try {
                            it.toSkin()
                        } catch (error: Exception) {
                            if (error is CancellationException) throw error
                            captureMessage("Failed to parse ${it.uniqueName}")
                            null
                        }
                    }
                    .plus(defaultSkins)
                    .distinctBy { it.uniqueName }
            }
        } catch (exception: Exception) {
            defaultSkins
        }
    }

    private var rewardsUnlocksJob: Job? = null

    /**
     * Called only from refreshSkins, so rewards skins are reloaded on unlock updates only after
     * the first refresh.
     */
    private fun observeRewardsUnlocks() {
        rewardsUnlocksJob?.cancel()
        rewardsUnlocksJob = coroutineScope.launch {
            // Each call replaces the previous collector. Every unlock update reloads the rewards skins.
            unlockedElveNixRepository.skins.collectLatest {
                downloadedRewardsSkinsTrigger.emit(Unit)
            }
        }
    }

    /**
     * The selection is always re-read, but the downloaded list is re-read only if the fetch
     * returned skins. The lazy start stores syncJob before the body runs.
     */
    internal suspend fun launchSkinSync(skins: List<SkinDataModel>) {
        syncJob?.cancel()
        coroutineScope.launch(start = CoroutineStart.LAZY) {
            if (skins.isNotEmpty()) {
                downloadedSkinsTrigger.emit(Unit)
            }
            selectedSkinTrigger.emit(Unit)
        }.also { syncJob = it }.start()
    }

    /**
     * The whole fetched list is stored, even when it is empty. apply writes to the in-memory map
     * at once, so the triggers emitted next already read the new values.
     */
    private suspend fun saveSkins(skins: List<SkinDataModel>, skinName: String?) {
        kotlinx.coroutines.coroutineScope {
            preferences.edit()
                .putString(DOWNLOADED_SKINS_KEY, gson.toJson(skins))
                .apply()
            if (skinName != null) {
                preferences.edit()
                    .putString(SELECTED_SKIN_KEY, skinName)
                    .apply()
                selectedSkinTrigger.emit(Unit)
            }
            downloadedSkinsTrigger.emit(Unit)
        }
    }

    // A skin is available when it is a basic skin or belongs to one of the user's skin packs
    private fun findAvailableSkin(
        skins: List<Skin>,
        skinName: String?,
        skinPackCodes: List<String>
    ): String? {
        if (getSkinPacks().map { it.uniqueName }.contains(skinName)) {
            return skinName
        }

        val skinWithName = skins.find { it.uniqueName == skinName } ?: return null
        return if (skinPackCodes.contains(skinWithName.skinPackName)) skinName else null
    }

    /**
     * Returns only the basic skins, which findAvailableSkin treats as always available.
     */
    fun getSkinPacks(): List<Skin> {
        return BasicSkinsProvider.getBasicSkins()
    }

    private fun isYoungStudent(): Boolean {
        return accountManager.isUserYoungStudent
    }

    /**
     * Tells an organisation workspace, which gets no skin, apart from a personal one whose skin
     * name may be null.
     */
    private sealed class SkinSelection {
        data class Skin(val skinName: String?) : SkinSelection()

        data object WorkspaceWithoutSkins : SkinSelection()
    }

    /**
     * Keys in the preferences file; renaming one makes the values stored under the old key
     * unreadable.
     */
    private companion object {
        private const val SELECTED_SKIN_KEY = "SelectedSkin"
        private const val DOWNLOADED_SKINS_KEY = "DownloadedSkins"
        private const val DOWNLOADED_REWARDS_SKINS_KEY = "DownloadedRewardsSkins"
        private const val SHOW_SKIN_EXPLANATION_KEY = "ShowSkinExplanation"
        private const val SHOW_SKIN_HINT_COUNTER_KEY = "ShowSkinHintCounter"
    }
}
