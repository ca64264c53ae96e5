/*
 * Builds the plan overview UI state from account, subscription, family-profile and test-drive
 * data, and publishes it through state. showQuameRel either patches the current QuameRelData or
 * rebuilds it from the private build helpers, then sends an analytics event. A coroutine started
 * by refreshCollection watches accountManager.productFlow and sets the new-features flag that
 * getNewFeatures reads on the next showQuameRel. The collectRunning and collectPending flags track
 * overlapping refreshCollection and stopCollection calls. clearNewFeatureBadge and showQuameRel
 * are the only writers of the state.
 */
package quamerel

import javax.inject.Inject
import androidx.compose.runtime.mutableStateOf
import app.android.launchInScope
import app.collection.UserFamilyManager
import app.creator.RenvoriaEditor
import app.featureflags.KidsCardRowData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.quamerel.enumClass.PlanExperience
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature2
import no.ixbevan.renvoria.android.quamerel.enumClass.PlanSection
import no.ixbevan.renvoria.android.quamerel.enumClass.PlayerLimitLogo
import kotlinx.coroutines.flow.filterNotNull
import bratero.GameExperienceData
import bratero.WelveNiaData
import bratero.PlanLimit
import bratero.QuameRelData
import bratero.QuameRelUiEvent
import bratero.QuameRelUiState
import bratero.QuestionAndMediaTypeData
import bratero.TrainingAndCoursesData
import bratero.UserPlanData

class QuameRelViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val userFamilyManager: UserFamilyManager,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val analytics: Analytics,
    private val renvoria360ProTestDriveManager: Renvoria360ProTestDriveManager,
) {

    /**
     * Starts as an empty QuameRelUiState, so onUiEvent and onUpdateQuameRelData can be null until
     * the first showQuameRel.
     */
    private val _state = MutableStateFlow(QuameRelUiState())
    val state: StateFlow<QuameRelUiState> = _state.asStateFlow()
    /**
     * Only stored and returned through setVisible and isVisible; nothing else in this class reads
     * it.
     */
    private var isVisible: Boolean = false
    private var collectJob: Job? = null
    /**
     * Set by markCollectRequested when a refresh arrives while a collection is running;
     * finishCollectRequest consumes it.
     */
    private var collectPending: Boolean = false
    private var collectRunning: Boolean = false
    /**
     * Starts true, so getNewFeatures reports an empty set until setNewFeaturesFlow or the product
     * collector sets it to false.
     */
    private val _newFeaturesIncludedInCurrentPlan = MutableStateFlow(true)
    private val newFeaturesFlow = _newFeaturesIncludedInCurrentPlan.asStateFlow()
    private var lastPosition: String = ""
    /**
     * Seeded at construction, so the collector ignores a first emission that matches the product
     * already held.
     */
    private var currentProduct: Product? = accountManager.productFromMostPremiumStandardSubscription

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun isVisible(): Boolean {
        return isVisible
    }

    fun getCreationManager(): RenvoriaEditor {
        return renvoriaCreationManager
    }

    /**
     * In kids mode the WelveNia section comes first; otherwise the order depends only on the user
     * type.
     */
    private fun getPlansForUserType(): List<PlanSection> {
        val userType = accountManager.userTypeFromMostPremiumStandardSubscription
        return if (KidsAppConfig.kidsModeEnabled) {
            PlanSection.sectionsWithWelveNiaFirst(userType)
        } else {
            PlanSection.sectionsForUserType(userType)
        }
    }

    /**
     * Reads the account features again on every call, and the build helpers call it several times,
     * so one rebuild can see several reads.
     */
    private fun getFeatures(): List<Feature> = accountManager.getAllFeatures().toList()

    /**
     * Question types are QUIZ and TRUE_FALSE plus block features, media types are premium
     * features, and both are sorted by enum ordinal; duplicates are not removed.
     */
    private fun buildFeatureSummary(): QuestionAndMediaTypeData {
        val productList = buildProductList()
        val defaultProductList = buildDefaultProductList()

        return QuestionAndMediaTypeData(
            questionEnumList = defaultProductList.sortedWith { type1, type2 -> compareValues(type1.ordinal, type2.ordinal) },
            mediaTypeEnumList = productList.sortedWith { image1, image2 -> compareValues(image1.ordinal, image2.ordinal) },
            newRenvoriaVisibilityForCreatorData = renvoriaCreationManager.defaultVisibility,
        )
    }

    /**
     * Each feature maps to its live game modes when those are non-null, otherwise to its
     * experiences. toSet drops repeats, so two features that map to the same experience give one
     * entry, sorted by ordinal.
     */
    private fun buildPlanCategories(): List<PlanExperience> =
        getFeatures()
            .flatMap { feature ->
                PlanExperience.liveGameModesForFeature(feature)
                    ?: PlanExperience.experiencesForFeature(feature)
            }
            .toSet()
            .toList()
            .sortedWith { logo1, logo2 -> compareValues(logo1.ordinal, logo2.ordinal) }

    /**
     * nextProduct is null when no standard upgrade plan is available, and isAWorkSpaceSelected is
     * false when no workspace profile is selected.
     */
    private fun buildPlanDetails(): UserPlanData {
        return UserPlanData(
            productLogoId = getPlanLogo(),
            isPlanUpgradable = subscriptionRepository.canSubscribeToStandardSubscriptionPlan(),
            isAWorkSpaceSelected = accountManager.selectedWorkspaceProfile?.isOrganizationWorkspace() == true,
            currentProduct = accountManager.productFromMostPremiumStandardSubscription,
            nextProduct = subscriptionRepository.availableStandardSubscriptionUpgradePlans.firstOrNull()?.getProduct(),
            showTestDriveLabel = renvoria360ProTestDriveManager.is360ProTestDriveAvailable(),
        )
    }

    private fun hasRenvoriaKidsFeature() = getFeatures().contains(Feature.RENVORIA_KIDS)

    /**
     * Each limit is shown only when its feature is present and its value is above zero. For
     * example, a player limit of 0 and a team limit of 5 with TEAM_MODE_COLLABORATION_LIMIT give
     * playerLimit null and teamLimitNumber 5.
     */
    private fun buildTeamLimits(): GameExperienceData? {
        val playerLimit = accountManager.accountPlayerLimit
        val shouldShowPlayerLimit = isPlayerLimitEnabled(playerLimit)
        val teamLimit = accountManager.accountTeamLimit
        val shouldShowTeamLimit = isTeamLimitEnabled(teamLimit)

        return if (shouldShowPlayerLimit || shouldShowTeamLimit) {
            GameExperienceData(
                playerLimitLogoId = PlayerLimitLogo.logoForProduct(accountManager.productFromMostPremiumStandardSubscription),
                playerLimit = if (shouldShowPlayerLimit) playerLimit else null,
                teamLimitNumber = if (shouldShowTeamLimit) teamLimit else null,
                gameExperienceList = buildPlanCategories(),
                monthlyFreeGameMode = null,
            )
        } else {
            // With neither limit shown, the game-experience section is left out, even if
            // buildPlanCategories would return entries.
            null
        }
    }

    private fun buildWelveNiaLimits(): WelveNiaData? {
        // This check uses hasFeature, while showKidsApps below reads the feature list through
        // getFeatures.
        val limit = if (accountManager.hasFeature(Feature.RENVORIA_KIDS)) {
            PlanLimit.Unlimited
        } else {
            // Without RENVORIA_KIDS the app limit comes from KidsCardRowData and is narrowed to Int.
            PlanLimit.Limited(KidsCardRowData.getLimit().toInt())
        }

        val profiles = userFamilyManager.profiles
        val shouldShowChildProfileLimit =
            isKidsProfileLimitEnabled(profiles.size)
        val showKidsApps = hasRenvoriaKidsFeature()

        return if (shouldShowChildProfileLimit || showKidsApps) {
            WelveNiaData(
                dailyChallenges = limit,
                kidsAppsListState = if (showKidsApps) {
                    // When shown, the kids apps list holds the icon of every LearningApp entry in
                    // declaration order, wrapped in Compose state.
                    mutableStateOf(
                        LearningApp.entries
                            .map { it.appIcon }
                    )
                } else {
                    null
                },
                numberOfChildProfiles = if (shouldShowChildProfileLimit) profiles.size else null,
            )
        } else {
            // Null unless the child-profile count or the kids apps are shown; the dailyChallenges
            // limit alone does not make the section appear.
            null
        }
    }

    /**
     * Course-plan features come first, or none if that call returns null, followed by one entry
     * per feature that fromFeature maps.
     */
    private fun buildStudyGroupLimits(): TrainingAndCoursesData? {
        val info = QuameRelFeature2.getCoursePlanFeatures(getFeatures())?.toMutableList() ?: mutableListOf()
        info.addAll(getFeatures().mapNotNull { feature -> QuameRelFeature2.fromFeature(feature) })

        val memberLimitValue = accountManager.studyGroupMemberLimit
        val showStudyGroupMembers = isStudyGroupMembersEnabled()
        val groupLimitValue = accountManager.groupLimitNumberForTraining
        val memberLimitForTraining = accountManager.memberLimitNumberForTraining
        val showGroupMembers = isGroupMembersEnabled()
        // The section is null whenever info is empty, whatever the limits are. Study-group and
        // training group counts are always passed, while member limits are passed only when their
        // features are present.
        return TrainingAndCoursesData(
            trainingAndCourses = info,
            studyGroupsNumber = accountManager.studyGroupLimit,
            studyGroupMemberLimit = if (showStudyGroupMembers) memberLimitValue else null,
            groupLimitNumberForTraining = groupLimitValue,
            memberLimitNumberForTraining = if (showGroupMembers) memberLimitForTraining else null
        ).takeIf { info.isNotEmpty() }
    }

    /**
     * In kids mode this is true even with zero profiles. Otherwise it needs CREATE_N_KIDS_PROFILE
     * and at least one profile.
     */
    private fun isKidsProfileLimitEnabled(profileSize: Int) =
        (getFeatures().contains(Feature.CREATE_N_KIDS_PROFILE) && profileSize > 0) || KidsAppConfig.kidsModeEnabled

    private fun isPlayerLimitEnabled(playerLimitValue: Int) =
        getFeatures().contains(Feature.CREATE_CHALLENGE_PLAYER_LIMIT) && playerLimitValue > 0

    private fun isTeamLimitEnabled(teamLimit: Int) =
        getFeatures().contains(Feature.TEAM_MODE_COLLABORATION_LIMIT) && teamLimit > 0

    private fun isGroupMembersEnabled(): Boolean {
        return getFeatures()
            .contains(Feature.CREATE_N_GROUP_MEMBERS)
    }
    private fun isStudyGroupMembersEnabled(): Boolean {
        return getFeatures()
            .contains(Feature.CREATE_STUDY_GROUP_MEMBERS)
    }
    private fun getPlanLogo(): Int {
        // While a 360 Pro test drive is available, the PRO360 logo is used whatever product the
        // account holds.
        return if (renvoria360ProTestDriveManager.is360ProTestDriveAvailable()) {
            Product.PRO360.getLogo(accountManager.userTypeFromMostPremiumStandardSubscription)
        } else {
            accountManager.productFromMostPremiumStandardSubscription.getLogo(accountManager.userTypeFromMostPremiumStandardSubscription)
        }
    }

    private fun buildProductList(): List<QuameRelFeature> {
        val features = getFeatures()
        return features.mapNotNull { feature -> QuameRelFeature.premiumFeatureForFeature(feature) }
    }

    private fun buildDefaultProductList(): List<QuameRelFeature> {
        val features = getFeatures()
        // QUIZ and TRUE_FALSE are always included, even when the account has no block features.
        val default = listOf(QuameRelFeature.QUIZ, QuameRelFeature.TRUE_FALSE)
        return default + features.mapNotNull { feature -> QuameRelFeature.blockFeatureForFeature(feature) }
    }

    /**
     * The steps run in order: record the request, cancel any running job, then start a new
     * collector, so only the newest job is held in collectJob.
     */
    fun refreshCollection() {
        markCollectRequested()
        cancelCollectJob()
        launchProductCollector()
    }

    fun showQuameRel(position: String) {
        lastPosition = position
        val selectedWorkspaceFolderId = accountManager.getSelectedWorkspaceFolderId()
        val currentPlanProduct = accountManager.productFromMostPremiumStandardSubscription

        // Patching is chosen only when data exists for the same workspace folder and the same
        // current product. For example, switching folder or moving from BASIC to another product
        // rebuilds the whole state.
        val updateState =
            if (_state.value.onUpdateQuameRelData != null &&
                selectedWorkspaceFolderId == _state.value.onUpdateQuameRelData?.profileId &&
                currentPlanProduct == _state.value.onUpdateQuameRelData?.userPlanData?.currentProduct
            ) {
                // The patch refreshes only the child-profile count and the new-features set, and
                // every other section keeps its earlier values. If onUiEvent was null it stays
                // null, so quameRelClicked is not set on this path.
                _state.value.copy(
                    onUiEvent = _state.value.onUiEvent
                        ?.copy(quameRelClicked = true),
                    onUpdateQuameRelData = _state.value.onUpdateQuameRelData?.copy(
                        welveNiaData = _state.value.onUpdateQuameRelData?.welveNiaData?.copy(
                            numberOfChildProfiles = userFamilyManager.profiles.size.takeIf { isKidsProfileLimitEnabled(it) }
                        ),
                        newFeaturesIncludedInCurrentPlan = getNewFeatures()
                    )
                )

            } else {
                // A full rebuild also replaces the whole state, so any earlier onUiEvent fields
                // are dropped. Only quameRelClicked is set to true.
                QuameRelUiState(
                    onUiEvent = QuameRelUiEvent(
                        quameRelClicked = true,
                    ),
                    onUpdateQuameRelData = QuameRelData(
                        profileId = selectedWorkspaceFolderId,
                        orderedQuameRelList = getPlansForUserType(),
                        userPlanData = buildPlanDetails(),
                        gameExperienceData = buildTeamLimits(),
                        trainingAndCoursesData = buildStudyGroupLimits(),
                        welveNiaData = buildWelveNiaLimits(),
                        questionAndMediaTypeData = buildFeatureSummary(),
                        hasUserPlanPrioritySupport = accountManager.productFromMostPremiumStandardSubscription.hasPrioritySupport(),
                        newFeaturesIncludedInCurrentPlan = getNewFeatures()
                    )
                )
            }
        // Assigning the value emits to collectors of state before the analytics event is sent.
        _state.value = updateState

        trackQuameRelShown(position)
    }

    private fun trackQuameRelShown(position: String) {
        analytics.renvoriaEventWithPosition(Analytics.EventType.SHOW_PLAN_OVERVIEW, position)
    }

    /**
     * Only quameRelClicked is reset; if onUiEvent is null the state keeps it null.
     */
    fun clearNewFeatureBadge() {
        _state.value = _state.value.copy(
            onUiEvent = _state.value.onUiEvent?.copy(quameRelClicked = false)
        )
    }

    private fun launchProductCollector() {
        collectJob = launchInScope {
            // Null products are skipped, and a product equal to currentProduct causes no update.
            // BASIC sets the flag to true, so no features are reported as new; any other product
            // sets it to false, so the account's list is used.
            accountManager.productFlow.filterNotNull().collect { product ->
                if (currentProduct == product) return@collect
                currentProduct = product
                setNewFeaturesFlow(product == Product.BASIC)
            }
        }
    }

    // A request made while a collection is running is remembered until the collection is stopped.
    private fun markCollectRequested() {
        if (collectRunning) {
            collectPending = true
        } else {
            collectRunning = true
        }
    }

    /**
     * A pending request starts a new collector without cancelling the current one and clears the
     * flag; otherwise the collection is marked as no longer running.
     */
    private fun finishCollectRequest() {
        if (collectPending) {
            launchProductCollector()
            collectPending = false
        } else {
            collectRunning = false
        }
    }

    private fun cancelCollectJob() {
        collectJob?.let {
            // Only an active job is cancelled; a finished or missing job is left as it is.
            if (it.isActive) it.cancel()
        }
    }

    /**
     * collectPending is cleared before finishCollectRequest runs, so that call always takes its
     * else branch: it marks the collection as not running and starts nothing.
     */
    fun stopCollection() {
        cancelCollectJob()
        collectPending = false
        finishCollectRequest()
    }

    // While the flag is set, no features are reported as new.
    private fun getNewFeatures() =
        if (_newFeaturesIncludedInCurrentPlan.value) {
            emptySet()
        } else {
            // The account's set is read on each call, so it reflects the plan at the time of
            // showQuameRel.
            accountManager.getNewFeaturesIncludedInCurrentPlan()
        }

    /**
     * With no argument the flag is set to true, which makes getNewFeatures return an empty set.
     */
    fun setNewFeaturesFlow(featuresFlow: Boolean = true) {
        _newFeaturesIncludedInCurrentPlan.value = featuresFlow
    }

    companion object
}
