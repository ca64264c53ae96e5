/*
 * Backs the solo study screen. A quiz id and two numbers given through setQuizSession select a
 * document. From that document the view model derives the latest completed flashcard game, the
 * first challenge game with answers, and a nested list of mode cards that the screen collects. The
 * click handlers read the current document from renvoriaDocumentFlow and answer through two
 * ActionDispatcher streams: navigation events, and mode events such as dialogs, login prompts and
 * web pages. Because init collects the document flow for the lifetime of viewModelScope, that flow
 * stays active and its value is current whenever a click handler reads it.
 */
package lobby.playsolo

import javax.inject.Inject
import app.network2.GameAccessCheck
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.challenge.ChallengeManager
import app.character.factories.GameCharacterManager
import com.renvoria.kids.R
import app.api.buildSoloLink
import app.api.observeOnce
import app.featureflags.ForcedAccountToHostFlag
import events.ActionDispatcher
import app.flashcards.FlashcardGameRepository
import app.flashcards.ModeHolder
import app.collection3.RenvoriaHostGate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import game.launch.GameLauncher
import app.studymode.LearningMode
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import app.study.findLatestGame
import app.study.findLowestOrderGameById
import app.theme.RenvoriaTheme

class StudyViewModel @Inject constructor(
    private val analytics: Analytics,
    private val accountManager: AccountManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val challengeManager: ChallengeManager,
    private val flashcardCollection: FlashcardGameRepository,
    private val gameDetailsHelper: RenvoriaHostGate,
    private val renvoriaGameLauncher: GameLauncher,
    private val gameState: GameState,
    private val subscriptionRepository: SubscriptionRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val themeRepo: ThemeRepository,
    private val characterManager: GameCharacterManager,
) : ViewModel() {

    /**
     * Together with the two flows below, these are the inputs of the document lookup;
     * setQuizSession writes all three, and any change re-runs findRenvoriaByQuizIdAndTime.
     */
    private val quizIdFlow = MutableStateFlow<String?>("")
    private val timestampFlow = MutableStateFlow(0L)
    private val durationFlow = MutableStateFlow(0L)

    /**
     * Mode events and navigation events go out on separate dispatchers; the getters hand out the
     * LiveData-typed aliases, so callers only get a read-only type.
     */
    private val modeEvents = ActionDispatcher<PlaySoloModeEvent>()
    private val modeEvents2: LiveData<PlaySoloModeEvent> = modeEvents
    private val navigationEvents = ActionDispatcher<PlaySoloEvent>()
    private val navigationEvents2: LiveData<PlaySoloEvent> = navigationEvents

    /**
     * gameSelectionFlow is built from renvoriaDocumentFlow, so this declaration has to stay above
     * the next one. Property initializers run top to bottom, and swapping them would hand
     * flatMapLatest an uninitialized flow.
     */
    private val renvoriaDocumentFlow = createSelectedGameFlow()
    private val gameSelectionFlow = createRenvoriaDocumentFlow()
    /**
     * Lazy, so the combine and its stateIn start only when getRenvoriaDocumentFlow is first
     * called; by then every flow it combines is initialized.
     */
    private val studyModeFlow: StateFlow<List<List<PlaySoloItemUiData>>> by lazy {
        createStudyModeFlow()
    }
    /**
     * Written by buildModeHolder each time the mode list is rebuilt.
     */
    private val needsInfoDialogLiveData = MutableLiveData<Boolean>()
    private val isCreatedByUserLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the challenge game chosen by observeQuestionsLoaded; it is null until the first load
     * returns, or when no game has answers.
     */
    private val selectedGameFlow = MutableStateFlow<RenvoriaGame?>(null)
    /**
     * Passed to every analytics start event; set only by setQuizSession.
     */
    private var sourceScreen: String? = null

    /**
     * This init block must stay below the field declarations. observeQuestionsLoaded reads
     * renvoriaDocumentFlow and selectedGameFlow, and both have to be initialized before it runs.
     */
    init {
        observeQuestionsLoaded()
    }

    // Keeps the first game of the current document that already has answers
    private fun observeQuestionsLoaded() {
        viewModelScope.launch {
            // collectLatest cancels the previous block when a newer document arrives, and a null
            // document is passed on as a null id. From the loaded games, the first with at least
            // one answer is kept, or null if there is none.
            renvoriaDocumentFlow.collectLatest { document ->
                RenvoriaGameRepository.loadChallengeGames(document?.id) { games ->
                    selectedGameFlow.value = (games as List<RenvoriaGame>).firstOrNull { it.getAnswerCount() > 0 }
                }
            }
        }
    }

    private fun createSelectedGameFlow(): StateFlow<DocumentEntity?> {
        // combine waits until each of the three flows has a value, which their initial values give
        // at once, then looks the document up again on ioDispatcher on every change. stateIn
        // starts with null, so readers see null until the first lookup finishes.
        return combine(quizIdFlow, timestampFlow, durationFlow) { quizId, ts, dur ->
            RenvoriaGameRepository.findRenvoriaByQuizIdAndTime(quizId, ts, dur)
        }.flowOn(ioDispatcher).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    private fun createRenvoriaDocumentFlow(): StateFlow<FlashcardGame?> {
        // flatMapLatest switches to the LiveData of the newest document's latest completed
        // flashcard game and drops the previous one; with a null document, getUuid is skipped and
        // null is passed on.
        return renvoriaDocumentFlow.flatMapLatest { document ->
            flashcardCollection.getLatestCompletedGame(document?.getUuid()).asFlow()
        }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    private fun createStudyModeFlow(): StateFlow<List<List<PlaySoloItemUiData>>> {
        // Any change in the document, the chosen challenge game, the flashcard game or the
        // advanced study feature rebuilds the whole list. There is no flowOn here, so the block
        // runs in viewModelScope on the main dispatcher, where buildModeHolder's setValue calls
        // are allowed.
        val flow = combine(
            renvoriaDocumentFlow,
            selectedGameFlow,
            gameSelectionFlow,
            accountManager.hasFeatureLiveData(Feature.ADVANCED_STUDY_MODES).asFlow()
        ) { doc, renvoriaGame, flashcardGame, hasFeature ->
            val cm = themeRepo.getTheme(doc?.getThemeId())
            // Refreshes the character for the theme's avatar collection before the list is built;
            // a missing theme passes null.
            characterManager.refreshGameCharacter(cm?.avatarCollectionId)
            buildModeHolder(doc, flashcardGame, hasFeature, cm)
        }
        return flow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }

    /**
     * Returns four rows in order: the study mode header, the study mode cards, a second header and
     * the game mode cards. As a side effect it also updates isCreatedByUserLiveData and
     * needsInfoDialogLiveData.
     */
    private fun buildModeHolder(
        document: DocumentEntity?,
        flashcardGame: FlashcardGame?,
        hasAdvancedStudyMode: Boolean,
        renvoriaThemeVM: RenvoriaTheme?,
    ): List<List<PlaySoloItemUiData>> {
        isCreatedByUserLiveData.setValue(gameDetailsHelper.isCreatedByUser(document))
        needsInfoDialogLiveData.setValue(gameDetailsHelper.needsInfoDialog(document))

        val items = ArrayList<List<PlaySoloItemUiData>>()
        items.add(listOf(PlaySoloDataHeaderUiData(R.string.study_screen_study_mode_title)))

        // The flashcard card appears only when the document has at least one playable question; a
        // null document or null list leaves it out. Progress falls back to 0 when no completed
        // flashcard game exists.
        val flashcardModeUiData = document?.getPlayableQuestions()?.let { cards ->
            if (cards.isNotEmpty()) {
                PlaySoloStudyModeItemUiData(
                    type = GameMode2.GAME_MODE_FLASHCARD,
                    titleId = R.string.study_screen_flashcards,
                    descriptionId = R.string.learner_experience_flashcard_description,
                    imageId = R.drawable.ic_flashcards_shadow,
                    isInProgress = flashcardGame != null,
                    progressPercentage = flashcardGame?.getProgressInPercentage() ?: 0f
                )
            } else null
        }

        val practiceSessionCard = document.findLatestGame(renvoriaCollection)
        // The owner's cache is cleared right before calculateProgress reads correct answers from
        // that owner.
        practiceSessionCard?.getOwner()?.clearCache()
        val practiceProgress = calculateProgress(practiceSessionCard)
        // Smart practice is always listed; it shows as in progress only when a latest game exists
        // and its progress is above zero.
        val smartPracticeMode = PlaySoloStudyModeItemUiData(
            type = GameMode2.GAME_MODE_SMART_PRACTICE,
            titleId = R.string.study_screen_button_practice,
            descriptionId = R.string.learner_experience_practice_description,
            imageId = R.drawable.ic_nano_game_mode,
            isInProgress = practiceSessionCard != null && practiceProgress > 0.0f,
            progressPercentage = practiceProgress
        )

        // Test yourself is listed only when the subscription has or can unlock advanced study
        // modes; whether the account already has the feature is passed separately in
        // hasFeatureAdvancedStudyModes.
        val testModeItemUiData = if (subscriptionRepository.hasOrCanUnlockFeature(Feature.ADVANCED_STUDY_MODES)) {
            val testYourselfCard = findLowestOrderGameById(document?.getUuid(), renvoriaCollection)
            testYourselfCard?.getOwner()?.clearCache()
            val testProgress = calculateProgress(testYourselfCard)
            PlaySoloStudyModeItemUiData(
                type = GameMode2.GAME_MODE_TEST_YOURSELF,
                titleId = R.string.study_screen_button_test,
                descriptionId = R.string.learner_experience_test_yourself_description,
                imageId = R.drawable.ic_test_yourself_shadow,
                isInProgress = testYourselfCard != null && testProgress > 0.0f,
                progressPercentage = testProgress,
                hasFeatureAdvancedStudyModes = hasAdvancedStudyMode
            )
        } else null

        // listOfNotNull drops the flashcard and test cards when they were not built, so this row
        // holds one to three cards.
        items.add(listOfNotNull(flashcardModeUiData, smartPracticeMode, testModeItemUiData))

        items.add(listOf(PlaySoloDataHeaderUiData(R.string.learner_experience_more_ways_play)))

        // Every game mode in the bottom row except single player is marked unavailable when the
        // document has no question of a practice type.
        val allowQuestionDependentGames = hasPracticeQuestions(document)
        val singlePlayerMode = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_CLASSIC,
            titleId = R.string.game_mode_single_player_button,
            descriptionId = R.string.learner_experience_classic_description,
            imageId = R.drawable.ic_single_player_game_mode
        )
        val tallestTower = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_TALLEST_TOWER,
            titleId = R.string.plan_overview_game_mode_tallest_tower,
            descriptionId = R.string.learner_experience_tallest_tower_description,
            imageId = R.drawable.ic_tallest_tower_game_mode,
            isGameAvailable = allowQuestionDependentGames,
        )
        val chillArt = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_CHILL_ART,
            titleId = R.string.plan_overview_game_mode_chill_art,
            descriptionId = R.string.learner_experience_chill_art_description,
            imageId = R.drawable.ic_chill_art_game_mode,
            isGameAvailable = allowQuestionDependentGames,
        )
        val treasureTroveMode = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_TREASURE_TROVE,
            titleId = R.string.plan_overview_game_mode_treasure_trove,
            descriptionId = R.string.learner_experience_treasure_trove_description,
            imageId = R.drawable.ic_treasure_trove_game_mode,
            isGameAvailable = allowQuestionDependentGames,
        )
        val colorKingdomMode = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_COLOR_KINGDOM,
            titleId = R.string.plan_overview_game_mode_color_kingdom,
            descriptionId = R.string.learner_experience_color_kingdom_description,
            imageId = R.drawable.ic_color_kingdom_game_mode,
            isGameAvailable = allowQuestionDependentGames,
        )
        val submarineSquadMode = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_SUBMARINE_SQUAD,
            titleId = R.string.plan_overview_game_mode_submarine_squad,
            descriptionId = R.string.learner_experience_submarine_squad_description,
            imageId = R.drawable.ic_submarine_game_mode,
            isGameAvailable = allowQuestionDependentGames,
        )
        val lostPyramidMode = PlaySoloGameModeItemUiData(
            type = GameMode2.GAME_MODE_LOST_PYRAMID,
            titleId = R.string.learner_experience_lost_pyramid_title,
            descriptionId = R.string.learner_experience_lost_pyramid_description,
            imageId = R.drawable.ic_pyramid_game_mode,
            isGameAvailable = allowQuestionDependentGames,
        )

        // When the theme has an avatar collection, only single player is offered; otherwise four
        // modes are offered.
        if (renvoriaThemeVM?.avatarCollectionId != null) {
            items.add(listOf(singlePlayerMode))
        } else {
            items.add(
                listOf(
                    singlePlayerMode,
                    tallestTower,
                    chillArt,
                    treasureTroveMode,
                )
            )
        }
        return items
    }

    /**
     * Gives the share of playable questions the owner answered correctly: 3 correct out of 12
     * playable gives 0.25. A null card gives 0 divided by 1, so 0.
     */
    private fun calculateProgress(card: RenvoriaGame?): Float {
        val progress = card?.getOwner()?.getCorrectAnswersFor(card.getDocument().getPlayableQuestions())?.size?.toFloat() ?: 0f
        val size = card?.getDocument()?.getPlayableQuestions()?.size?.toFloat() ?: 1f
        return progress / size
    }

    /**
     * Play is allowed only when a user or stub user is logged in and, in addition, the document
     * can be played as guest, the forced-account flag resolves false, or the user is fully logged
     * in. For example, a stub user on a non-guest document with the flag on is blocked. Blocking
     * emits ShowCreateAccount before returning true.
     */
    private fun shouldBlockForLogin(document: DocumentEntity?): Boolean {
        return if ((document?.getPlayAsGuest() == true || !ForcedAccountToHostFlag.INSTANCE.resolve() ||
                accountManager.isUserLoggedIn()) && accountManager.isUserOrStubUserLoggedIn()
        ) {
            false
        } else {
            modeEvents.setValue(ShowCreateAccount.INSTANCE)
            true
        }
    }

    private fun hasPracticeQuestions(document: DocumentEntity?): Boolean {
        // A null document or null question list gives false; one question of any listed type is
        // enough for true.
        return document?.questions?.any {
            it.isQuizQuestion() || it.isTrueFalse() || it.isMultiSelect() || it.isOpenEnded() || it.isPuzzle() || it.isSlider()
        } ?: false
    }

    private fun hasAdvancedStudyModes(): Boolean =
        accountManager.hasFeature(Feature.ADVANCED_STUDY_MODES)

    /**
     * Reads gameState.game at call time, so the event reports whatever game is current when the
     * mode starts.
     */
    private fun sendStartSinglePlayer(mode: GameMode2, document: DocumentEntity) {
        analytics.sendStartSinglePlayerForChosenPlaySoloMode(
            document, gameState.game, mode, sourceScreen
        )
    }

    // Public API

    fun getNavigationEvents(): LiveData<PlaySoloEvent> = navigationEvents2

    /**
     * The first call creates studyModeFlow; the list stays empty until a subscriber makes the
     * combine emit.
     */
    fun getRenvoriaDocumentFlow(): StateFlow<List<List<PlaySoloItemUiData>>> = studyModeFlow

    /**
     * sessionId goes to timestampFlow and playDate to durationFlow; each assignment can trigger a
     * new document lookup.
     */
    fun setQuizSession(quizId: String, sessionId: Long, playDate: Long, source: String?) {
        quizIdFlow.value = quizId
        timestampFlow.value = sessionId
        durationFlow.value = playDate
        sourceScreen = source
    }

    fun onFlashcardsClicked() {
        // Does nothing until a document has been loaded.
        val selectedQuiz = renvoriaDocumentFlow.value ?: return
        if (selectedQuiz.getPlayableQuestions()?.isNotEmpty() == true) {
            // observeOnce delivers one value. The mode is set to STUDY before navigating, and
            // without a completed game the selected document is used with a null game. The
            // analytics event below is sent right away, not after this callback.
            flashcardCollection.getLatestCompletedGame(selectedQuiz.getUuid()).observeOnce { game ->
                ModeHolder.currentMode = LearningMode.STUDY
                navigationEvents.setValue(StartFlashCardGame(game?.renvoriaDocument ?: selectedQuiz, game))
            }
            sendStartSinglePlayer(GameMode2.GAME_MODE_FLASHCARD, selectedQuiz)
        } else {
            navigationEvents.setValue(RenvoriaNotSupported.INSTANCE)
        }
    }

    fun onGameModeSelected(gameItemType: GameMode2) {
        // Returns early while no document is loaded.
        val selectedCard = renvoriaDocumentFlow.value ?: return
        // The login check comes first, so a blocked user never sees the info dialog or
        // RenvoriaNotSupported.
        if (shouldBlockForLogin(selectedCard)) return

        // The info dialog event does not stop the method; the mode can still start after it.
        if (gameDetailsHelper.needsInfoDialog(selectedCard)) {
            modeEvents.setValue(ShowInfoPlaySoloDialog(challengeManager.isWordCloudBlocked(selectedCard)))
        }

        if (!hasPracticeQuestions(selectedCard)) {
            navigationEvents.setValue(RenvoriaNotSupported.INSTANCE)
            return
        }

        // Only these three modes open a web page built from the quiz id; every other mode does
        // nothing here once the checks pass.
        when (gameItemType) {
            GameMode2.GAME_MODE_TREASURE_TROVE,
            GameMode2.GAME_MODE_CHILL_ART,
            GameMode2.GAME_MODE_TALLEST_TOWER -> {
                val quizId = quizIdFlow.value ?: ""
                modeEvents.setValue(OpenWebPage(buildSoloLink(quizId, gameItemType)))
                sendStartSinglePlayer(gameItemType, selectedCard)
            }
            else -> { /* no-op */ }
        }
    }

    fun onSmartPracticeClicked() {
        val selectedCard = renvoriaDocumentFlow.value ?: return
        // Access check for smart practice; a false result ends the click without any event from
        // this method.
        val checkResult = GameAccessCheck.checkDocumentAccess(
            selectedCard,
            RenvoriaGame.GameSource.SMART_PRACTICE,
            true
        )

        if (!checkResult) return

        // A document with no questions, or one from a card, is loaded again by quiz id, with
        // loading and loaded events around the load. The loaded event follows a 500 ms delay in
        // viewModelScope, and a null or card-based result is reported as RenvoriaNotSupported.
        if (selectedCard.getQuestions().isEmpty() || selectedCard.isFromCard()) {
            navigationEvents.setValue(PlaySoloLoadingState.INSTANCE)
            renvoriaCollection.loadRenvoriaFromUuid(quizIdFlow.value ?: "", { doc ->
                viewModelScope.launch {
                    delay(500)
                    navigationEvents.setValue(PlaySoloLoadedState.INSTANCE)
                    if (doc == null || doc.isFromCard()) {
                        navigationEvents.setValue(RenvoriaNotSupported.INSTANCE)
                    } else {
                        navigationEvents.setValue(StartSmartPractice(renvoriaGameLauncher, doc))
                        sendStartSinglePlayer(GameMode2.GAME_MODE_SMART_PRACTICE, doc)
                    }
                }
            }, RenvoriaGame.GameSource.SMART_PRACTICE)
        } else {
            navigationEvents.setValue(StartSmartPractice(renvoriaGameLauncher, selectedCard))
            sendStartSinglePlayer(GameMode2.GAME_MODE_SMART_PRACTICE, selectedCard)
        }
    }

    /**
     * activity must be a FragmentActivity; the cast throws otherwise.
     */
    fun onTestYourselfClicked(activity: Activity) {
        // Without advanced study modes, the upgrade flow opens and no document is needed.
        if (!hasAdvancedStudyModes()) {
            SubscriptionFlowHelper.openUpgradeFlow(
                activity as FragmentActivity,
                "Hero page",
                Feature.ADVANCED_STUDY_MODES
            )
        } else {
            val selectedCard = renvoriaDocumentFlow.value ?: return
            val checkResult = GameAccessCheck.checkDocumentAccess(
                selectedCard,
                RenvoriaGame.GameSource.SMART_PRACTICE,
                true
            )

            if (!checkResult) return

            // Unlike smart practice, only an empty question list triggers a reload, and a
            // card-based document is not rejected.
            if (selectedCard.getQuestions().isEmpty()) {
                navigationEvents.setValue(PlaySoloLoadingState.INSTANCE)
                renvoriaCollection.loadRenvoriaFromUuid(quizIdFlow.value ?: "", { doc ->
                    viewModelScope.launch {
                        delay(500)
                        navigationEvents.setValue(PlaySoloLoadedState.INSTANCE)
                        if (doc == null) {
                            navigationEvents.setValue(RenvoriaNotSupported.INSTANCE)
                        } else {
                            navigationEvents.setValue(StartTestYourself(renvoriaGameLauncher, doc))
                            sendStartSinglePlayer(GameMode2.GAME_MODE_TEST_YOURSELF, doc)
                        }
                    }
                }, RenvoriaGame.GameSource.SMART_PRACTICE)
            } else {
                navigationEvents.setValue(StartTestYourself(renvoriaGameLauncher, selectedCard))
                sendStartSinglePlayer(GameMode2.GAME_MODE_TEST_YOURSELF, selectedCard)
            }
        }
    }

    /**
     * Exposes modeEvents under its read-only alias.
     */
    fun getModeEvents(): LiveData<PlaySoloModeEvent> = modeEvents2
}
