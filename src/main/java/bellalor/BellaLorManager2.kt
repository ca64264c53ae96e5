/*
 * Tracks time a user spends on a renvoria against weekly goals, keeps the goal list in memory, and
 * picks the dialog to show when play ends. Goal data from the fetcher, the saver or local storage
 * always passes through applyGoalsResponse into bellaLor and goalsState. One GoalTimeTracker in
 * currentProgress is created by loadGoalProgress, disabled by finishGoalProgress and read by
 * loadGoalSelection, so a tracker must be finished before any dialog is produced. The list, map
 * and tracker are shared by direct calls and coroutines on globalCoroutineScope, with no
 * synchronization in this class.
 */
package bellalor

import weeklygoal.ui.WeeklyGoalSelection
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.action.DidConcludeLiveGameEvent
import app.action.LiveGameWithContext
import app.crashreporting.CrashReporter
import app.device.NetworkMonitor
import app.device.WrapperException
import app.goal.GoalTimeTracker
import app.api.replaceAll
import app.game.rewards.handleElveNix
import app.timelimit.TimeLimit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.android.hasVisibleContent
import app.android.orFalse
import app.android.unboxOrZero
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.controller.LiveGameData
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel
import no.ixbevan.renvoria.android.data.model.bellalor.request.BellaLorRequestModel
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaRepository2
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorFetcher
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorRemoteSource
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorSaver
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.bellalor.sheet.WeeklyGoalBottomSheet
import app.bellalor.sheet.WeeklyGoalPickerDialog
import app.bellalor.sheet.WeeklyGoalProgressDialog
import timber.log.Timber
import app.character.factories.ElveNixViewModel
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.isRetryable
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.feed.SearchRenvoriaSummary
import app.featureflags.SearchCategoryProvider
import app.api.error.ApiError
import app.api.error.toRetrofitError

class BellaLorManager2 @Inject constructor(
    private val getRepo: BellaLorFetcher,
    private val insertOrUpdateRepo: BellaLorSaver,
    private val timePlayedUpdateRepository: BellaLorRemoteSource,
    private val preferenceRepository: BellaLorLocalStorage,
    private val tagRepository: TagRepository,
    private val splitToolSearchCategories: SearchCategoryProvider,
    private val analytics: Analytics,
    private val accountManager: AccountManager,
    private val enrichDataRepository: RenvoriaRepository2,
    private val globalCoroutineScope: CoroutineScope,
    private val gameRewardManager: ElveNixViewModel,
) : BellaLorManager,
    NetworkMonitor.NetworkListener {
    /**
     * Starts as Loading and is overwritten by every result given to applyGoalsResponse, errors
     * included, so observers see the last outcome while bellaLor keeps the last successful list.
     */
    private val goalsState = MutableStateFlow<ApiResult<*>>(ApiResult.Loading())
    /**
     * Replaced on each successful response, cleared on logout, and otherwise edited in place
     * through timePlayedMs. getGoals hands out this same mutable list.
     */
    private val bellaLor = mutableListOf<BellaLorData>()
    /**
     * Nothing in this class adds to it; refreshGoals only clears it.
     */
    private val pendingGoalsByRenvoria = mutableMapOf<String, BellaLorType?>()
    /**
     * Read once at construction; maps a renvoria uuid to a theme string and is written and
     * persisted by updateGoal.
     */
    private val renvoriaThemeMap = preferenceRepository.getGoalsMap()
    /**
     * Null when nothing is tracked. Once finishGoalProgress disables it, it holds the finished
     * session until resetGoalProgress or a new tracker replaces it.
     */
    private var currentProgress: GoalTimeTracker? = null
    /**
     * Set by trackGoalEvent and invoked after every dialog dismissal, and also when the picker is
     * skipped.
     */
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Lazy, so one random trivia subtype is chosen per manager and getCurrentGoalType keeps
     * returning it.
     */
    private val defaultThemeLazy = lazy { pickRandomTrivia() }
    /**
     * Set when updateProgress sees a completed goal; takeLastMinutesPlayed reads and zeroes it, so
     * each completion feeds one reward request.
     */
    private var pendingTimeToPlayMinutes = 0

    companion object {}

    /**
     * Registers for events before loading stored goals and starting the login observer. If offline
     * here, no sync starts; updateProgress later registers the network listener on a retryable
     * failure.
     */
    init {
        EventBus.getDefault().register(this)
        loadGoals()
        observeLoginState()
        if (NetworkMonitor.isOnline) syncBellaLor()
    }

    /**
     * Without a tracker, loadGoalSelection returns an empty selection until loadGoalProgress
     * creates a new one.
     */
    override fun resetGoalProgress() {
        currentProgress = null
    }

    override fun stopBellaLor() {
        currentProgress?.pause()
    }

    override fun setTargetCount(pageIndex: Int) {
        currentProgress?.setPage(pageIndex)
    }

    override fun getGoalsState(): StateFlow<ApiResult<out Any?>> = goalsState

    /**
     * Nothing is emptied here: tags are loaded if absent and goals are refetched in the
     * background.
     */
    override fun clearGoals() {
        globalCoroutineScope.launch {
            loadTags()
            refreshFromRepository()
        }
    }

    override fun getGoals(): List<BellaLorData> = bellaLor

    override fun getCurrentGoalType(): BellaLorType = defaultThemeLazy.value

    override fun finishGoalProgress(
        renvoria: Renvoria?,
        dismissDialog: Boolean,
        isItRenvoria: Boolean,
    ) {
        // A null renvoria passes a null uuid and a question count of zero.
        finishGoalProgress(
            renvoria,
            renvoria?.uuid4,
            renvoria?.questionCount.unboxOrZero(),
            dismissDialog,
            isItRenvoria,
        )
    }

    override suspend fun updateProgress(
        theme: String,
        sessionTimeToAddMs: Long,
    ): ApiResult<*> {
        // On success the whole list is refetched. On a retryable failure the time is added locally
        // to the first goal with this theme, the error is published and, if offline, the manager
        // waits for network. Example: 300000 ms played plus 60000 ms gives 360000 ms locally. A
        // non-retryable failure changes nothing.
        val apiResult = timePlayedUpdateRepository.updatePlayedTime(theme, sessionTimeToAddMs)
        if (apiResult.isSuccess()) {
            refreshFromRepository()
        } else if (apiResult.isRetryable()) {
            bellaLor
                .firstOrNull { it.theme?.theme == theme }
                ?.let { it.timePlayedMs += sessionTimeToAddMs }
            applyGoalsResponse(ApiResult.Error(apiResult.errorOrNull()))
            if (!NetworkMonitor.isOnline) {
                NetworkMonitor.addListener(this)
            }
        }
        // Runs for every outcome, so a goal that stays completed reports analytics again on each
        // call.
        val goal = bellaLor.firstOrNull { it.theme?.theme == theme }
        val type = goal?.theme
        if (goal?.completed == true) {
            // A goal without a theme reports a blank subject id.
            analytics.didCompleteLearningGoal("weekly", type?.subjectId ?: "", goal.timeToPlayMinutes)
            pendingTimeToPlayMinutes = goal.timeToPlayMinutes
        }
        return apiResult
    }

    /**
     * Always true, so isShowable depends only on isGoalEnabled.
     */
    override fun isGoalCompleted(type: BellaLorType): Boolean = true

    /**
     * Needs both an equal theme and the enabled flag.
     */
    override fun hasGoal(type: BellaLorType) = bellaLor.any { it.theme == type && it.enabled }

    override fun updateGoal(
        renvoriaUuid: String,
        type: BellaLorType,
        progressMade: Boolean,
    ) {
        // Saved synchronously before the coroutine, so findThemeForRenvoria already sees this
        // mapping.
        renvoriaThemeMap[renvoriaUuid] = type.theme
        preferenceRepository.setGoalsMap(renvoriaThemeMap)
        globalCoroutineScope.launch {
            // A goal is created only when progress was made and no enabled goal of this type
            // exists.
            if (!hasGoal(type) && progressMade) {
                saveSelectedGoal(type)
            }
            // Checked after saveSelectedGoal, which on success replaces bellaLor, so a newly
            // created goal counts here.
            val isParentActive = type.parentType?.let { hasGoal(it) }.orFalse()
            if (isParentActive || hasGoal(type)) {
                showGoalProgressIfNeeded {}
            } else {
                resetGoalProgress()
            }
        }
    }

    override suspend fun syncGoals(
        selectedWeeklyGoalMap: Map<BellaLorType, Boolean>,
        selectedWeeklyGoalDurationMap: Map<BellaLorType, TimeLimit?>,
    ): ApiResult<*> {
        val goalsRequestList = mutableListOf<BellaLorRequestModel>()
        val userId = accountManager.getUuidOrStubUuid().orEmpty()
        val isUserIdBlank = userId.isBlank()
        // Any blank or empty input returns a validation error without a network call.
        if (isUserIdBlank || selectedWeeklyGoalMap.isEmpty() || selectedWeeklyGoalDurationMap.isEmpty()) {
            return ApiResult.Error(
                ApiError.ValidationError.toRetrofitError(
                    description = "userId or selectedWeeklyGoalMap or selectedWeeklyGoalDurationMap is empty",
                ),
            )
        }

        // Each entry becomes one request; a type with no duration entry, or a null one, uses
        // TEN_MIN.
        selectedWeeklyGoalMap.forEach { (weeklyGoal, value) ->
            val alreadySelectedGoal = bellaLor.firstOrNull { it.theme == weeklyGoal }
            // addGoalRequest returns Unit, so the elvis branch runs only when no goal with this
            // theme exists. An existing goal passes its start date and played time so progress is
            // kept.
            alreadySelectedGoal?.run {
                addGoalRequest(
                    goalsRequestList,
                    weeklyGoal.theme,
                    userId,
                    value,
                    (selectedWeeklyGoalDurationMap[weeklyGoal] ?: TimeLimit.TEN_MIN).duration,
                    this,
                )
            } ?: run {
                addGoalRequest(
                    goalsRequestList,
                    weeklyGoal.theme,
                    userId,
                    value,
                    (selectedWeeklyGoalDurationMap[weeklyGoal] ?: TimeLimit.TEN_MIN).duration,
                    null,
                )
            }
        }
        val insertOrUpdateRepository = insertOrUpdateRepo.saveGoals(goalsRequestList)
        // Only a successful save updates the local list; failures are returned unchanged.
        if (insertOrUpdateRepository.isSuccess()) {
            applyGoalsResponse(insertOrUpdateRepository)
        }
        return insertOrUpdateRepository
    }

    private fun addGoalRequest(
        goalsRequestList: MutableList<BellaLorRequestModel>,
        theme: String,
        userId: String,
        enabled: Boolean,
        timeToCompleteMinutes: Int,
        bellaLorData: BellaLorData?,
    ) {
        // A null bellaLorData leaves start date and played time null in the request.
        goalsRequestList.add(
            BellaLorRequestModel(
                userId,
                theme,
                timeToCompleteMinutes,
                bellaLorData?.startDateMs,
                bellaLorData?.timePlayedMs,
                enabled,
            ),
        )
    }

    // Looks only at the first goal with this theme
    private fun isGoalEnabled(type: BellaLorType): Boolean = bellaLor.firstOrNull { it.theme == type }?.enabled == true

    override fun finishGoalProgress(
        renvoriaId: String?,
        questionCount: Int,
        goalAchieved: Boolean,
    ) {
        // goalAchieved is passed as dismissDialog, so false ends the tracker without any dialog.
        finishGoalProgress(null, renvoriaId, questionCount, goalAchieved, true)
    }

    @Subscribe
    fun didConcludeLiveGame(event: DidConcludeLiveGameEvent) {
        // Only games in the main app context count toward goals.
        if (event.gameContext != LiveGameData.GameContext.MAIN_APP) return
        val renvoria = event.game?.renvoria
        // A full renvoria is preferred; without one, the quiz id and question count stand in.
        if (renvoria != null) finishGoalProgress(renvoria, true, true)
        else finishGoalProgress(event.quizId, event.questionCount, true)
    }

    @Subscribe
    fun didFailConcludeLiveGame(event: LiveGameWithContext) {
        if (event.gameContext != LiveGameData.GameContext.MAIN_APP) return
        // A failed conclusion still finishes the tracker and shows the dialog, using the question
        // index as the count.
        finishGoalProgress(event.gameData.quizId, event.gameData.questionIndex.toInt(), true)
    }

    override fun loadGoalProgress(
        renvoria: Renvoria?,
        isSoloGameFinished: Boolean,
        lifecycle: Lifecycle,
    ) {
        // Does nothing in kids mode, or for teacher or business users without enabled goals.
        if (!isEnabled()) return
        // A tracker that is already disabled is treated as absent.
        var activeRenvoria = currentProgress?.takeUnless { it.isDisabled() }
        // Same renvoria: the tracker is kept and rebound to the new lifecycle.
        if (renvoria != null && renvoria.uuid4 == activeRenvoria?.getRenvoriaId()) {
            activeRenvoria?.setLifeCycle(lifecycle)
        } else {
            if (activeRenvoria != null) {
                // The old tracker is finished without a dialog. Even if its id differs from the
                // new renvoria, it is marked disabled before the mismatch check, so it stops
                // counting.
                finishGoalProgress(renvoria, dismissDialog = false, isItRenvoria = true)
                // Clearing the local forces a new tracker below.
                activeRenvoria = null
            }
        }
        if (activeRenvoria == null) {
            // isSoloGameFinished sets extendedLimit on the new tracker.
            currentProgress = GoalTimeTracker(lifeCycle = lifecycle, extendedLimit = isSoloGameFinished)
            if (renvoria != null) {
                // A missing uuid is reported but tracking continues; finishGoalProgress then falls
                // back to the uuid it is given.
                if (renvoria.uuid4.isNullOrEmpty()) {
                    CrashReporter.captureMessage(
                        "Weekly goals: Renvoria is missing uuid. Uuid is null: ${renvoria.uuid4 == null} Title: ${renvoria.title.orEmpty()} Inventory item: ${renvoria.inventoryItemId}",
                    )
                }
                currentProgress?.setRenvoriaInfo(renvoria.uuid4, renvoria.questionCount)
            }
        }

        // Runs for every non-null renvoria, whichever branch ran above.
        globalCoroutineScope.launch { renvoria?.let { enrichDataRepository.saveRenvoria(renvoria) } }
    }

    override fun trackGoalProgress(
        renvoria: Renvoria?,
        isSoloGameFinished: Boolean,
        owner: LifecycleOwner,
    ) = loadGoalProgress(renvoria, isSoloGameFinished, owner.lifecycle)

    override fun refreshGoals() {
        pendingGoalsByRenvoria.clear()
    }

    override fun trackGoalEvent(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    /**
     * Kids mode is always false; teacher and business users need at least one enabled goal with a
     * theme; everyone else is true.
     */
    override fun isEnabled(): Boolean {
        if (KidsAppConfig.isKidsModeEnabled) return false
        return if (isTeacherOrBusiness()) hasEnabledGoals() else true
    }

    private fun isTeacherOrBusiness(): Boolean = accountManager.isUserTeacher() || accountManager.isBusinessUser()

    private suspend fun loadGoalSelection(): WeeklyGoalSelection {
        val renvoriaId = currentProgress?.getRenvoriaId()
        // A selection is built only for a finished tracker that has a renvoria id and goals enabled.
        if (renvoriaId == null || hasPendingGoal().not()) return WeeklyGoalSelection()

        val renvoria = currentProgress?.getRenvoria()
        // The stored uuid-to-theme map is tried first; enrichment runs only when it yields
        // nothing.
        var theme = findThemeForRenvoria(renvoriaId)
        if (theme == null) {
            // Uses the save result when the renvoria object is known, otherwise fetches it by id. A
            // value of another type makes the cast throw. That is reported, and theme stays null.
            val enrichmentResult = renvoria?.let { enrichDataRepository.saveRenvoria(renvoria) } ?: enrichDataRepository.fetchRenvoriaById(renvoriaId)
            try {
                val enrichedRenvoria = enrichmentResult.valueOrNull() as SearchRenvoriaSummary?
                if (enrichedRenvoria != null) {
                    // resolveGoalType prefers an enabled type or enabled parent, but may return a
                    // type with no enabled goal.
                    theme = resolveGoalType(enrichedRenvoria.subjectV1.subjectId)
                }
            } catch (exception: Exception) {
                Timber.d(exception)
                CrashReporter.captureException(WrapperException(exception))
            }
        }

        // A missing goal time becomes 0, which makes showGoalProgressIfNeeded skip all dialogs.
        return WeeklyGoalSelection(type = theme, name = renvoriaId, value = currentProgress?.getGoalTime().unboxOrZero())
    }

    override fun showGoalProgress(afterDismiss: () -> Unit) {
        globalCoroutineScope.launch { showGoalProgressIfNeeded(afterDismiss) }
    }

    override suspend fun showGoalProgressIfNeeded(afterDismiss: () -> Unit) {
        val goalSelection = loadGoalSelection()
        // Needs positive tracked time and either a resolved type or any enabled goal.
        if (goalSelection.value > 0L && (goalSelection.type != null || hasEnabledGoals())) {
            val activity = RenvoriaApplication.getCurrentActivity()
            if (activity is AppCompatActivity && canShowDialog(activity)) {
                showGoalDialog(activity, goalSelection, afterDismiss)
            } else {
                // Retries every 500 ms with no limit, recomputing the selection each time, until
                // an activity can show a dialog or the selection becomes empty.
                delay(500)
                showGoalProgressIfNeeded(afterDismiss)
            }
        } else {
            // Without a dialog the tracker is dropped and afterDismiss runs at once.
            resetGoalProgress()
            afterDismiss()
        }
    }

    private fun resolveGoalType(subjectId: String): BellaLorType? {
        // Example: an unenabled subtype whose parent is enabled resolves to the parent. If neither
        // is enabled, the same lookup repeats and returns the type itself; null comes only for an
        // unknown subject id.
        val type = BellaLorType.findBySubjectId(subjectId)
        if (type != null) {
            if (isGoalEnabled(type)) return type
            val parentType = type.parentType
            if (parentType != null && isGoalEnabled(parentType)) return parentType
        }
        return BellaLorType.findBySubjectId(subjectId)
    }

    private fun hasEnabledGoals() = bellaLor.any { it.enabled && it.theme != null }

    /**
     * first() throws NoSuchElementException if TRIVIA has no subtypes.
     */
    private fun pickRandomTrivia(): BellaLorType = BellaLorType.getSubtypes(BellaLorType.TRIVIA).shuffled().first()

    /**
     * A missing entry passes null to findByTheme. A subtype without an enabled goal maps to its
     * parent, whether or not the parent is enabled; other types are returned as they are.
     */
    private fun findThemeForRenvoria(renvoriaUuid: String) =
        BellaLorType
            .findByTheme(renvoriaThemeMap[renvoriaUuid])
            ?.let { if (BellaLorType.isSubtype(it) && !isGoalEnabled(it)) it.parentType else it }

    /**
     * A pending goal means tracking is enabled, the tracker is finished and it has a renvoria id.
     */
    private fun hasPendingGoal() = isEnabled() && currentProgress?.isDisabled() == true && currentProgress?.getRenvoriaId() != null

    fun takeLastMinutesPlayed(): Int {
        // Returns the stored minutes and resets them to zero, so a second call gives 0.
        return pendingTimeToPlayMinutes.also {
            pendingTimeToPlayMinutes = 0
        }
    }

    private fun showGoalDialog(
        activity: AppCompatActivity,
        weeklyGoalSelection: WeeklyGoalSelection,
        afterDismiss: () -> Unit,
    ) {
        val type = weeklyGoalSelection.type
        // An enabled type shows progress; no type with enabled goals shows the editor; every other
        // case, such as a type without an enabled goal, opens the picker with that type.
        when {
            type != null && type.isShowable() -> showLearningDialog(activity, weeklyGoalSelection, afterDismiss)
            type == null && hasEnabledGoals() -> showEditWeeklyGoal(activity, weeklyGoalSelection, afterDismiss)
            else -> pickNewWeeklyGoal(activity, type, afterDismiss)
        }
    }

    private fun showLearningDialog(
        activity: AppCompatActivity,
        weeklyGoalSelection: WeeklyGoalSelection,
        afterDismiss: () -> Unit,
    ) {
        val type = weeklyGoalSelection.type ?: return
        // If show returns null, no callback is set and neither afterDismiss nor onDismissCallback
        // runs; the same holds for the other two dialogs.
        val progressDialog =
            WeeklyGoalProgressDialog.show(
                activity.supportFragmentManager,
                weeklyGoalSelection.value,
                type,
            )
        progressDialog?.setOnDismissCallback {
            afterDismiss()
            onDismissCallback?.invoke()
        }
    }

    private fun showEditWeeklyGoal(
        activity: AppCompatActivity,
        weeklyGoalSelection: WeeklyGoalSelection,
        afterDismiss: () -> Unit,
    ) {
        // The renvoria id goes in as the name and the tracked time as the value.
        val goalDialog =
            WeeklyGoalBottomSheet.show(
                activity.supportFragmentManager,
                weeklyGoalSelection.name,
                weeklyGoalSelection.value,
            )
        goalDialog?.setDismissCallback {
            afterDismiss()
            onDismissCallback?.invoke()
        }
    }

    private fun pickNewWeeklyGoal(
        activity: AppCompatActivity,
        type: BellaLorType?,
        afterDismiss: () -> Unit,
    ) {
        // The tracker is dropped first, so later calls find no selection.
        resetGoalProgress()
        // With a pending update stored, no picker is shown and both callbacks run at once.
        if (preferenceRepository.hasPendingUpdate().not()) {
            val dialog =
                WeeklyGoalPickerDialog.show(
                    activity.supportFragmentManager,
                    RenvoriaPosition.WEEKLY_GOAL_END_GAME.getStringName(),
                    false,
                    type,
                )
            dialog?.setOnDismissCallback {
                afterDismiss()
                onDismissCallback?.invoke()
            }
        } else {
            afterDismiss()
            onDismissCallback?.invoke()
        }
    }

    private fun BellaLorType.isShowable() = isGoalCompleted(this) && isGoalEnabled(this)

    /**
     * False for a null or finishing activity; it also needs visible content.
     */
    private fun canShowDialog(activity: AppCompatActivity?): Boolean = activity?.isFinishing == false && activity.hasVisibleContent()

    private suspend fun saveSelectedGoal(weeklyGoal: BellaLorType) {
        // The chosen type is enabled at ten minutes. A parent, if any, is sent disabled with a
        // null duration, which syncGoals turns into TEN_MIN too, giving two requests.
        val selectedBellaLorMap = hashMapOf(weeklyGoal to true)
        val selectedBellaLorTimeMap = hashMapOf<BellaLorType, TimeLimit?>(weeklyGoal to TimeLimit.TEN_MIN)

        weeklyGoal.parentType?.run {
            selectedBellaLorMap[this] = false
            selectedBellaLorTimeMap[this] = null
        }

        // The sync result is not checked here; updateGoal rereads hasGoal afterwards.
        syncGoals(selectedBellaLorMap, selectedBellaLorTimeMap)
    }

    private fun loadTags() {
        // Refreshes tags only when none are loaded.
        if (tagRepository.tags == null) {
            tagRepository.refreshTags()
        }
    }

    private fun updateAnalyticsGoals() {
        // Themeless goals are filtered out first, so both lists have equal length and matching
        // order.
        val bellaLorData = bellaLor.filter { it.enabled && it.theme != null }

        analytics.updateUserBellaLor(
            bellaLorData.mapNotNull { it.theme?.subjectId },
            bellaLorData.map { it.timeToPlayMinutes },
        )
    }

    private fun updateTimePlayed() {
        // Adds locally stored played time to each goal. It runs right after replaceAll, so it adds
        // onto fresh server values; a goal without a theme passes null.
        bellaLor.forEach { it.timePlayedMs += timePlayedUpdateRepository.getPlayedTime(it.theme?.theme) }
    }

    private fun syncBellaLor() {
        globalCoroutineScope.launch {
            // The list is refetched only when fetchRemoteGoals reports true.
            if (timePlayedUpdateRepository.fetchRemoteGoals()) refreshFromRepository()
        }
    }

    override fun loadGoals() {
        // Logged-out users get their stored goals refreshed before the stored status is applied
        // synchronously.
        if (accountManager.isUserOrStubUserLoggedIn().not()) preferenceRepository.refreshGoals()

        preferenceRepository.getGoalsStatus()?.let { applyGoalsResponse(it) }
    }

    private fun observeLoginState() {
        globalCoroutineScope.launch {
            accountManager
                .isUserLoggedInFlow()
                .collectLatest {
                    if (it.not()) {
                        preferenceRepository.refreshGoals()
                        bellaLor.clear()
                    }
                    refreshFromRepository()
                }
        }
    }

    /**
     * One-shot: syncs, then unregisters the listener that updateProgress added.
     */
    override fun onNetworkAvailable() {
        syncBellaLor()
        NetworkMonitor.removeListener(this)
    }

    override fun onConnectionLost() {
        // no - op
    }

    private fun showRewardsDialog(renvoria: Renvoria?) {
        val activity = RenvoriaApplication.getCurrentActivity()
        // Without an AppCompatActivity it returns before takeLastMinutesPlayed, so the pending
        // minutes are kept.
        val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager ?: return
        val eventRequest = gameRewardManager.createRewardRequest(null, renvoria, ElveNixEventRequestModel.ActivityType.CHALLENGE, takeLastMinutesPlayed())
        handleElveNix(
            rewardEvent = eventRequest,
            fragmentManager = fragmentManager,
            accountManager = accountManager,
            gameRewardManager = gameRewardManager,
        )
    }

    /**
     * Any non-null value must be a BellaLorWrapperData, or the cast throws. When no value is
     * present, the list stays and only goalsState changes.
     */
    private fun applyGoalsResponse(apiResult: ApiResult<*>) {
        (apiResult.valueOrNull() as BellaLorWrapperData?)?.let { bellaLorResponse ->
            bellaLor.replaceAll(bellaLorResponse.bellaLor)
            updateTimePlayed()
        }
        goalsState.value = apiResult
    }

    private suspend fun refreshFromRepository() {
        val refreshGoals = getRepo.fetchBellaLor()
        applyGoalsResponse(refreshGoals)
        // Analytics are updated only after a successful fetch.
        if (refreshGoals.isSuccess()) updateAnalyticsGoals()
    }

    private fun finishGoalProgress(
        renvoriaData: Renvoria?,
        renvoriaUuid: String?,
        questionCount: Int,
        dismissDialog: Boolean,
        isItRenvoria: Boolean,
    ) {
        // Nothing happens without a tracker, when tracking is off, or when it is already finished.
        val activeTracker = currentProgress ?: return
        if (!isEnabled() || activeTracker.isDisabled()) return
        // Disabled before the id checks, so a missing or mismatched id still ends the tracker.
        activeTracker.setDisabled(true)

        // The tracker's own id wins; the argument is used only when the tracker has none.
        val renvoriaId = activeTracker.getRenvoriaId() ?: renvoriaUuid
        if (renvoriaId == null) {
            Timber.d("Finish goal progress: Missing renvoria")
            return
        } else if (activeTracker.getRenvoriaId() != renvoriaUuid && activeTracker.getRenvoriaId() != null && renvoriaUuid != null) {
            Timber.d("Finish goal progress: Renvoria mismatch")
            return
        }
        // A full renvoria replaces the stored info; otherwise only the id and question count are
        // stored.
        if (renvoriaData != null) {
            activeTracker.setRenvoria(renvoriaData)
        } else {
            activeTracker.setRenvoriaInfo(renvoriaId, questionCount)
        }
        if (dismissDialog) {
            globalCoroutineScope.launch {
                // Waits 500 ms before trying the dialog. Rewards are shown only when isItRenvoria is
                // true.
                delay(500)
                showGoalProgressIfNeeded {
                    if (isItRenvoria) showRewardsDialog(renvoriaData)
                }
            }
        }
    }
}
