/*
 * Holds one immutable snapshot of question-flow screen state, plus a callback that receives a
 * ShowQuestion; as a data class, copy() can change single fields.
 */
package app.hints

import no.ixbevan.renvoria.android.data.entities.AnswerOption

/**
 * Defaults give a starting state: no screen shown, zero progress, answer buttons enabled, and a
 * callback that does nothing.
 */
data class UiStateEvents(
    val onClickedNext: (ShowQuestion) -> Unit = {},
    val showQuestionScreen: Boolean = false,
    val showAgeGateScreen: Boolean = false,
    val progressPercentage: Float = 0f,
    val options: List<AnswerOption> = emptyList(),
    val showQuestion: ShowQuestion = ShowQuestion(),
    val welcomeScreenDetails: WelcomeScreen = WelcomeScreen(),
    val createKidProfile: Boolean = false,
    val areAnswerButtonsEnabled: Boolean = true,
    val showFeedback: ShowFeedback = ShowFeedback(),
    val showCannotUseAccountDialog: Boolean = false,
)
