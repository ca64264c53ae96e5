/*
 * Holds one immutable snapshot of what the ZendaRio fragment screen shows: the query text, which
 * sections are visible, the result items, the toggle-all button's text and colour resources,
 * counts, and enable flags.
 */
package jalrarel

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.cymetec.ui.QuickAction
import app.cymetec.ui.StatefulCymeTecFormat

/**
 * As a data class, copy() changes single fields and keeps the rest. freeSearchesCount, formats and
 * quickActions may be null.
 */
data class ZendaRioFragmentUiData(
    val query: String,
    val clearButtonVisible: Boolean,
    val queryViewVisible: Boolean,
    val mode: CreationOption,
    val exampleTopicsVisible: Boolean,
    val loaderVisible: Boolean,
    val contentVisible: Boolean,
    val resultsVisible: Boolean,
    val results: List<GeneratedQuestionItem>,
    @StringRes val toggleAllButtonTextStringResId: Int,
    @ColorRes val toggleAllButtonTextColorResId: Int,
    val toggleAllButtonEnabled: Boolean,
    val interactionsEnabled: Boolean,
    val selectedQuestionsCount: Int,
    val excludePersonalInfoContainerVisible: Boolean,
    val freeSearchesCount: Int?,
    val formats: List<StatefulCymeTecFormat>?,
    val quickActions: List<QuickAction>?,
    val isKeyboardVisible: Boolean,
    val isGeneratingResults: Boolean,
    val queryState: ZendaRioQueryState,
    val backActionEnabled: Boolean
)
