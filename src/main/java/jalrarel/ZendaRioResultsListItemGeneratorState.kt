/*
 * Bundles the query, generated results, access state, keyboard and loading flags, formats, quick
 * actions, creation modes and added questions into one immutable value.
 */
package jalrarel

import app.access.AccessState
import app.cymetec.ui.StatefulCymeTecFormat
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

/**
 * A null formats or quickActions value is distinct from an empty list.
 */
data class ZendaRioResultsListItemGeneratorState(
    val query: String,
    val results: List<GeneratedQuestionItem>,
    val accessType: AccessState,
    val isKeyboardVisible: Boolean,
    val isGeneratingResults: Boolean,
    val formats: List<StatefulCymeTecFormat>?,
    val quickActions: List<StatefulCymeTecFormat>?,
    val initialMode: CreationOption,
    val mode: CreationOption,
    val queryState: ZendaRioQueryState,
    val addedQuestions: List<QuestionEntity>
)
