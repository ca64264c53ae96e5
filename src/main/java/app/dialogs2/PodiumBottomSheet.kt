/*
 * Shows a result sheet after a game that the user cannot swipe or back out of, and turns each
 * button into either leaving the activity or starting a follow-up flow. initializeViews runs setup
 * in a fixed order: the sheet behavior is locked first, then the podium position decides whether
 * the try-again label shows, and only then are click listeners attached, because the try-again
 * listener depends on that visibility. A back press finishes the activity, and the sheet's
 * measured size is passed to an optional callback once layout is complete.
 */
package app.dialogs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.android.hide
import app.android.visible
import app.api.setSafeClickListener
import app.challenge.dialogs.ChallengeFlowNavigator
import app.ui.binding.PodiumFeedbackBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import game.launch.FeedSection
import game.launch.GameLauncher
import javax.inject.Inject
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog

class PodiumBottomSheet : BaseBottomSheetDialog<PodiumFeedbackBinding>() {

    companion object {
        private const val ARG_PODIUM_POSITION = "arg_podium_position"
    }

    @Inject
    lateinit var gameState: GameState

    @Inject
    lateinit var gameLauncher: GameLauncher

    /**
     * Holds the challenge navigator created by the assign-friends button, so the reference
     * outlives the click handler. It stays null until that button succeeds.
     */
    private var friendsDialog: ChallengeFlowNavigator? = null

    private var layoutCallback: ((Int, Int) -> Unit)? = null

    /**
     * Resolved on first access and then cached. If the dialog is null at that moment, this stays
     * null and every behavior call in this class does nothing.
     */
    private val behavior by lazy { (dialog as BottomSheetDialog?)?.behavior }

    /**
     * Enabled from creation; it stays registered with the sheet's lifecycle.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        // Finishes the whole activity rather than closing the sheet, because the sheet is made
        // non-cancelable in initializeViews.
        override fun handleOnBackPressed() {
            activity?.finish()
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): PodiumFeedbackBinding {
        return PodiumFeedbackBinding.inflate(inflater, container, false)
    }

    override fun getTheme(): Int {
        return R.style.Theme_PodiumBottomSheet
    }

    override fun supportDI(): Boolean {
        return true
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        setupBehavior()
        isCancelable = false
        setupPodiumLabel()
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        registerBackHandler()
        setupButtons()
        notifyLayoutSize()
    }

    // Reports the sheet's size once it has been laid out
    private fun notifyLayoutSize() {
        val targetView = viewBinding.root

        // Reports right away only when layout has finished and no new layout is pending; otherwise
        // the width and height could still be zero or out of date.
        if (targetView.isLaidOut && !targetView.isLayoutRequested) {
            layoutCallback?.invoke(viewBinding.root.width, viewBinding.root.height)
        } else {
            targetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first means the size is reported once, so later
                    // layouts do not fire the callback again.
                    view.removeOnLayoutChangeListener(this)
                    layoutCallback?.invoke(viewBinding.root.width, viewBinding.root.height)
                }
            })
        }
    }

    private fun registerBackHandler() {
        activity?.apply {
            // The sheet is the lifecycle owner, so the callback is removed when the sheet is
            // destroyed.
            onBackPressedDispatcher.addCallback(
                this@PodiumBottomSheet,
                backCallback
            )
            backCallback.isEnabled = true
        }
    }

    private fun setupPodiumLabel() {
        viewBinding.apply {
            val podiumPosition = arguments?.getInt(ARG_PODIUM_POSITION) ?: return@apply

            // Position 4 or higher shows the try-again label, and 1 to 3 hide it. With no
            // arguments bundle, the label keeps the visibility the layout gives it.
            if (podiumPosition > 3) {
                tvTryAgain.visible()
            } else {
                tvTryAgain.hide()
            }
        }
    }

    private fun setupButtons() {
        viewBinding.apply {
            btnFindNewGame.setSafeClickListener {
                onFindNewGameClicked(it)
            }
            btnAssignFriends.setSafeClickListener {
                onAssignFriendsClicked(it)
            }

            // Relies on setupPodiumLabel having run first; a hidden label gets no click listener
            // at all.
            if (tvTryAgain.visibility == View.VISIBLE) {
                tvTryAgain.setSafeClickListener {
                    onTryAgainClicked(it)
                }
            }
        }
    }

    /**
     * Opens the lobby on the user feed section and finishes the current activity. With no attached
     * activity, it only dismisses the sheet.
     */
    private fun onTryAgainClicked(ignored: View) {
        activity?.apply {
            gameLauncher.openLobby(this, FeedSection.USER)
            finish()
        } ?: dismissAllowingStateLoss()
    }

    private fun onFindNewGameClicked(ignored: View) {
        activity?.finish()
    }

    /**
     * The navigator is created and shown only when both an activity and gameState.quiz exist, and
     * the let chain then yields true. If either is missing, the chain yields null, which falls
     * through to dismissing the sheet.
     */
    private fun onAssignFriendsClicked(ignored: View) {
        if (activity?.let { activity ->
                gameState.quiz?.let { quiz ->
                    ChallengeFlowNavigator(activity).also {
                        friendsDialog = it
                    }.showChallengeMode(renvoriaDocument = quiz)
                    true
                }
                } != true
        ) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Locks the sheet open: the user cannot hide it, it skips the collapsed state, spans the full
     * width and ignores drags. If it ever reaches the hidden state anyway, the dialog is
     * dismissed.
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
