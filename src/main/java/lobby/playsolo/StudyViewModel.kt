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
import app.api.DeepLinks
import app.api.QuizHelpers
import app.api.observeOnce
import config.SoloLoginRequiredFlag
import events.ActionDispatcher
import app.flashcards.FlashcardGameRepository
import flashcards.FlashcardLaunchContext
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
import learning.LearningMode
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaDatabaseHelper
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import app.study.StudyGameKt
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

    private val quizIdFlow = MutableStateFlow<String?>("")
    private val timestampFlow = MutableStateFlow(0L)
    private val durationFlow = MutableStateFlow(0L)

    private val modeEvents = ActionDispatcher()
    private val modeEvents2: LiveData<*> = modeEvents
    private val navigationEvents = ActionDispatcher()
    private val navigationEvents2: LiveData<*> = navigationEvents

    /**
     * gameSelectionFlow is built from renvoriaDocumentFlow, so this declaration has to stay above
     * the next one. Property initializers run top to bottom, and swapping them would hand
     * flatMapLatest an uninitialized flow.
     */
    private val renvoriaDocumentFlow = createSelectedGameFlow()
    private val gameSelectionFlow = createRenvoriaDocumentFlow()
    /**
     * This is lazy because createStudyModeFlow combines selectedGameFlow, which is declared
     * further down. An eager initializer here would run before that field is set.
     */
    private val studyModeFlow: StateFlow<List<List<PlaySoloItemUiData>>> by lazy {
        createStudyModeFlow()
    }
    private val needsInfoDialogLiveData = MutableLiveData<Boolean>()
    private val isCreatedByUserLiveData = MutableLiveData<Boolean>()
    private val selectedGameFlow = MutableStateFlow<RenvoriaGame?>(null)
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
            // collectLatest restarts the load each time the document changes. A null document
            // passes a null id to loadGames. The result is only games whose answers are non-empty,
            // so selectedGameFlow stays null until some game has answers.
            renvoriaDocumentFlow.collectLatest { document ->
                RenvoriaDatabaseHelper.loadGames(document?.id) { games ->
                    selectedGameFlow.value = games.firstOrNull { it.getAnswers().size > 0 }
                }
            }
        }
    }

    private fun createSelectedGameFlow(): StateFlow<DocumentEntity?> {
        // This emits once for every change to any of the three inputs. The lookup runs on
        // ioDispatcher, and the flow starts as null until the first lookup returns.
        return combine(quizIdFlow, timestampFlow, durationFlow) { quizId, ts, dur ->
            RenvoriaDatabaseHelper.findDocument(quizId, ts, dur)
        }.flowOn(ioDispatcher).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    private fun createRenvoriaDocumentFlow(): StateFlow<FlashcardGame?> {
        // flatMapLatest drops the previous document's flashcard LiveData when a new document
        // arrives. A null document passes a null uuid through.
        return renvoriaDocumentFlow.flatMapLatest { document ->
            flashcardCollection.getFlashcardGame(document?.getUuid()).asFlow()
        }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    private fun createStudyModeFlow(): StateFlow<List<List<PlaySoloItemUiData>>> {
        // This recomputes the whole list whenever the document, the selected game, the flashcard
        // game or the feature flag changes. selectedGameFlow only serves as a trigger here; its
        // value is not passed on.
        val flow = combine(
            renvoriaDocumentFlow,
            selectedGameFlow,
            gameSelectionFlow,
            accountManager.hasFeatureLiveData(Feature.ADVANCED_STUDY_MODES).asFlow()
        ) { doc, renvoriaGame, flashcardGame, hasFeature ->
            val cm = themeRepo.getTheme(doc?.getThemeId())
            // This is a side effect on a shared manager. Every emission sets the character id,
            // including null when the theme has no character.
            characterManager.setCharacterId(cm?.getCharacterId())
            buildModeHolder(doc, flashcardGame, hasFeature, cm)
        }
        // Collectors see emptyList until all four combined sources have emitted at least once.
        return flow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }

    private fun buildModeHolder(
        document: DocumentEntity?,
        flashcardGame: FlashcardGame?,
        hasAdvancedStudyMode: Boolean,
        renvoriaThemeVM: RenvoriaTheme?,
    ): List<List<PlaySoloItemUiData>> {
        // These two LiveData values are refreshed as a side effect of building the list, so they
        // track the same document as the list does.
        isCreatedByUserLiveData.setValue(gameDetailsHelper.isCreatedByUser(document))
        needsInfoDialogLiveData.setValue(gameDetailsHelper.needsInfoDialog(document))

        val items = ArrayList<List<PlaySoloItemUiData>>()
        items.add(listOf(GameModeResources(R.string.study_screen_study_mode_title)))

        // The flashcard card only appears when the document has at least one flashcard. A null
        // document or a null or empty list leaves it out.
        val flashcardModeUiData = document?.getFlashcards()?.let { cards ->
            if (cards.isNotEmpty()) {
                PlaySoloStudyModeItemUiData(
                    modeType = GameMode2.GAME_MODE_FLASHCARD,
                    buttonText = R.string.study_screen_flashcards,
                    descriptionRes = R.string.learner_experience_flashcard_description,
                    iconRes = R.drawable.ic_flashcards_shadow,
                    hasPlayed = flashcardGame != null,
                    progressPercent = flashcardGame?.progressInPercentage ?: 0f
                )
            } else null
        }

        // The practice card is always shown. Only its played state and progress depend on an
        // existing game.
        val practiceSessionCard = StudyGameKt.getSmartPracticeGame(document, renvoriaCollection)
        practiceSessionCard?.getStudyProgress()?.refresh()
        val practiceProgress = calculateProgress(practiceSessionCard)
        val smartPracticeMode = PlaySoloStudyModeItemUiData(
            modeType = GameMode2.GAME_MODE_SMART_PRACTICE,
            buttonText = R.string.study_screen_button_practice,
            descriptionRes = R.string.learner_experience_practice_description,
            iconRes = R.drawable.ic_nano_game_mode,
            hasPlayed = practiceSessionCard != null && practiceProgress > 0.0f,
            progressPercent = practiceProgress
        )

        // The test card is only built if the feature is owned or can be unlocked.
        // hasAdvancedStudyMode then tells the UI whether it is already owned.
        val testModeItemUiData = if (subscriptionRepository.hasOrCanUnlockFeature(Feature.ADVANCED_STUDY_MODES)) {
            val testYourselfCard = StudyGameKt.getTestYourselfGame(document?.getUuid(), renvoriaCollection)
            testYourselfCard?.getStudyProgress()?.refresh()
            val testProgress = calculateProgress(testYourselfCard)
            PlaySoloStudyModeItemUiData(
                modeType = GameMode2.GAME_MODE_TEST_YOURSELF,
                buttonText = R.string.study_screen_button_test,
                descriptionRes = R.string.learner_experience_test_yourself_description,
                iconRes = R.drawable.ic_test_yourself_shadow,
                hasPlayed = testYourselfCard != null && testProgress > 0.0f,
                progressPercent = testProgress,
                hasAdvancedStudyMode = hasAdvancedStudyMode
            )
        } else null

        // listOfNotNull drops the flashcard or test cards when they were not built, so this row
        // can hold one to three items.
        items.add(listOfNotNull(flashcardModeUiData, smartPracticeMode, testModeItemUiData))

        items.add(listOf(GameModeResources(R.string.learner_experience_more_ways_play)))

        // This is true when at least one question is of a playable type. It is passed as locked to
        // the question-dependent modes below.
        val allowQuestionDependentGames = hasPracticeQuestions(document)
        val singlePlayerMode = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_CLASSIC,
            buttonText = R.string.game_mode_single_player_button,
            descriptionRes = R.string.learner_experience_classic_description,
            iconRes = R.drawable.ic_single_player_game_mode
        )
        val tallestTower = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_TALLEST_TOWER,
            buttonText = R.string.plan_overview_game_mode_tallest_tower,
            descriptionRes = R.string.learner_experience_tallest_tower_description,
            iconRes = R.drawable.ic_tallest_tower_game_mode,
            locked = allowQuestionDependentGames,
        )
        val chillArt = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_CHILL_ART,
            buttonText = R.string.plan_overview_game_mode_chill_art,
            descriptionRes = R.string.learner_experience_chill_art_description,
            iconRes = R.drawable.ic_chill_art_game_mode,
            locked = allowQuestionDependentGames,
        )
        val treasureTroveMode = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_TREASURE_TROVE,
            buttonText = R.string.plan_overview_game_mode_treasure_trove,
            descriptionRes = R.string.learner_experience_treasure_trove_description,
            iconRes = R.drawable.ic_treasure_trove_game_mode,
            locked = allowQuestionDependentGames,
        )
        val colorKingdomMode = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_COLOR_KINGDOM,
            buttonText = R.string.plan_overview_game_mode_color_kingdom,
            descriptionRes = R.string.learner_experience_color_kingdom_description,
            iconRes = R.drawable.ic_color_kingdom_game_mode,
            locked = allowQuestionDependentGames,
        )
        val submarineSquadMode = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_SUBMARINE_SQUAD,
            buttonText = R.string.plan_overview_game_mode_submarine_squad,
            descriptionRes = R.string.learner_experience_submarine_squad_description,
            iconRes = R.drawable.ic_submarine_game_mode,
            locked = allowQuestionDependentGames,
        )
        val lostPyramidMode = PlaySoloGameModeItemUiData(
            modeType = GameMode2.GAME_MODE_LOST_PYRAMID,
            buttonText = R.string.learner_experience_lost_pyramid_title,
            descriptionRes = R.string.learner_experience_lost_pyramid_description,
            iconRes = R.drawable.ic_pyramid_game_mode,
            locked = allowQuestionDependentGames,
        )

        // A theme with a character limits the extra row to classic single player. Submarine, color
        // kingdom and lost pyramid are built but not added in either branch.
        if (renvoriaThemeVM?.getCharacterId() != null) {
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

    private fun calculateProgress(card: RenvoriaGame?): Float {
        // Progress is answered questions over total questions. For example, 3 answered of 12 gives
        // 0.25. A null card gives 0 / 1 = 0.
        val progress = card?.getStudyProgress()?.getAnsweredQuestions(card.getDocument().getGameQuestions())?.size?.toFloat() ?: 0f
        val size = card?.getDocument()?.getGameQuestions()?.size?.toFloat() ?: 1f
        return progress / size
    }

    private fun shouldBlockForLogin(document: DocumentEntity?): Boolean {
        // Play is allowed when a user or stub user is logged in and at least one of these holds:
        // the document allows anonymous play, the solo login flag is off, or a real user is logged
        // in. Otherwise a RequireLogin event is queued and true is returned.
        return if ((document?.isAnonymousPlayAllowed() == true || !(SoloLoginRequiredFlag.get() as Boolean) ||
                accountManager.isUserLoggedIn()) && accountManager.isUserOrStubUserLoggedIn()
        ) {
            false
        } else {
            modeEvents.setValue(RequireLogin)
            true
        }
    }

    private fun hasPracticeQuestions(document: DocumentEntity?): Boolean {
        return document?.questions?.any {
            it.isQuiz() || it.isTrueFalse() || it.isMultipleSelect() || it.isOpenEnded() || it.isPuzzle() || it.isSlider()
        } ?: false
    }

    private fun hasAdvancedStudyModes(): Boolean =
        accountManager.hasFeature(Feature.ADVANCED_STUDY_MODES)

    private fun sendStartSinglePlayer(mode: GameMode2, document: DocumentEntity) {
        analytics.sendStartSinglePlayerForChosenPlaySoloMode(
            document, gameState.getGameSession(), mode, sourceScreen
        )
    }

    // Public API

    fun getNavigationEvents(): LiveData<*> = navigationEvents2

    fun getRenvoriaDocumentFlow(): StateFlow<List<List<PlaySoloItemUiData>>> = studyModeFlow

    fun setQuizSession(quizId: String, sessionId: Long, playDate: Long, source: String?) {
        // Each assignment triggers the combined lookup on its own, so a lookup may briefly run
        // with a mix of old and new values.
        quizIdFlow.value = quizId
        timestampFlow.value = sessionId
        durationFlow.value = playDate
        sourceScreen = source
    }

    fun onFlashcardsClicked() {
        val selectedQuiz = renvoriaDocumentFlow.value ?: return
        if (selectedQuiz.getFlashcards()?.isNotEmpty() == true) {
            // The navigation event waits for the first flashcard game value. The analytics call
            // below is sent right away, before that callback runs. If no game exists yet, the
            // selected document is used instead.
            flashcardCollection.getFlashcardGame(selectedQuiz.getUuid()).observeOnce { game ->
                FlashcardLaunchContext.setMode(LearningMode.STUDY)
                navigationEvents.setValue(StartFlashcards(game?.renvoriaDocument ?: selectedQuiz, game))
            }
            sendStartSinglePlayer(GameMode2.GAME_MODE_FLASHCARD, selectedQuiz)
        } else {
            navigationEvents.setValue(ModeUnavailable)
        }
    }

    fun onGameModeSelected(gameItemType: GameMode2) {
        val selectedCard = renvoriaDocumentFlow.value ?: return
        // The login check comes first, so a blocked user never sees the info dialog or
        // ModeUnavailable.
        if (shouldBlockForLogin(selectedCard)) return

        // The info dialog is queued but does not stop the flow. Navigation can be queued right
        // after it.
        if (gameDetailsHelper.needsInfoDialog(selectedCard)) {
            modeEvents.setValue(ShowInfoDialog(challengeManager.getInfoDialogData(selectedCard)))
        }

        if (!hasPracticeQuestions(selectedCard)) {
            navigationEvents.setValue(ModeUnavailable)
            return
        }

        // Only these three modes open a deep link. Any other mode passed in does nothing beyond
        // the checks above.
        when (gameItemType) {
            GameMode2.GAME_MODE_TREASURE_TROVE,
            GameMode2.GAME_MODE_CHILL_ART,
            GameMode2.GAME_MODE_TALLEST_TOWER -> {
                // A null quiz id falls back to an empty string in the link.
                val quizId = quizIdFlow.value ?: ""
                modeEvents.setValue(OpenDeepLink(DeepLinks.buildGameModeLink(quizId, gameItemType)))
                sendStartSinglePlayer(gameItemType, selectedCard)
            }
            else -> { /* no-op */ }
        }
    }

    fun onSmartPracticeClicked() {
        val selectedCard = renvoriaDocumentFlow.value ?: return
        // Smart practice and test yourself both check access with GameSource.SMART_PRACTICE.
        val checkResult = GameAccessCheck.canStartGame(
            selectedCard,
            RenvoriaGame.GameSource.SMART_PRACTICE,
            true
        )

        if (!checkResult) return

        // If questions are not loaded or the document is incomplete, the full document is fetched
        // again before starting.
        if (!selectedCard.isQuestionsLoaded() || QuizHelpers.isIncomplete(selectedCard)) {
            navigationEvents.setValue(PlaySoloLoadingState)
            renvoriaCollection.fetchDocument(quizIdFlow.value, { doc ->
                viewModelScope.launch {
                    // The 500 ms pause comes before the loading state is cleared, so the loading
                    // UI is shown for at least that long once the fetch returns.
                    delay(500)
                    navigationEvents.setValue(PlaySoloLoadingFinished)
                    // A document that is still incomplete after the fetch counts as unavailable,
                    // just like a failed fetch.
                    if (doc == null || QuizHelpers.isIncomplete(doc)) {
                        navigationEvents.setValue(ModeUnavailable)
                    } else {
                        navigationEvents.setValue(StartSmartPractice(renvoriaGameLauncher, doc))
                        sendStartSinglePlayer(GameMode2.GAME_MODE_SMART_PRACTICE, doc)
                    }
                }
            }, null, true)
        } else {
            navigationEvents.setValue(StartSmartPractice(renvoriaGameLauncher, selectedCard))
            sendStartSinglePlayer(GameMode2.GAME_MODE_SMART_PRACTICE, selectedCard)
        }
    }

    fun onTestYourselfClicked(activity: Activity) {
        // Without the feature, the upgrade flow opens. This needs a FragmentActivity, because the
        // activity is cast.
        if (!hasAdvancedStudyModes()) {
            SubscriptionFlowHelper.openUpgradeFlow(
                activity as FragmentActivity,
                "Hero page",
                Feature.ADVANCED_STUDY_MODES
            )
        } else {
            val selectedCard = renvoriaDocumentFlow.value ?: return
            val checkResult = GameAccessCheck.canStartGame(
                selectedCard,
                RenvoriaGame.GameSource.SMART_PRACTICE,
                true
            )

            if (!checkResult) return

            // Unlike smart practice, this only refetches when questions are not loaded. It does
            // not check for an incomplete document.
            if (!selectedCard.isQuestionsLoaded()) {
                navigationEvents.setValue(PlaySoloLoadingState)
                renvoriaCollection.fetchDocument(quizIdFlow.value, { doc ->
                    viewModelScope.launch {
                        delay(500)
                        navigationEvents.setValue(PlaySoloLoadingFinished)
                        if (doc == null) {
                            navigationEvents.setValue(ModeUnavailable)
                        } else {
                            navigationEvents.setValue(StartTestYourself(renvoriaGameLauncher, doc))
                            sendStartSinglePlayer(GameMode2.GAME_MODE_TEST_YOURSELF, doc)
                        }
                    }
                }, null, true)
            } else {
                navigationEvents.setValue(StartTestYourself(renvoriaGameLauncher, selectedCard))
                sendStartSinglePlayer(GameMode2.GAME_MODE_TEST_YOURSELF, selectedCard)
            }
        }
    }

    fun getModeEvents(): LiveData<*> = modeEvents2
}
