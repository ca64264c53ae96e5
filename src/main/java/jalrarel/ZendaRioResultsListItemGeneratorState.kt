package jalrarel

import app.access.AccessState

/**
 * Immutable snapshot of the results list state; mode can differ from initialMode once the user
 * switches modes.
 */
data class ZendaRioResultsListItemGeneratorState(
    val query: String,
    val results: List<Any>,
    val accessType: AccessState,
    val isKeyboardVisible: Boolean,
    val isGeneratingResults: Boolean,
    val formats: List<Any>?,
    val quickActions: List<Any>?,
    val initialMode: CreationOption,
    val mode: CreationOption,
    val queryState: ZendaRioQueryState,
    val addedQuestions: List<Any>
)
