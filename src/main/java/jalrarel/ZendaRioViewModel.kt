package jalrarel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.AccessState
import app.creator.RenvoriaEditor
import app.cymetec.ui.QuickAction
import app.cymetec.ui.StatefulCymeTecFormat
import app.featureflags.CreatorExampleTopicsFlag
import app.ui.choicebutton.ThreeButtonLayout
import com.renvoria.kids.R
import java.util.Locale
import javax.inject.Inject
import jalrarel.ZendaRioResultsListItemGeneratorState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import zendario.ZendaRioRepository

/**
 * View model of the AI creator (ZendaRioBottomSheet), shared with the dialogs it shows as child
 * fragments. Holds what those callers use: the creator mode, the fields AccountAnalyticsInjector
 * sets, and the dialogs' outcomes, which the screen reads from [dialogResults]. The generation itself
 * runs in a SmartCreatorSearchViewModel; the sheet renders [uiState] and acts on [events].
 */
class ZendaRioViewModel(val creatorMode: CreationOption) : ViewModel() {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var zendaRioRepository: ZendaRioRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    /** How a dialog shown by the creator was closed. */
    enum class DialogResult { LOADING_DISMISSED, PROMPT_ACTION, PROMPT_CLOSED, PROMPT_DISMISSED, UPSELL_CONFIRMED }

    private val _dialogResults = MutableSharedFlow<DialogResult>(extraBufferCapacity = 1)
    val dialogResults: SharedFlow<DialogResult> = _dialogResults.asSharedFlow()

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    // Created after injection; access starts as no trial searches left until onStart checks it.
    private val generator = SmartCreatorSearchViewModel(
        viewModelScope,
        zendaRioRepository,
        analytics,
        accountManager,
        creatorMode,
        if (accountManager.hasFullAccessToAiGenerator) AccessState.FullAccess else AccessState.TrialAccess(0),
        if (creatorMode.isTopicSource) {
            zendaRioRepository.getCymeTecFormats().mapIndexed { index, format ->
                StatefulCymeTecFormat(index, format, ThreeButtonLayout.ButtonState.IDLE)
            }
        } else null,
        null
    )

    private val keyboardVisible = MutableStateFlow(false)

    private val _events = Channel<ZendaRioEvent>(Channel.BUFFERED)

    /** One-off events; buffered until the sheet collects them. */
    val events: Flow<ZendaRioEvent> = _events.receiveAsFlow()

    val uiState: Flow<ZendaRioFragmentUiData> =
        combine(generator.state, keyboardVisible) { state, keyboard -> state.toUiData(keyboard) }

    init {
        // The sheet sets up its formats list for the mode when this arrives.
        _events.trySend(ZendaRioEvent.UpdateMode(creatorMode))
        // Scanned text is the source itself, so it is generated from at once.
        creatorMode.text?.let { submitTopic(it) }
    }

    private val currentState: ZendaRioResultsListItemGeneratorState
        get() = generator.state.value

    /** The example topics of the device's language from the remote config, else the English ones. */
    private val exampleTopics: List<String> by lazy {
        val topics = CreatorExampleTopicsFlag.INSTANCE.resolve()
        topics[Locale.getDefault().language] ?: topics["en"] ?: emptyList()
    }

    fun getSuggestedTopics(): List<String> = exampleTopics

    /** Refreshes the access state (after the upgrade flow, or the app coming back). */
    fun onStart() {
        generator.onScrollToEnd()
    }

    fun onStop() {
        keyboardVisible.value = false
    }

    /** Back from results goes back to the query; the running generation is cancelled. */
    fun onBackClicked() {
        val state = currentState
        if (state.results.isNotEmpty() || state.isGeneratingResults) {
            generator.cancelAll()
            generator.search(state.query)
        }
    }

    fun submitTopic(text: String) {
        generator.setQuery(text, currentState.queryState)
        onSearchSubmitted()
    }

    fun onSearchSubmitted() {
        if (currentState.query.isNotBlank()) {
            generator.reload(clearResults = true, force = true)
        }
        _events.trySend(ZendaRioEvent.HideKeyboard)
    }

    fun onClearQuery() {
        generator.cancelAll()
        generator.search("")
    }

    // The sheet has no event that opens InfoDialogFragment, so nothing is shown from here.
    fun showInfoDialog(type: ZendaRioInfoType) = Unit

    /** The selected questions are kept as added, and the selection is cleared. */
    fun confirmSelection() {
        currentState.results
            .filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>()
            .filter { it.isSelected }
            .forEach { generator.addQuestion(it.question) }
        generator.setAllSelected(false)
    }

    /** The upsell banner's link opens the upgrade flow. */
    fun onUpsellDismissed() {
        _events.trySend(ZendaRioEvent.OpenUpgradeFlow)
    }

    fun onUpgradeFlowResult() {
        generator.onScrollToEnd()
    }

    /** The clipboard text is not used here; the query expands while its field has focus. */
    fun updateQuery(query: String, clipboardText: String?, isFocused: Boolean) {
        val queryState = currentState.queryState
        generator.setQuery(
            query,
            queryState.copy(
                caretPosition = query.length,
                expanded = isFocused,
                counterVisible = query.isNotEmpty()
            )
        )
    }

    fun onQueryFocusChanged(hasFocus: Boolean) {
        val state = currentState
        generator.setQuery(state.query, state.queryState.copy(expanded = hasFocus))
    }

    /** True while the query can be edited: no results are shown or being generated. */
    fun shouldAnimateResults(): Boolean =
        currentState.results.isEmpty() && !currentState.isGeneratingResults

    fun setGeneratorFocus(isVisible: Boolean) {
        keyboardVisible.value = isVisible
    }

    fun onQueryTouched() {
        _events.trySend(ZendaRioEvent.HideKeyboard)
    }

    /** A topic is taken as the query only while no results are shown or generated. */
    fun selectTopic(text: String): Boolean {
        if (!shouldAnimateResults()) return false
        generator.setQuery(text, currentState.queryState)
        return true
    }

    fun onActionSelected(action: QuickAction) {
        _events.trySend(ZendaRioEvent.ShowKeyboard)
    }

    /** A format chosen in the list; with regenerate, the results are generated again in it. */
    fun onQuestionSelected(index: Int, regenerate: Boolean) {
        generator.setSelectedIndex(index)
        if (regenerate) {
            generator.reload(clearResults = true, force = true)
        }
    }

    /** The focused format, or null when the focus is cancelled. */
    fun onFormatSelected(index: Int?) {
        generator.setFocusedIndex(index)
    }

    /** The results header's toggle selects all questions, or clears them when all are selected. */
    fun onRegenerateClicked() {
        generator.toggleAllSelected()
    }

    fun onResultItemClicked(item: GeneratedQuestionItem) {
        when (item) {
            is GeneratedQuestionItem.GeneratedQuestion -> generator.toggleItemSelected(item)
            is GeneratedQuestionItem.LoadMoreItem -> generator.reload(clearResults = false)
            is GeneratedQuestionItem.RegenerateItem -> generator.reload(clearResults = true, force = true)
            is GeneratedQuestionItem.UpgradeToUnlockItem -> _events.trySend(ZendaRioEvent.OpenUpgradeFlow)
            GeneratedQuestionItem.PlaceholderItem -> Unit
        }
    }

    fun onResultItemSelected(item: GeneratedQuestionItem) {
        if (item is GeneratedQuestionItem.GeneratedQuestion) {
            generator.toggleItemSelected(item)
        }
    }

    private fun ZendaRioResultsListItemGeneratorState.toUiData(keyboard: Boolean): ZendaRioFragmentUiData {
        val questions = results.filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>()
        val allSelected = questions.isNotEmpty() && questions.all { it.isSelected }
        val hasResults = results.isNotEmpty()
        val idle = !hasResults && !isGeneratingResults
        return ZendaRioFragmentUiData(
            query = query,
            clearButtonVisible = query.isNotEmpty() && idle,
            queryViewVisible = mode.text == null,
            mode = mode,
            exampleTopicsVisible = mode.isTopicSource && query.isEmpty() && idle && exampleTopics.isNotEmpty(),
            // The generator keeps its loading flag (setLoading) in isKeyboardVisible.
            loaderVisible = isKeyboardVisible,
            contentVisible = !isKeyboardVisible,
            resultsVisible = hasResults,
            results = results,
            toggleAllButtonTextStringResId = if (allSelected) R.string.ai_creator_button_deselect_all else R.string.ai_creator_button_select_all,
            toggleAllButtonTextColorResId = if (questions.isEmpty() || isGeneratingResults) R.color.gray4 else R.color.blue2,
            toggleAllButtonEnabled = questions.isNotEmpty() && !isGeneratingResults,
            interactionsEnabled = !isKeyboardVisible,
            selectedQuestionsCount = questions.count { it.isSelected },
            excludePersonalInfoContainerVisible = idle,
            freeSearchesCount = accessType.requestsLeft(),
            formats = formats,
            quickActions = null,
            isKeyboardVisible = keyboard,
            isGeneratingResults = isGeneratingResults,
            queryState = queryState,
            backActionEnabled = !idle
        )
    }

    /** The info dialog (InfoDialogFragment) was closed. */
    fun onLoadingDismissed() {
        _dialogResults.tryEmit(DialogResult.LOADING_DISMISSED)
    }

    /** The prompt's primary button was pressed. */
    fun onPromptAction() {
        _dialogResults.tryEmit(DialogResult.PROMPT_ACTION)
    }

    /** The prompt's secondary button was pressed. */
    fun onPromptClosed() {
        _dialogResults.tryEmit(DialogResult.PROMPT_CLOSED)
    }

    /** The prompt was cancelled by back press or an outside tap. */
    fun onPromptDismissed() {
        _dialogResults.tryEmit(DialogResult.PROMPT_DISMISSED)
    }

    /** The questions-added info dialog closed, by itself or by the user. */
    fun onUpsellConfirm() {
        _dialogResults.tryEmit(DialogResult.UPSELL_CONFIRMED)
    }
}
