/*
 * Asks one onboarding question during profile creation, draws each state from
 * OnboardingQuestionViewModel and returns the chosen answer through the FragmentManager result
 * API. The view model is built from the arguments set in newInstance, and initializeViews starts
 * collecting its state flow. Each state first redraws the toolbar progress, illustration, question
 * text and answer buttons. A ShowingAnswerFeedback state plays the pick sound, animates feedback
 * and asks for a delayed transition. A ProvideResults state publishes the answer and category,
 * then tells the view model to finish, and setResultListener reads that result back for the
 * parent.
 */
package app.kids.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.api.loadImageResource
import app.learningpath.AnswerOption
import app.quiz.OnboardingQuestionAnswer
import app.text.AutoSizeTextManager
import app.dialogs2.AnswerButtonHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import app.velnono.OnboardingQuestionViewModel.RenderState
import app.velnono.OnboardingQuestionViewModel
import app.velnono.OnboardingQuestionViewModel.UiData
import app.audio2.SoundManager
import app.learningpath2.AnswerFeedbackAnimator
import app.quiz.ProfileProgressValue
import app.quiz.AnswerCategory
import app.ui.binding.AnswerButtonBinding
import app.ui.binding.KidsCreateProfileQuestionsBinding
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class OnboardingQuestionFragment : BaseBindingFragment<KidsCreateProfileQuestionsBinding>() {

    /**
     * viewModels keeps one instance per fragment across configuration changes, so buildViewModel
     * runs only when no instance exists yet.
     */
    private val viewModel: OnboardingQuestionViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory() = GenericViewModelFactory { buildViewModel() }

    private fun buildViewModel(): OnboardingQuestionViewModel {
        val childName = arguments?.getString("onboarding_name") ?: ""
        // A missing category falls back to READING and a missing name to an empty string.
        val question = arguments?.getSerializable("onboarding_question") as AnswerCategory? ?: AnswerCategory.READING
        val progressValue = arguments?.getParcelable<ProfileProgressValue>("progress_value")
        return OnboardingQuestionViewModel(
            childName = childName,
            question = question,
            progress = progressValue
        )
    }

    /**
     * Preloading the pick sound when the fragment is created lets the first answer play it without
     * a load delay; it is released in onDestroy.
     */
    private val soundPlayer = SoundManager().apply {
        preloadSounds(listOf(GameSound.ANSWERPICKED))
    }

    /**
     * Holds the bindings of the inflated buttons in grid order, so index i in renderState lines up
     * with the i-th answer and colour.
     */
    private val answerButtons = mutableListOf<AnswerButtonBinding>()
    private val feedbackAnimator = AnswerFeedbackAnimator()

    private fun observeUiState() {
        // Scoped to the view lifecycle, so collection ends with each view and the next view starts
        // a new collector from initializeViews.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, and
            // collectLatest drops a state that is still being handled when a newer one arrives.
            viewModel.uiStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { uiState ->
                renderState(uiState.uiData)
                when (uiState) {
                    is RenderState.Default -> {}
                    is RenderState.ShowingAnswerFeedback -> {
                        soundPlayer.playSound(GameSound.ANSWERPICKED)
                        feedbackAnimator.showAnswerFeedback(viewBinding.answerFeedbackContainer, requireContext())
                        // Sound and animation start first, then the view model is asked to move on
                        // after a delay; onDestroyView cancels that delay if the view goes away
                        // first.
                        viewModel.startDelayedTransition()
                    }
                    is RenderState.ProvideResults -> {
                        // The answer's kidsSkillLevel and the category are stored under the keys
                        // that onResultReceived reads back.
                        setFragmentResult(
                            RESULT_REQUEST_KEY,
                            bundleOf(
                                "question_result" to uiState.selectedAnswer.kidsSkillLevel,
                                "question" to uiState.question
                            )
                        )
                        // Called only after the result has been published.
                        viewModel.finishFinalizing()
                    }
                }
            }
        }
    }

    private fun inflateAnswerButtons(size: Int) {
        // The views and the binding list are cleared together so they stay the same length.
        viewBinding.answersContainer.answerButtonGrid.removeAllViews()
        answerButtons.clear()
        val autoSizeTextManager = AutoSizeTextManager()
        for (i in 0 until size) {
            // Passing true for attachToRoot adds each button straight into the grid.
            val binding = AnswerButtonBinding.inflate(layoutInflater, viewBinding.answersContainer.answerButtonGrid, true)
            answerButtons += binding
            // Each button starts with a blank title; renderState fills in the text, colour and
            // click listener afterwards.
            AnswerButtonHelper.bindAnswerButton(binding, false, i, null, false, false)
            AnswerButtonHelper.bindTitle(binding, "", autoSizeTextManager)
            AnswerButtonHelper.bindIcon(binding, i, false)
        }
    }

    private fun renderState(uiData: UiData) {
        viewBinding.toolbar.setProgress(uiData.progress)
        val context = viewBinding.question.context
        viewBinding.illustration.loadImageResource(uiData.imageResId)
        viewBinding.question.text = uiData.questionEvaluableString(context)
        // Only as many buttons as there are both answers and colours
        if (viewBinding.answersContainer.answerButtonGrid.childCount != minOf(uiData.onboardingQuestionAnswers.size, uiData.answerColorsResIds.size)) {
            // Rebuilding only when the count changes keeps existing buttons across state updates;
            // for example, 4 answers and 3 colours give 3 buttons, and a later state with the same
            // counts reuses them.
            inflateAnswerButtons(minOf(uiData.onboardingQuestionAnswers.size, uiData.answerColorsResIds.size))
        }

        for (i in 0 until minOf(uiData.onboardingQuestionAnswers.size, uiData.answerColorsResIds.size)) {
            val answer = uiData.onboardingQuestionAnswers[i]
            val colorRes = uiData.answerColorsResIds[i]
            with(answerButtons[i]) {
                AnswerButtonColors.applyButtonColor(
                    answerButtonInner,
                    context.getColor(colorRes)
                )
                answerButtonTitle.text = context.getString(answer.answerTextResId)
                answerButton.contentDescription = context.getString(answer.answerTextResId)
                // The listener is replaced on every render, so it always refers to the answer in
                // the current state.
                root.setOnClickListener { onAnswerClicked(answer) }
            }
        }
    }

    private fun onAnswerClicked(optionAnswer: OnboardingQuestionAnswer) {
        viewModel.selectAnswer(optionAnswer)
    }

    private fun baseActivity(): BaseActivity = activityReference as BaseActivity

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KidsCreateProfileQuestionsBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection() = false

    override fun initializeViews(view: android.view.View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            answersContainer.buttonContainer.visibility = android.view.View.VISIBLE
            toolbar.setOnBackButtonClicked { baseActivity().onBackPressed() }
        }
        observeUiState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the transition requested in the feedback state, so it does not fire after the
        // view is gone.
        viewModel.cancelDelayedTransition()
    }

    override fun onDestroy() {
        // Released here rather than in onDestroyView because the player is created with the
        // fragment, not with the view.
        soundPlayer.release()
        super.onDestroy()
    }

    companion object {
        /**
         * The same key is used by the sender in observeUiState and by the listener in
         * setResultListener.
         */
        private val RESULT_REQUEST_KEY = "${OnboardingQuestionFragment::class.java.name}_question_result"

        fun newInstance(
            question: AnswerCategory,
            name: String,
            progressValue: ProfileProgressValue?
        ) = OnboardingQuestionFragment().apply {
            arguments = bundleOf(
                "onboarding_question" to question,
                "onboarding_name" to name,
                "progress_value" to progressValue
            )
        }

        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            skillResult: (AnswerCategory, AnswerOption) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(RESULT_REQUEST_KEY, lifecycleOwner) { key, bundle ->
                onResultReceived(skillResult, key, bundle)
            }
        }

        private fun onResultReceived(
            skillResultListener: (AnswerCategory, AnswerOption) -> Unit,
            callKey: String,
            bundle: Bundle
        ) {
            when (callKey) {
                RESULT_REQUEST_KEY -> {
                    // Both values are cast to non-null types, so the bundle must contain them; the
                    // sender in observeUiState always puts both.
                    val kidsSkillLevel = bundle.getSerializable("question_result") as AnswerOption
                    val question = bundle.getSerializable("question") as AnswerCategory
                    // The callback receives the category first and the level second, the reverse
                    // of how they are stored in the bundle.
                    skillResultListener.invoke(question, kidsSkillLevel)
                }
            }
        }
    }
}
