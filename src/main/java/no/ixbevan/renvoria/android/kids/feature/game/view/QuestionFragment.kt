/*
 * Shows one question of a kids game and connects its presenter to the activity-scoped
 * KidsGameViewModel. The question index arrives through fragment arguments. initializeViews reads
 * that index and builds a presenter for the question, routing its callbacks to the view model. It
 * then subscribes to game-state and read-aloud events and records the initial option order.
 * Playback helpers forward state changes to the presenter, and answers for other questions are
 * ignored.
 */
package no.ixbevan.renvoria.android.kids.feature.game.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.api.observeWhen
import app.crashreporting.CrashReporter
import app.game.state.GameState
import app.game.state.ReadAloudEvent
import app.kids.factories2.KidsGameViewModel
import app.kids.game.QuestionPresenter2
import app.kids.game.QuestionViewFactory
import app.ui.binding.KidsQuestionBinding
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class QuestionFragment : BaseBindingFragment<KidsQuestionBinding>() {
    companion object {
        /**
         * The index is kept in the arguments bundle so the fragment can read it again after it is
         * recreated.
         */
        fun newInstance(questionIndex: Int): QuestionFragment =
            QuestionFragment().apply {
                arguments = bundleOf("QUESTION_INDEX" to questionIndex)
            }
    }

    private val viewModel: KidsGameViewModel by activityViewModels()

    private var questionIndex = -1
    private var presenter: QuestionPresenter2? = null

    private fun readQuestionIndex() {
        // Bundle.getInt returns 0 for a missing key, so -1 results only when no arguments bundle
        // exists.
        questionIndex = arguments?.getInt("QUESTION_INDEX") ?: -1
        if (questionIndex < 0) {
            viewModel.exitGame()
        }
    }

    private fun bindQuestion() {
        val question = viewModel.getQuestion(questionIndex)
        if (question != null) {
            // A new presenter is made for this question, keyed by the view model's renvoriaId.
            val questionPresenter = QuestionViewFactory.createQuestionView(question, viewModel.renvoriaId)
            questionPresenter.bindRootView(
                viewBinding.root,
                viewModel.isRandomizeAnswers,
                viewModel::onVideoPlaying,
                viewModel::onVideoFinished
            )
            questionPresenter.setOnMediaCallback { viewModel.submitAnswer(question, it) }
            questionPresenter.setOnBackgroundClick { viewModel.onQuestionStarted(question) }
            questionPresenter.setOnImage { viewModel.showImage(it) }
            questionPresenter.setOnAnswerCallback(::submitAnswerIndex)
            // Tapping text saves the answer order again, because the presenter may have reordered
            // its options.
            questionPresenter.setOnTextClick(::saveState)
            questionPresenter.setOnNext(viewModel::revealAnswers)
            questionPresenter.setReadAloudCallback(viewModel::setLoading)
            questionPresenter.setOnFeedback(viewModel::playSound)

            presenter = questionPresenter
        } else {
            CrashReporter.captureMessage("Failed to find question for index: $questionIndex")
            viewModel.exitGame()
        }
    }

    /**
     * All three playback helpers do nothing while presenter is null, which is the case before
     * bindQuestion succeeds.
     */
    private fun pausePlayback() = presenter?.stopReadAloud()

    private fun resumePlayback() = presenter?.onStop()

    private fun stopPlayback() = presenter?.onResume()

    private fun submitAnswerIndex(answerIndex: Int?) {
        viewModel.loadAnswerAudio(questionIndex, answerIndex)
    }

    private fun saveState() {
        // The check uses the base fragment's isFragmentInitialized flag. The first call comes at
        // the end of initializeViews, after the presenter is bound.
        if (isFragmentInitialized) {
            presenter?.run {
                viewModel.loadAnswerOrder(questionIndex, getOptions())
            }
        }
    }

    private fun observeGameState() {
        viewModel.gameStateLiveData.observeWhen(this, ::change)
    }

    private fun observeReadAloud() {
        viewModel.uiEvents.observeWhen(this) {
            // A Play event starts the presenter before the state is passed on. A null event
            // returns early and is never forwarded.
            if (it == ReadAloudEvent.Play) presenter?.onStart()
            presenter?.setReadAloudState(it ?: return@observeWhen)
        }
    }

    private fun change(gameState: GameState?) {
        when (gameState) {
            is GameState.Start -> stopPlayback()

            is GameState.RocketProgress,
            is GameState.Waiting -> pausePlayback()

            is GameState.AnswerResult -> {
                // The view model is shared across the activity, so every question fragment
                // receives every result. Only the fragment whose index matches reacts.
                if (gameState.questionIndex == questionIndex) {
                    resumePlayback()
                }
            }

            else -> {}
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KidsQuestionBinding.inflate(inflater, container, false)

    /**
     * The order matters. The index must be read before binding, and the presenter must exist
     * before observers deliver events. saveState runs last to store the options as first shown.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        readQuestionIndex()
        bindQuestion()
        observeGameState()
        observeReadAloud()
        saveState()
    }

    /**
     * Back ends the whole game rather than going to a previous question.
     */
    override fun onBackButtonPressed() = viewModel.exitGame()
}
