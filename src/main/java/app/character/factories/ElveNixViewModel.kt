/*
 * Holds the client-side state of a seasonal reward feature and the calls that change it.
 * refreshRewardState loads the season, the points and the user's character collections, and stores
 * them in private MutableStateFlows. It then recomputes the onboarding data from an experiment,
 * eligibility and a per-season preference flag. postRewardEvent and claimReward read the stored
 * season, so they fail with a ValidationError until a refresh has stored one. handleRewardEvent
 * sends an event on the injected scope, refreshes on success, and sets the teacher claim flag when
 * prizes were achieved. The analytics helpers only read the current season name.
 */
package app.character.factories

import abtesting.GameRewardExperiment
import android.content.SharedPreferences
import app.android.isNotBlank
import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.game.rewards.buildElveNixData
import app.elvenix.ElveNixRepository
import app.elvenix.PrizeClaimService
import app.network.result.ApiResult
import app.network.result.isRetryable
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.provider.viewmodel.ElveNixEvent
import app.storage3.SecurePrefs
import app.user.character.UserGameCharacterMinimalData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel.ActivityType
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel.EventType
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel.Prize.Type
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import rewards.GameRewardSeason
import rewards.RewardsEventData
import rewards.SeasonPointsData
import java.io.Serializable
import java.util.UUID

/**
 * Every piece of state is a MutableStateFlow that is exposed only through a read-only StateFlow.
 * Work started by handleRewardEvent runs on the injected coroutineScope, so it outlives the
 * caller.
 */
class ElveNixViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val rewardsRepository: ElveNixRepository,
    private val claimRepo: PrizeClaimService,
    private val splitToolGameReward: GameRewardExperiment,
    private val gameCharacterManager: GameCharacterManager,
    private val analytics: Analytics,
    private val coroutineScope: CoroutineScope,
    private val rewardsPreferences: SecurePrefs,
) {

    companion object {
        /**
         * Preference key for the teacher claim button, stored without a season prefix. Readers
         * treat a missing value as true.
         */
        private const val TEACHER_CLAIM_BUTTON_VISIBLE = "claim-button-visible-for-teachers"

        // Preference keys scoped to a season are "<seasonId>-<key>"
        private fun seasonPrefKey(seasonId: String, key: String) =
            seasonId + "-" + key
    }

    /**
     * Stays null until refreshRewardState stores a season. hasActiveSeason, postRewardEvent and
     * claimReward all depend on it being non-null.
     */
    private val seasonState = MutableStateFlow<GameRewardSeason?>(null)

    private val pointsState = MutableStateFlow<SeasonPointsData?>(null)

    /**
     * Holds the season, points and collections together, and getOnboardingFlow exposes it.
     * isPrizeUnlocked reads achieved prizes from it before falling back to the network.
     */
    private val claimDataState = MutableStateFlow<SeasonAndPoints?>(null)

    /**
     * Set by updateOnboarding and cleared by markSeasonOnboardingShown.
     */
    private val onboardingState = MutableStateFlow<GameRewardOnboardingData?>(null)

    /**
     * Starts as true. refreshRewardState replaces it with the meetsPrizeRequirements result, but
     * only when a season exists.
     */
    private val loadingState = MutableStateFlow(true)

    private val sectionExpandedState = MutableStateFlow(false)

    /**
     * Starts as true in memory, whatever value is persisted under TEACHER_CLAIM_BUTTON_VISIBLE.
     */
    private val claimButtonVisibleState = MutableStateFlow(true)

    private val seasonFlow = seasonState.asStateFlow()

    private val pointsFlow = pointsState.asStateFlow()

    private val claimDataFlow = claimDataState.asStateFlow()

    private val onboardingFlow = onboardingState.asStateFlow()

    private val loadingFlow = loadingState.asStateFlow()

    private val sectionExpandedFlow = sectionExpandedState.asStateFlow()

    private val claimButtonVisibleFlow = claimButtonVisibleState.asStateFlow()

    /**
     * Resolves the experiment on every call, so a changed experiment value takes effect on the
     * next check.
     */
    private fun isRewardsActive(): Boolean {
        return splitToolGameReward.resolve().enabled
    }

    /**
     * Requires both the experiment and the account feature. getAvailablePrizes uses this to decide
     * whether paid prizes count.
     */
    fun hasAcceleratedRewards(): Boolean {
        return isRewardsActive() && accountManager.hasFeature(Feature.ACCELERATED_REWARD_SYSTEM)
    }

    fun getSeasonFlow(): StateFlow<GameRewardSeason?> {
        return seasonFlow
    }

    fun getOnboardingFlow() = claimDataFlow

    fun getLoadingFlow() = loadingFlow

    /**
     * Returns true when the user already owns at least one avatar or accessory among the prizes
     * unlocked at the current points. A null season, a null characterData or null collections all
     * give false.
     */
    private fun isEligible(
        season: GameRewardSeason?,
        totalPoints: Int?,
        characterData: UserGameCharacterMinimalData?,
    ): Boolean {
        if (season == null) return false

        val availablePrizeCharacters = getAvailablePrizes(season, totalPoints).flatMap { prize ->
            prize.avatars.map { claim -> claim.data.id }
        }
        val availablePrizeAccessories = getAvailablePrizes(season, totalPoints).flatMap { prize ->
            prize.accessories.map { claim -> claim.data.id }
        }

        return characterData?.avatars?.any { it in availablePrizeCharacters } == true
            || characterData?.items?.any { it in availablePrizeAccessories } == true
    }

    /**
     * Every unlocked prize id of each kind must appear in the matching collection. A null avatars,
     * items or appIcons list skips that check, but skins must be non-null. As a result, a null
     * characterData always gives false. An empty prize list passes, because containsAll(empty) is
     * true.
     */
    private fun meetsPrizeRequirements(season: GameRewardSeason, totalPoints: Int?, characterData: UserGameCharacterMinimalData?): Boolean {
        val prizeCharacters = collectPrizeIds(season, totalPoints) { getPrimaryIds() }
        if (characterData != null && characterData.avatars?.containsAll(prizeCharacters) == false) return false

        val prizeAccessories = collectPrizeIds(season, totalPoints) { getSecondaryIds() }
        if (characterData != null && characterData.items?.containsAll(prizeAccessories) == false) return false

        val prizeAccessoryBackgrounds = collectPrizeIds(season, totalPoints) { getLevelNumbers() }
        if (characterData != null && characterData.appIcons?.containsAll(prizeAccessoryBackgrounds) == false) return false

        val prizeTiers = collectPrizeIds(season, totalPoints) { getTierIds() }
        return characterData?.skins?.containsAll(prizeTiers) == true
    }

    /**
     * Re-filters the available prizes on each call and flattens the ids that the receiver lambda
     * picks from each prize.
     */
    private fun <T> collectPrizeIds(
        season: GameRewardSeason,
        totalPoints: Int?,
        selector: GameRewardSeason.Prize.() -> List<T>,
    ) = getAvailablePrizes(season, totalPoints).flatMap { prize -> prize.selector() }

    private fun GameRewardSeason.Prize.getPrimaryIds() = avatars.map { it.data.id }
    private fun GameRewardSeason.Prize.getSecondaryIds() = accessories.map { it.data.id }
    private fun GameRewardSeason.Prize.getLevelNumbers() = icons.map { it.id }
    private fun GameRewardSeason.Prize.getTierIds() = skins.map { it.uniqueName }

    /**
     * Null points count as 0, and a threshold counts when its points are less than or equal to the
     * current points. For example, thresholds at 0, 100 and 200 with 100 points unlock the first
     * two. Without accelerated rewards, only prizes marked free remain.
     */
    private fun getAvailablePrizes(season: GameRewardSeason, totalPoints: Int?): List<GameRewardSeason.Prize> {
        val currentPoints = totalPoints ?: 0
        val availablePrizes = season.thresholds
            .filter { it.points <= currentPoints }
            .flatMap { it.prizes }
        return if (!hasAcceleratedRewards()) { availablePrizes.filter { it.free } } else availablePrizes
    }

    /**
     * When the season is not active, every prize is reported as unlocked. Otherwise the prize
     * value is matched by type: avatars use characterId, items use the accessory id, and skins and
     * app icons both use stringId.
     */
    suspend fun isPrizeUnlocked(
        data: RenvoriaGameCharacterUiData,
        type: Type,
        isSeasonActive: Boolean,
    ): Boolean {
        if (!isSeasonActive) return true

        val value = when (type) {
            Type.AVATAR -> data.characterId
            Type.ITEM -> data.accessory?.id
            Type.SKIN,
            Type.APP_ICON -> data.stringId
        }
        // First check locally
        val localPrizes = claimDataFlow.value?.points?.achievedPrizes?.filter { it.prizeType == type }
        // A local match returns without a network call. Otherwise the owner info is fetched, and a
        // failed fetch gives false because valueOrNull yields null.
        if (!localPrizes.isNullOrEmpty() && localPrizes.any { it.value == value }) {
            return true
        }

        // Then check the points fetched from the repository.
        return rewardsRepository.fetchOwnerInfo(accountManager.getUserUuidAndIsFamilyProfile())
            .valueOrNull()?.achievedPrizes?.any { it.prizeType == type && it.value == value } == true
    }

    fun getClaimButtonVisibleFlow() = claimButtonVisibleFlow

    /**
     * Reads the experiment's timerEnabled value, not its enabled value.
     */
    fun isSeasonPassEnabled(): Boolean {
        val timerData = splitToolGameReward.resolve()
        return timerData.timerEnabled
    }

    fun isBusinessOrTeacher(): Boolean {
        return accountManager.isBusinessUser() || accountManager.isUserTeacher()
    }

    fun isElveNixEnabled() = isRewardsActive()

    /**
     * Sends fixed counts with a fresh random UUID, so each call is recorded as a separate event.
     */
    suspend fun postLiveGameEvent(): ApiResult<RewardsEventData?> {
        val totalQuestions = 10
        val questionAnsweredCorrectly = 1
        return postRewardEvent(
            activityType = ActivityType.LIVE_GAME,
            eventId = UUID.randomUUID().toString(),
            eventType = EventType.RENVORIA,
            score = questionAnsweredCorrectly,
            totalQuestions = totalQuestions,

            questionsWithAllCorrectAnswersCount = 0,
            completedGoalLength = 20,
            totalHumanPlayers = 10,
            accuracy = 100,
        )
    }

    /**
     * The optional arguments default to null and are passed straight into the request. Note that
     * score is sent as podiumPosition.
     */
    suspend fun postRewardEvent(
        activityType: ActivityType,
        eventId: String,
        eventType: EventType,

        score: Int? = null,
        totalQuestions: Int? = null,
        questionsWithAllCorrectAnswersCount: Int? = null,
        completedGoalLength: Int? = null,
        totalHumanPlayers: Int? = null,
        accuracy: Int? = null,
        stars: Int? = null,
    ): ApiResult<RewardsEventData?> {
        // Both failures return before any network call. The second one means refreshRewardState
        // must have stored a season first.
        if (!isRewardsActive()) return ApiResult.Error(ApiError.FeatureAccessDeniedError.toRetrofitError())
        val currentSeason = seasonState.value
            ?: return ApiResult.Error(ApiError.ValidationError.toRetrofitError())

        // Taken from the account feature alone, without the experiment check that
        // hasAcceleratedRewards adds.
        val isCreatedByAccelerated = accountManager.hasFeature(Feature.ACCELERATED_REWARD_SYSTEM)
        // Null when no workspace profile is selected.
        val isOriginatingFromKids = accountManager.getSelectedWorkspaceProfile()?.isKidsWorkspace()

        return rewardsRepository.sendEvent(
            ElveNixEventRequestModel(
                seasonId = currentSeason.id,
                eventType = eventType,
                eventId = eventId,
                activityType = activityType,
                seasonPass = isCreatedByAccelerated,
                familyProfileId = isOriginatingFromKids,
                podiumPosition = score,
                questionsCount = totalQuestions,
                questionsWithAllCorrectAnswersCount = questionsWithAllCorrectAnswersCount,
                completedGoalLength = completedGoalLength,
                humanPlayersCount = totalHumanPlayers,
                accuracy = accuracy,
                starCount = stars
            )
        )
    }

    /**
     * A null event does nothing. Otherwise the coroutine is launched and this method returns at
     * once. The math mini game variant only sends stars, leaving the other counts null.
     */
    fun handleRewardEvent(rewardData: ElveNixEvent?) {
        rewardData?.let {
            coroutineScope.launch {
                val rewardResult = when (rewardData) {
                    is ElveNixEvent.RenvoriaGameData -> {
                        postRewardEvent(
                            activityType = rewardData.activityType,
                            eventId = rewardData.eventId,
                            eventType = rewardData.eventType,
                            score = rewardData.score,
                            totalQuestions = rewardData.totalQuestions,
                            questionsWithAllCorrectAnswersCount = rewardData.questionsWithAllCorrectAnswersCount,
                            completedGoalLength = rewardData.completedGoalLength,
                            totalHumanPlayers = rewardData.totalHumanPlayers,
                            accuracy = rewardData.accuracy
                        )
                    }
                    is ElveNixEvent.MathMiniGameGameData -> {
                        postRewardEvent(
                            activityType = rewardData.activityType,
                            eventId = rewardData.eventId,
                            eventType = rewardData.eventType,
                            stars = rewardData.stars
                        )
                    }
                }

                // A failed or empty result ends the coroutine without refreshing. A success
                // refreshes the state, and any achieved prizes re-enable the teacher claim button
                // in both the preferences and the flow.
                val eventResult = rewardResult.valueOrNull() ?: return@launch
                refreshRewardState()
                if (eventResult.achievedPrizes.isNotEmpty()) {
                    showTeacherClaimButton()
                }
            }
        }
    }

    /**
     * A disabled feature or a failed or retryable fetch returns early and leaves all existing
     * state untouched. The season is stored before points are fetched, because the points call
     * needs its id.
     */
    suspend fun refreshRewardState() {
        if (!isRewardsActive()) return

        val currentSeason = rewardsRepository.fetchState()
        if (!currentSeason.isSuccess() || currentSeason.isRetryable()) return

        val elveNixSeason = currentSeason.valueOrNull<GameRewardSeason?>()

        val characterData = gameCharacterManager.fetchUserCollections()

        seasonState.value = elveNixSeason

        // With no season, points and claim data are cleared, but onboardingState keeps its value
        // because updateOnboarding returns at once for a null season.
        if (elveNixSeason == null) {
            pointsState.value = null
            claimDataState.value = null
            updateOnboarding(elveNixSeason, isEligible(elveNixSeason, pointsState.value?.allPoints, characterData))
            return
        }

        val pointsData = rewardsRepository
            .updateOwnerInfo(elveNixSeason.id, accountManager.getUserUuidAndIsFamilyProfile()).valueOrNull<SeasonPointsData?>()

        // Stores whether the user holds every prize unlocked at the fetched points.
        loadingState.value = meetsPrizeRequirements(elveNixSeason, pointsData?.allPoints, characterData)

        // pointsState is set first because the SeasonAndPoints snapshot below reads it back.
        pointsState.value = pointsData
        claimDataState.value = SeasonAndPoints(
            season = elveNixSeason,
            points = pointsState.value,
            userGameCharacterMinimalData = characterData,
        )
        updateOnboarding(elveNixSeason, isEligible(elveNixSeason, pointsState.value?.allPoints, characterData))
    }

    /**
     * Maps the prize type to a fixed label for analytics. The season name is null if no season has
     * been loaded.
     */
    fun trackRewardClaimed(
        rewardId: String,
        isSeasonPass: Boolean,
        prizeType: Type,
        level: Int,
    ) {
        val season = seasonFlow.value
        val rewardTier = if (isSeasonPass) "Season Pass" else "Free"
        val rewardType = when (prizeType) {
            Type.AVATAR -> "Character"
            Type.ITEM -> "Accessory"
            Type.SKIN -> "Skin"
            Type.APP_ICON -> "App Icon"
        }

        analytics.renvoriaEvent(
            Analytics.EventType.CLAIMED_GAME_REWARD,
            mapOf(
                "season_name" to season?.name,
                "season_level" to level,
                "reward_id" to rewardId,
                "reward_tier" to rewardTier,
                "reward_type" to rewardType,
            )
        )
    }

    fun trackSeasonProgressOpened() {
        analytics.renvoriaEvent(
            Analytics.EventType.OPEN_SEASON_PROGRESS_SCREEN,
            mapOf(
                "season_name" to seasonFlow.value?.name,
            )
        )
    }

    /**
     * The activity type is sent as its toString text.
     */
    fun trackSeasonPointsAwarded(
        pointsAwarded: Int,
        bonusPointsAwarded: Int,
        activityType: ActivityType,
        totalSeasonPoints: Int,
    ) {
        analytics.renvoriaEvent(
            Analytics.EventType.SEASON_POINTS_AWARDED,
            mapOf(
                "season_name" to seasonFlow.value?.name,
                "points_awarded" to pointsAwarded,
                "bonus_points_awarded" to bonusPointsAwarded,
                "season_total_points" to totalSeasonPoints,
                "activity_type" to activityType.toString(),
            )
        )
    }

    /**
     * The in-memory onboarding data is cleared even for a blank id. Only a non-blank id is
     * persisted, under "<seasonId>-onboarding-shown".
     */
    fun markSeasonOnboardingShown(seasonId: String) {
        onboardingState.value = null
        if (seasonId.isBlank()) return
        rewardsPreferences.edit {
            putSeasonOnboardingShown(seasonId)
        }
    }

    fun expandSection() {
        sectionExpandedState.value = true
    }

    /**
     * Returns a ValidationError when no season is loaded. Otherwise it delegates to the claim
     * service with the current season id.
     */
    suspend fun claimReward(id: Int, value: String, type: Type): ApiResult<Any> {
        val currentSeasonId = seasonState.value?.id
            ?: return ApiResult.Error(ApiError.ValidationError.toRetrofitError())
        return claimRepo.claimPrize(currentSeasonId, id, value, type)
    }

    /**
     * Persists false first, then updates the flow, so a restart keeps the button hidden.
     */
    fun hideTeacherClaimButton() {
        rewardsPreferences.edit {
            putTeacherClaimHidden()
        }
        claimButtonVisibleState.value = false
    }

    /**
     * Reads the persisted value directly, not the flow, and defaults to true when nothing has been
     * written.
     */
    fun isTeacherClaimButtonVisible(): Boolean {
        return rewardsPreferences.prefs.getBoolean(TEACHER_CLAIM_BUTTON_VISIBLE, true)
    }

    /**
     * Comes from the experiment's countDownHours and may be null.
     */
    fun getDailyRewardLimit(): Int? {
        val timerData = splitToolGameReward.resolve()
        return timerData.countDownHours
    }

    fun createRewardRequest(
        game: RenvoriaGame?,
        renvoria: Renvoria?,
        activityType: ActivityType?,
        stars: Int?
    ): ElveNixEvent.RenvoriaGameData? {
        // Needs an activity type and at least one of game or renvoria. Without a game, one answered
        // question and no correct answers are assumed.
        if ((game == null && renvoria == null) || activityType == null) return null
        // Adds one to the game's current question index, so an index of 4 gives 5 answered
        // questions.
        val questionsAnswered = game?.let { it.getCurrentQuestionIndex() + 1 } ?: 1
        // Empty when there is no game or no owner.
        val answers = game?.getOwner()?.correctAnswers.orEmpty()

        return buildElveNixData(
            this,
            activityType,
            renvoria,
            answers,
            questionsAnswered,
            activityType.getTotalHumanPlayers(game),
            stars
        )
    }

    /**
     * True only while the experiment is on and a season has been loaded.
     */
    fun hasActiveSeason() = isRewardsActive() && seasonState.value != null

    data class SeasonAndPoints(
        val season: GameRewardSeason,
        val points: SeasonPointsData?,
        val userGameCharacterMinimalData: UserGameCharacterMinimalData?,
    )

    /**
     * Serializable so it can be passed as a whole value.
     */
    data class GameRewardOnboardingData(
        val id: String,
        val backgroundImage: String,
        val image: String,
        val title: String,
        val titleColor: Int,
    ): Serializable {

        /**
         * Checks only the string fields, so titleColor never makes the data incomplete.
         */
        fun isComplete(): Boolean {
            return !id.isBlank() &&
                !backgroundImage.isBlank() &&
                !image.isBlank() &&
                !title.isBlank() &&
                !title.isBlank()
        }

        /**
         * Compares all five fields and agrees with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GameRewardOnboardingData) return false

            if (id != other.id) return false
            if (backgroundImage != other.backgroundImage) return false
            if (image != other.image) return false
            if (title != other.title) return false
            if (titleColor != other.titleColor) return false

            return true
        }

        /**
         * Combines the same five fields with the usual multiplier of 31.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + backgroundImage.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + titleColor.hashCode()
            return result
        }
    }

    /**
     * Persists true, then updates the flow. This is called only after an event result that
     * includes achieved prizes.
     */
    private fun showTeacherClaimButton() {
        rewardsPreferences.edit {
            putTeacherClaimShown()
        }
        claimButtonVisibleState.value = true
    }

    private fun SharedPreferences.Editor.putTeacherClaimHidden() {
        putBoolean(TEACHER_CLAIM_BUTTON_VISIBLE, false)
    }

    private fun SharedPreferences.Editor.putTeacherClaimShown() {
        putBoolean(TEACHER_CLAIM_BUTTON_VISIBLE, true)
    }

    /**
     * A season with id "s1" is stored under "s1-onboarding-shown".
     */
    private fun SharedPreferences.Editor.putSeasonOnboardingShown(seasonId: String) {
        putBoolean(seasonPrefKey(seasonId, "onboarding-shown"), true)
    }

    /**
     * Does nothing for a null season. An eligible user who has not seen onboarding is marked as
     * shown at this point, so eligible users never receive onboarding data.
     */
    private fun updateOnboarding(
        season: GameRewardSeason?,
        isEligible: Boolean?
    ) {
        if (season == null) return

        // The season id is turned into text, so the same key format is used as in
        // markSeasonOnboardingShown.
        var showedOnboarding = rewardsPreferences.prefs.getBoolean(seasonPrefKey(season.id.toString(), "onboarding-shown"), false)

        if (isEligible == true && !showedOnboarding) {
            markSeasonOnboardingShown(season.id.toString())
            showedOnboarding = true
        }

        // The experiment is resolved twice here: once for the overall switch and once for the
        // onboarding switch. Both must be on.
        val isEnabled = splitToolGameReward.resolve().enabled
        val isOnboardingEnabled = splitToolGameReward.resolve().onBoardingEnabled
        val onboardingData = if (
            !showedOnboarding &&
            isEnabled &&
            isOnboardingEnabled
        ) {
            val icon = season.resource
            val backgroundImage = season.bannerResource
            val title = season.localizedName
            // Onboarding data is built only when the icon, the banner and the localized name are
            // all non-blank. If any of them is blank, the state is set to null.
            if (icon.isNotBlank() && backgroundImage.isNotBlank() && title.isNotBlank()) {
                GameRewardOnboardingData(
                    id = season.id.toString(),
                    backgroundImage = backgroundImage ?: "",
                    image = icon ?: "",
                    title = title,
                    titleColor = season.colors.primary
                )
            } else {
                null
            }
        } else {
            null
        }

        onboardingState.value = onboardingData
    }
}
