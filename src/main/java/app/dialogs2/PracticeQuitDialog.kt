/*
 * Shows one bottom sheet for two practice-mode moments, chosen by the action name in the
 * arguments: confirming an early quit, or announcing that practice is complete. initializeViews
 * reads the arguments, locks the sheet expanded, then fills the shared layout with the title,
 * icon, text and button handlers for that action. The button handlers send analytics where
 * relevant and pass the user's choice to an optional callback, and each one dismisses the sheet.
 */
package app.dialogs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.android.format2
import app.android.getContextColor
import app.android.hide
import app.android.visible
import app.api.loadImageResource
import app.character.factories.GameCharacterManager
import app.ui.binding.GameQuestionActionBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.ColorScheme2
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog

class PracticeQuitDialog : BaseBottomSheetDialog<GameQuestionActionBinding>() {

    companion object {
        private const val ARG_ACTION = "arg_action"
        private const val ARG_QUESTIONS_LEFT = "arg_question_left"
    }

    /**
     * Selects which content setupContent shows. It is passed in the arguments as the constant's
     * name.
     */
    enum class PracticeDialogAction {
        QUIT,
        COMPLETE
    }

    /**
     * The user's pick, passed to onActionCallback. The cancel button on the quit confirmation
     * reports nothing.
     */
    enum class PracticeDialogChoice {
        QUIT,
        TEST_YOURSELF
    }

    @Inject
    lateinit var gameRepository: GameCharacterManager

    @Inject
    lateinit var gameState: GameState

    @Inject
    lateinit var analytics: Analytics

    private var onActionCallback: ((PracticeDialogChoice) -> Unit)? = null

    private var action: PracticeDialogAction? = null

    private var questionsLeft: Int = 0

    /**
     * Cached on first access. If the dialog was null then, this stays null and every behavior call
     * does nothing.
     */
    private val behavior by lazy { (dialog as BottomSheetDialog?)?.behavior }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GameQuestionActionBinding.inflate(inflater, container, false)

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    override fun supportDI() = true

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        readArguments()
        setupBehavior()
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        setupContent()
    }

    private fun readArguments() {
        // valueOf throws IllegalArgumentException for any name that is not a PracticeDialogAction
        // constant, so only QUIT or COMPLETE may be passed.
        action = arguments?.getString(ARG_ACTION)?.let {
            PracticeDialogAction.valueOf(it)
        }

        // Dismissal is only requested here and setup continues. setupContent's else branch
        // dismisses again for the same null action.
        if (action == null) {
            dismissAllowingStateLoss()
        }

        questionsLeft = arguments?.getInt(ARG_QUESTIONS_LEFT) ?: 0
    }

    private fun setupContent() {
        when (action) {
            PracticeDialogAction.QUIT -> {
                // Tapping outside closes the sheet without invoking onActionCallback, just like
                // the cancel button.
                dialog?.setCanceledOnTouchOutside(true)
                viewBinding.apply {
                    icon.hide()
                    title.text = getString(R.string.quit_practice_dialog_title)
                    title.setTextColor(title.getContextColor(ColorScheme2.BLUE2.colorId))

                    questionsLeft.text = resources.getQuantityString(
                        R.plurals.quit_practice_dialog_text, this@PracticeQuitDialog.questionsLeft
                    ).format2(this@PracticeQuitDialog.questionsLeft)
                    quitButton.text = getString(R.string.quit_practice_button_ok)
                    cancelButton.text = getString(R.string.quit_practice_button_cancel)
                    quitButton.setOnClickListener(::onQuitGameClicked)
                    cancelButton.setOnClickListener(::onCancelClicked)
                }
            }
            PracticeDialogAction.COMPLETE -> {
                dialog?.setCanceledOnTouchOutside(true)
                viewBinding.apply {
                    title.text = getString(R.string.practice_completed_dialog_title)
                    title.setTextColor(title.getContextColor(R.color.green2))

                    icon.visible()
                    icon.loadImageResource(R.drawable.ic_answer_correct_light)
                    questionsLeft.text = getString(R.string.practice_completed_dialog_text)
                    quitButton.text = getString(R.string.practice_completed_button_ok)
                    cancelButton.text = getString(R.string.practice_completed_button_cancel)
                    // In this state the quit button reports QUIT and the cancel button switches to
                    // TEST_YOURSELF. In the quit confirmation, the cancel button only closes the
                    // sheet.
                    quitButton.setOnClickListener(::onCompleteOkClicked)
                    cancelButton.setOnClickListener(::onTestYourselfClicked)
                }
            }
            else -> dismissAllowingStateLoss()
        }
    }

    private fun onQuitGameClicked(ignored: View) {
        // The analytics event is sent only when the current game has a renvoria value. The QUIT
        // choice and the dismissal happen either way.
        gameState.game?.renvoria?.let { analytics.sendSmartPracticePlayerFinishGameEvent(it, gameState.game) }
        onActionCallback?.invoke(PracticeDialogChoice.QUIT)
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(ignored: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Reports the same QUIT choice as confirming a quit, but sends no analytics event.
     */
    private fun onCompleteOkClicked(ignored: View) {
        onActionCallback?.invoke(PracticeDialogChoice.QUIT)
        dismissAllowingStateLoss()
    }

    private fun onTestYourselfClicked(ignored: View) {
        gameState.game?.renvoria?.apply {
            analytics.sendStartSinglePlayerForChosenPlaySoloMode(
                this,
                gameState.game,
                GameMode2.GAME_MODE_TEST_YOURSELF
            )
        }
        // The choice is reported even when there was no game for the analytics event above.
        onActionCallback?.invoke(PracticeDialogChoice.TEST_YOURSELF)
        dismissAllowingStateLoss()
    }

    /**
     * Keeps the sheet fully expanded and fixed: it cannot be hidden by the user, has no collapsed
     * state, spans the full width and cannot be dragged. If it still reaches the hidden state, the
     * dialog is dismissed.
     */
    private fun setupBehavior() {
        behavior?.setHideable(false)
        behavior?.setSkipCollapsed(true)
        behavior?.setMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        behavior?.setDraggable(false)
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }
        })
    }
}
