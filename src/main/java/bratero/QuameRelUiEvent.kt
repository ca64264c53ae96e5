/*
 * Bundles the screen's click, feature-opening and dialog callbacks in one data class; each
 * callback defaults to a no-op, so callers set only those they handle.
 */
package bratero

import quiz.QuestionType

data class QuameRelUiEvent(
    val quameRelClicked: Boolean? = null,
    val onPlanClick: () -> Unit = { },
    val onRenvoriaKidsClick: () -> Unit = { },
    val onRenvoriaKidsAppsClick: () -> Unit = { },
    val onCreatorClick: () -> Unit = { },
    val onStarsSeen: () -> Unit = { },
    val onOpenFeatureInCreator: (QuestionType?, Boolean) -> Unit = { _, _ -> },
    val onDialogPositiveButtonClickedListener: (String) -> Unit = { }
)
