/*
 * Runs a single onboarding question through a fixed sequence of steps: question shown, answer
 * feedback, feedback with a pending delayed move, finalizing, and finalized. The private FlowState
 * in stateFlow records the current step. uiStateFlow combines it with the child name and maps each
 * step to a public RenderState built from UiData. The public methods only take effect in order:
 * selectAnswer, then startDelayedTransition (cancelDelayedTransition can undo it), then a 2200 ms
 * job calls startFinalizing, and finally finishFinalizing. Each method checks the current step and
 * does nothing otherwise.
 */
package app.velnono

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvoria.kids.R
import app.device.EvaluateWrapper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import app.quiz.AnswerCategory
import app.quiz.OnboardingQuestionAnswer
import app.quiz.ProfileProgressValue
import javax.inject.Inject

class OnboardingQuestionViewModel(
    private val childName: String,
    private val question: AnswerCategory,
    private val progress: ProfileProgressValue?,
) : ViewModel() {

    @Inject
    lateinit var analytics: Analytics

    /**
     * No shown code writes this flow, so it keeps childName and only feeds combine.
     */
    private val childNameState = MutableStateFlow(childName)
    private val stateFlow = MutableStateFlow<FlowState>(FlowState.ShowingQuestion(question))

    /**
     * Both inputs are StateFlows that start with a value, so collectors get a RenderState at once;
     * toUiState is recomputed for each emission and each collector.
     */
    val uiStateFlow = combine(stateFlow, childNameState) { quizState, name ->
        quizState.toUiState(name, progress)
    }

    private val state: FlowState
        get() = stateFlow.value

    init {
        // analytics is lateinit, so this injection must run before selectAnswer reads it, or that
        // call throws.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    fun selectAnswer(answer: OnboardingQuestionAnswer) {
        val current = state
        if (current is FlowState.ShowingQuestion) {
            // The skill level comes from the chosen answer and the skill type from the question
            // being shown.
            analytics.sendEvent(
                Analytics.EventType.LEARNING_PATH_CLICK_CHILD_SKILL,
                hashMapOf(
                    "skill_level" to answer.kidsSkillLevel.numericLevel,
                    "skill_type" to current.question.analyticsProperty,
                )
            )
            stateFlow.value = FlowState.ShowingAnswerFeedback(
                question = current.question,
                selectedAnswer = answer
            )
        }
    }

    fun cancelDelayedTransition() {
        val current = state
        if (current is FlowState.ShowingAnswerFeedbackDelayingMoveToNextState) {
            // Cancelling stops the pending delay, so startFinalizing never runs for this job;
            // going back to ShowingAnswerFeedback lets startDelayedTransition be called again.
            current.changeStateJob.cancel()
            stateFlow.value = FlowState.ShowingAnswerFeedback(
                question = current.question,
                selectedAnswer = current.selectedAnswer
            )
        }
    }

    fun startDelayedTransition() {
        val current = state
        if (current is FlowState.ShowingAnswerFeedback) {
            // Keep the answer feedback on screen for a moment before finalizing.
            val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
                delay(2200L)
                startFinalizing()
            }
            stateFlow.value = FlowState.ShowingAnswerFeedbackDelayingMoveToNextState(
                question = current.question,
                selectedAnswer = current.selectedAnswer,
                changeStateJob = job,
            )
            job.start()
        }
    }

    fun finishFinalizing() {
        val current = state
        if (current is FlowState.Finalizing) {
            // A Finalizing state maps to ProvideResults carrying its stored uiData, so Finalized
            // keeps the same feedback data, colours included.
            val newStateData = current.toUiState(childName, progress).uiData
            stateFlow.value = FlowState.Finalized(newStateData)
        }
    }

    private fun startFinalizing() {
        val current = state
        if (current is FlowState.ShowingAnswerFeedbackDelayingMoveToNextState) {
            // The delaying state maps to feedback UiData that uses total progress; it is frozen
            // into Finalizing so later renders reuse it.
            val newStateData = current.toUiState(childName, progress).uiData
            stateFlow.value = FlowState.Finalizing(newStateData, current.selectedAnswer)
        }
    }

    private fun buildFeedbackUiData(
        question: AnswerCategory,
        childName: String,
        answer: OnboardingQuestionAnswer,
        progress: Int?,
    ): UiData {
        val data = buildUiData(question, childName, progress)
        // indexOf gives -1 for an answer not in the list, and then every button is red; with three
        // answers and index 1 the colours are red, green, red.
        val selectedIndex = question.answers.indexOf(answer)
        val newColorRes = data.answerColorsResIds.mapIndexed { i, _ ->
            if (i == selectedIndex) R.color.colorGreen1 else R.color.colorRed1
        }
        return data.copy(answerColorsResIds = newColorRes)
    }

    private fun buildUiData(
        question: AnswerCategory,
        childName: String,
        progress: Int?,
    ): UiData {
        // The string is resolved only when a Context is supplied, with childName as the format
        // argument of the question resource.
        return UiData(
            questionEvaluableString = EvaluateWrapper { context ->
                context.getString(question.questionResId, childName)
            },
            onboardingQuestionAnswers = question.answers,
            answerColorsResIds = question.answers.mapIndexed { i, _ ->
                AnswerButtonColors.colorForIndex(i, false)
            },
            imageResId = question.imageResId,
            progress = progress
        )
    }

    private fun FlowState.toUiState(
        childName: String,
        progress: ProfileProgressValue?,
    ): RenderState {
        return when (this) {
            is FlowState.ShowingAnswerFeedbackDelayingMoveToNextState -> {
                // Feedback steps show total progress while the question step shows initial
                // progress; a null progress gives null in both cases.
                val data = buildFeedbackUiData(this.question, childName, this.selectedAnswer, progress?.getTotalProgress())
                RenderState.ShowingAnswerFeedback(data, question, selectedAnswer)
            }
            is FlowState.ShowingAnswerFeedback -> {
                val data = buildFeedbackUiData(this.question, childName, this.selectedAnswer, progress?.getTotalProgress())
                RenderState.ShowingAnswerFeedback(data, question, selectedAnswer)
            }
            is FlowState.ShowingQuestion -> {
                val data = buildUiData(question, childName, progress?.initialProgress)
                RenderState.Default(data)
            }
            is FlowState.Finalizing -> {
                // Finalizing asks the UI to deliver results, after which finishFinalizing moves to
                // Finalized and back to a Default render.
                RenderState.ProvideResults(uiData, selectedAnswer, question)
            }
            is FlowState.Finalized -> RenderState.Default(uiData)
        }
    }

    private sealed class FlowState {

        data class ShowingQuestion(
            val question: AnswerCategory,
        ) : FlowState()

        data class ShowingAnswerFeedback(
            val question: AnswerCategory,
            val selectedAnswer: OnboardingQuestionAnswer,
        ) : FlowState()

        data class ShowingAnswerFeedbackDelayingMoveToNextState(
            val question: AnswerCategory,
            val selectedAnswer: OnboardingQuestionAnswer,
            val changeStateJob: Job,
        ) : FlowState()

        data class Finalizing(
            val uiData: UiData,
            val selectedAnswer: OnboardingQuestionAnswer,
        ) : FlowState()

        data class Finalized(
            val uiData: UiData,
        ) : FlowState()
    }

    data class UiData(
        val questionEvaluableString: EvaluateWrapper,
        val onboardingQuestionAnswers: List<OnboardingQuestionAnswer>,
        val answerColorsResIds: List<Int>,
        val imageResId: Int,
        val progress: Int?,
    )

    /**
     * Every variant carries uiData, so the UI can draw the screen without checking which step it
     * is in.
     */
    sealed class RenderState {

        abstract val uiData: UiData

        data class Default(
            override val uiData: UiData,
        ) : RenderState()

        data class ShowingAnswerFeedback(
            override val uiData: UiData,
            val question: AnswerCategory,
            val answer: OnboardingQuestionAnswer,
        ) : RenderState()

        data class ProvideResults(
            override val uiData: UiData,
            val selectedAnswer: OnboardingQuestionAnswer,
            val question: AnswerCategory,
        ) : RenderState()
    }
}
