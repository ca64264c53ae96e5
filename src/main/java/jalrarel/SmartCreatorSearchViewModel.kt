/*
 * Drives a question-generation screen by keeping one immutable state object in a MutableStateFlow,
 * which each public method replaces with a modified copy. reload sets how many results are
 * expected and calls runSearch. runSearch collects the repository's question flow and shows
 * placeholders for items still pending. When the flow ends, it appends either a draft or an
 * upgrade item built from a random generated question. searchJob and pendingCount are shared by
 * reload, onScrollToEnd and the cancel methods to tell whether a run is active or was cut short.
 */
package jalrarel

import android.util.Patterns
import zendario.ZendaRioRepository
import app.access.AccessState
import app.cymetec.ui.StatefulCymeTecFormat
import app.api.padWith
import app.ui.choicebutton.ThreeButtonLayout.ButtonState.FOCUSED
import app.ui.choicebutton.ThreeButtonLayout.ButtonState.IDLE
import app.ui.choicebutton.ThreeButtonLayout.ButtonState.SELECTED
import jalrarel.ZendaRioResultsListItemGeneratorState
import jalrarel.CreatorCancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * formats and quickActions may be null; focus and selection calls then leave the state unchanged.
 */
class SmartCreatorSearchViewModel(
    private val scope: CoroutineScope,
    private val repository: ZendaRioRepository,
    private val analytics: Analytics,
    private val accountManager: AccountManager,
    private val mode: CreationOption,
    accessType: AccessState,
    formats: List<StatefulCymeTecFormat>?,
    quickActions: List<StatefulCymeTecFormat>?
) {

    /**
     * The running runSearch coroutine, cleared by the job at its normal end or by cancelSearch, so
     * null means no active run.
     */
    private var searchJob: Job? = null
    private var generationJob: Job? = null
    /**
     * Results still expected from the current run. reload sets it to modeLimit, each received item
     * decrements it, and it sizes the placeholder padding. Cancellation skips the end of
     * runSearch, so the count survives a cancelled run.
     */
    private var pendingCount = 0
    /**
     * Read once from the constructor mode, so setMode does not change how many items a reload
     * requests.
     */
    private val modeLimit = mode.maxItems
    private val mutableState = MutableStateFlow(
        ZendaRioResultsListItemGeneratorState(
            query = "",
            results = listOf(),
            accessType = accessType,
            isKeyboardVisible = false,
            isGeneratingResults = false,
            formats = formats,
            quickActions = quickActions,
            initialMode = mode,
            mode = mode,
            queryState = ZendaRioQueryState.initial(),
            addedQuestions = listOf()
        )
    )

    val state: StateFlow<ZendaRioResultsListItemGeneratorState> = mutableState.asStateFlow()

    /**
     * Stops any running search without a cancellation cause, then clears results and stores the
     * query inside a coroutine in scope, so the write may land after this call returns; generation
     * itself starts only through reload.
     */
    fun search(query: String = "") {
        cancelSearch()
        pendingCount = 0
        scope.launch {
            mutableState.value = mutableState.value.copy(query = query, results = listOf())
        }
    }

    fun onScrollToEnd() {
        when {
            // A null job with items still pending means a run was cancelled before finishing, so
            // scrolling resumes it for the remaining count after an access refresh.
            searchJob == null && pendingCount > 0 -> startGeneration { runSearch() }
            else -> startGeneration {
                // Otherwise, once the refreshed access is full, the last upgrade prompt is swapped
                // for a load-more item carrying the same question; if that question is null the
                // prompt is just removed.
                val state = mutableState.value
                if (state.accessType is AccessState.FullAccess) {
                    val item = state.results.filterIsInstance<GeneratedQuestionItem.UpgradeToUnlockItem>().lastOrNull()
                    if (item != null) {
                        val newResults = state.results.toMutableList()
                        if (newResults.remove(item)) {
                            item.question?.let { newResults.add(GeneratedQuestionItem.LoadMoreItem(it)) }
                        }
                        mutableState.value = mutableState.value.copy(results = newResults)
                    }
                }
            }
        }
    }

    /**
     * Only generated questions whose flag differs are copied; placeholders and other items pass
     * through unchanged.
     */
    fun setAllSelected(selected: Boolean) {
        val results = mutableState.value.results.map {
            if (it is GeneratedQuestionItem.GeneratedQuestion && it.isSelected != selected) {
                it.copy(isSelected = selected)
            } else {
                it
            }
        }
        mutableState.value = mutableState.value.copy(results = results)
    }

    fun setLoading(loading: Boolean) {
        mutableState.value = mutableState.value.copy(isGeneratingResults = loading)
    }

    /**
     * Selects all when any question is unselected, deselects all when every one is selected, and
     * does nothing when there are no questions.
     */
    fun toggleAllSelected() {
        val results = mutableState.value.results
        if (!results.hasNoQuestions()) {
            setAllSelected(!results.areAllSelected())
        }
    }

    /**
     * Matched by ==, so the caller must pass the item as it currently sits in results; a copy with
     * a different selection or number does not match.
     */
    fun toggleItemSelected(item: GeneratedQuestionItem) {
        val results = mutableState.value.results.map {
            if (it is GeneratedQuestionItem.GeneratedQuestion && it == item) {
                it.copy(isSelected = !it.isSelected)
            } else {
                it
            }
        }
        mutableState.value = mutableState.value.copy(results = results)
    }

    /**
     * Also clears the query and resets the open and cleared flags.
     */
    fun setFilterEnabled(enabled: Boolean) {
        val queryState = mutableState.value.queryState
        mutableState.value = mutableState.value.copy(
            query = "",
            queryState = queryState.copy(
                isFilterEnabled = enabled,
                isFilterOpen = false,
                isCleared = false
            )
        )
    }

    /**
     * Compares by text against every generated question, selected or not: added [A, B] with
     * generated [A] gives true, while an empty added list gives false.
     */
    fun allSelectedIncluded(): Boolean {
        val added = mutableState.value.addedQuestions
        if (added.isEmpty()) return false

        val addedTexts = added.map { it.text }
        val generatedTexts = mutableState.value.results
            .filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>()
            .map { it.question.text }

        return addedTexts.containsAll(generatedTexts)
    }

    /**
     * A run starts when idle with a non-empty query, or always when forced; hard makes the
     * cancellation carry CreatorCancellationException.
     */
    fun reload(clearResults: Boolean, force: Boolean = false, hard: Boolean = false) {
        if (force) cancelSearch(hard)
        if ((searchJob == null && pendingCount <= 0 && mutableState.value.query.isNotEmpty()) || force) {
            if (clearResults) mutableState.value = mutableState.value.copy(results = listOf())
            pendingCount = modeLimit
            runSearch()
        }
    }

    /**
     * The focused index becomes FOCUSED; other items keep SELECTED or become IDLE, and a null
     * index clears focus.
     */
    fun setFocusedIndex(index: Int?) {
        val formats = mutableState.value.formats
        if (formats != null) {
            mutableState.value = mutableState.value.copy(formats = formats.applyFocus(index))
        }
    }

    /**
     * Only the given index becomes SELECTED, and every other format becomes IDLE, including a
     * focused one.
     */
    fun setSelectedIndex(index: Int) {
        val formats = mutableState.value.formats
        if (formats != null) {
            mutableState.value = mutableState.value.copy(formats = formats.applySelection(index))
        }
    }

    fun setMode(mode: CreationOption) {
        mutableState.value = mutableState.value.copy(mode = mode)
    }

    /**
     * Disabling also closes the filter; enabling keeps isFilterOpen as it was.
     */
    fun updateFilterState(enabled: Boolean) {
        mutableState.value = mutableState.value.copy(queryState = mutableState.value.queryState.copy(isFilterEnabled = enabled))
        val filter = mutableState.value.queryState
        if (enabled) {
            if (filter.isFilterOpen) {
                mutableState.value = mutableState.value.copy(queryState = filter.copy(isFilterOpen = true))
            }
        } else {
            mutableState.value = mutableState.value.copy(queryState = filter.copy(isFilterOpen = false))
        }
    }

    fun setQuery(query: String, queryState: ZendaRioQueryState) {
        if (mutableState.value.query != query) {
            // take gets a count of at least query.length, so the whole query is stored: "abc" with
            // caret 5 is take(5), giving "abc". The caret is read from the previous queryState,
            // before it is replaced below.
            mutableState.value = mutableState.value.copy(query = query.take(query.length.coerceAtLeast(mutableState.value.queryState.caretPosition)))
        }
        mutableState.value = mutableState.value.copy(queryState = queryState)
    }

    /**
     * Appends without checking for duplicates; allSelectedIncluded later compares these by text.
     */
    fun addQuestion(questionToAdd: QuestionEntity) {
        mutableState.value = mutableState.value.copy(addedQuestions = mutableState.value.addedQuestions + questionToAdd)
    }

    /**
     * pendingCount is left as it was, so a later onScrollToEnd can resume the cancelled run.
     */
    fun cancelAll() {
        cancelSearch()
        cancelGeneration()
    }

    private fun runSearch() {
        // The job starts lazily so that searchJob is assigned before the body runs; otherwise the
        // body's own closing searchJob = null could run first and then be overwritten by a
        // finished job.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            // Up to the first 30 generated question texts, taken before the list is cleared, go to
            // the repository as questions to exclude; null texts are dropped.
            val currentQuestions = mutableState.value.results
                .filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>()
                .take(30)
                .mapNotNull { it.question.text }
            // Strips every non-question item (old placeholders, draft, upgrade or load-more item)
            // and adds placeholders for pendingCount.
            updateResults(listOf())
            val selectedText = mutableState.value.formats?.getSelectedText()
            // True only when the whole query matches the URL pattern. The state mode picks the
            // generation source, while analytics, preselection and the draft use the constructor
            // mode.
            val isWebLink = Patterns.WEB_URL.matcher(mutableState.value.query).matches()
            val resultFlow = repository.generateQuestionsFlow(
                query = mutableState.value.query,
                accessType = mutableState.value.accessType,
                count = pendingCount,
                excludedQuestions = currentQuestions,
                generationSource = mutableState.value.mode.getGenerationSource(isWebLink),
                languageCode = selectedText
            )
            mutableState.value = mutableState.value.copy(isGeneratingResults = true)
            analytics.sendSearchSmartCreatorEvent(
                accountManager.hasTrialAccessToAiGenerator,
                CreatorSourceNames.toKey(mode.sourceType),
                selectedText,
                mode.sourceKey
            )
            // Each item is numbered one past the questions already listed, so with 3 present the
            // next gets 4; items start selected when the constructor mode allows file upload.
            resultFlow
                .map { item ->
                    GeneratedQuestionItem.GeneratedQuestion(
                        question = item,
                        isSelected = mode.allowsFileUpload(),
                        number = mutableState.value.results.count { it is GeneratedQuestionItem.GeneratedQuestion }.inc()
                    )
                }
                // Errors end the flow silently; the completion handler below updates the state
                .catch { }
                .onCompletion {
                    // A CreatorCancellationException comes only from cancelSearch(log = true). In that case
                    // the generating flag is left as it is, because a forced reload starts a new
                    // run right away.
                    if (it !is CreatorCancellationException) {
                        mutableState.value = mutableState.value.copy(isGeneratingResults = false)
                    }
                    // Because catch sits upstream, a generation error also ends with a null cause,
                    // so access is refreshed after both success and failure. The snapshot is taken
                    // before checkAccess and written back with only accessType changed.
                    if (it == null) {
                        val state = mutableState.value
                        val accessType = repository.checkAccess()
                        mutableState.value = state.copy(accessType = accessType)
                    }
                }
                .collectLatest { item ->
                    updateResults(listOf(item))
                    pendingCount--
                }
            // Reached only when collection ends without cancellation. Keeping just the questions
            // also drops placeholders left when fewer items arrived than requested, for example 7
            // of 10.
            var results: List<GeneratedQuestionItem> = mutableState.value.results.filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>()
            if (results.isNotEmpty()) {
                val question = results.mapNotNull { (it as? GeneratedQuestionItem.GeneratedQuestion)?.question }.random()
                // With requests left, the mode builds a draft from the random question; otherwise
                // an upgrade prompt is added, which onScrollToEnd can later turn into a load-more
                // item.
                val item = when {
                    mutableState.value.accessType.hasRequestsLeft() -> mode.createDraft(question)
                    else -> GeneratedQuestionItem.UpgradeToUnlockItem(question)
                }
                results = results + listOf(item)
            }
            // Marks the run finished, so reload and onScrollToEnd treat the view model as idle.
            searchJob = null
            pendingCount = 0
            mutableState.value = mutableState.value.copy(results = results)
        }
        searchJob = job
        job.start()
    }

    /**
     * Each call replaces generationJob, so cancelGeneration reaches only the latest one.
     * runCatching drops any failure from the access check or the callback, and the callback runs
     * only after the new access type is stored.
     */
    private fun startGeneration(callback: () -> Unit) {
        generationJob = scope.launch {
            runCatching {
                val accessType = repository.checkAccess()
                mutableState.value = mutableState.value.copy(accessType = accessType)
                callback()
            }
        }
    }

    private fun cancelSearch(log: Boolean = false) {
        // Passing null gives a plain cancellation. A CreatorCancellationException tells onCompletion not to
        // reset isGeneratingResults.
        searchJob?.cancel((if (log) CreatorCancellationException() else null))
        searchJob = null
    }

    private fun cancelGeneration() {
        generationJob?.cancel()
        generationJob = null
    }

    /**
     * Keeps only the GeneratedQuestion items from the current results, then appends newItems,
     * which padWith fills out with PlaceholderItem entries according to pendingCount.
     */
    private fun updateResults(newItems: List<GeneratedQuestionItem>) {
        val currentItems = mutableState.value.results.filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>()
        mutableState.value = mutableState.value.copy(
            results = currentItems + newItems.padWith(pendingCount) { GeneratedQuestionItem.PlaceholderItem }
        )
    }

    private fun List<GeneratedQuestionItem>.hasNoQuestions(): Boolean =
        none { it is GeneratedQuestionItem.GeneratedQuestion }

    /**
     * Returns true for a list with no questions, which is why toggleAllSelected checks
     * hasNoQuestions first.
     */
    private fun List<GeneratedQuestionItem>.areAllSelected(): Boolean =
        filterIsInstance<GeneratedQuestionItem.GeneratedQuestion>().all { it.isSelected }

    // The template name of the selected format, which the generator gets; null when none is selected
    private fun List<StatefulCymeTecFormat>.getSelectedText(): String? =
        firstOrNull { it.state == SELECTED }?.format?.formatName

    /**
     * Example: [SELECTED, IDLE, FOCUSED] with index 1 becomes [SELECTED, FOCUSED, IDLE]; the item
     * at the index becomes FOCUSED even if it was SELECTED.
     */
    private fun List<StatefulCymeTecFormat>.applyFocus(focusedIndex: Int?): List<StatefulCymeTecFormat> =
        mapIndexed { index, item ->
            when (focusedIndex) {
                index -> item.copy(state = FOCUSED)
                else -> when (item.state) {
                    SELECTED -> item
                    else -> item.copy(state = IDLE)
                }
            }
        }

    /**
     * A null or out-of-range index leaves every format IDLE.
     */
    private fun List<StatefulCymeTecFormat>.applySelection(selectedIndex: Int?): List<StatefulCymeTecFormat> =
        mapIndexed { index, item ->
            when (selectedIndex) {
                index -> item.copy(state = SELECTED)
                else -> item.copy(state = IDLE)
            }
        }
}
