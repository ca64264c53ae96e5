/*
 * Shows a parent gate that runs an action only after the input passes AgeGateUtil.isParent.
 * setupContent wires the action button, the keyboard Done key and the close sound, and show
 * initializes, lays out and presents the dialog with focus and keyboard on the input. The layout
 * is picked once at construction behind the ParentGateViews interface: tablets get a wrap-content
 * layout, other devices a default one.
 */
package app.dialogs

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.android.animateSlideRight
import app.android.setSafeClickListener
import app.audio2.SoundManager
import callbacks.VoidCallback
import app.device.HapticFeedbackHelper
import app.kids2.KidsAudioObserver
import app.ui.binding.AgeGateDialogBinding
import app.ui.binding.AgeGateDialogBinding2
import app.ui.isTablet
import app.ui.setWidth
import no.ixbevan.renvoria.android.account.util.AgeGateUtil
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType
import no.ixbevan.renvoria.android.common.RenvoriaEditText
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton

class ParentGateDialog(activity: AppCompatActivity, themeResId: Int) : RenvoriaDialog(activity, themeResId) {
    /**
     * Chosen once per dialog, so both methods below work on the same views whichever layout was
     * inflated.
     */
    private val binding: ParentGateViews = if (activity.isTablet) {
        ParentGateWrapViews(activity)
    } else {
        ParentGateDefaultViews(activity)
    }

    fun setupContent(soundManager: SoundManager?, @StringRes actionButtonTextStringId: Int, onSuccess: VoidCallback) {
        binding.actionButton.text = context.getString(actionButtonTextStringId)

        // Runs on every dismissal, so the close sound also plays after a correct answer, since
        // that path calls dismiss().
        setOnDismissListener {
            soundManager?.playEffect(GameSound.KIDS_PARENTS_ONLY_DIALOG_CLOSE)
        }
        binding.actionButton.setSafeClickListener {
            // On a wrong answer the input shakes, is cleared, the device vibrates and a deny sound
            // plays, leaving the dialog open for another try.
            if (AgeGateUtil.isParent(binding.input.text.toString())) {
                KidsAudioObserver.playButtonPress()
                onSuccess()
                dismiss()
            } else {
                binding.input.animateSlideRight()
                binding.input.setText("")
                HapticFeedbackHelper.vibrateTick()
                soundManager?.playEffect(GameSound.KIDS_TYPING_DENY)
            }
        }
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Routes the Done key through the button so it goes through the same check and
                // click guard as a tap.
                binding.actionButton.performClick()
                true
            } else {
                false
            }
        }
    }

    override fun show() {
        // Init happens here rather than in the constructor, so every show uses the GENERIC type
        // with no title or message.
        init(null, null, DialogType.GENERIC)
        setOnCloseRunnable { close(true) }

        // Widths are adjusted before the content is added and the dialog presented.
        binding.adjustLayout(dialogContainer, dialogView)
        // Request focus after the dialog container was laid out
        if (ViewCompat.isLaidOut(dialogContainer) && !dialogContainer.isLayoutRequested) {
            binding.input.requestFocus()
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
            )
        } else {
            // If the container is not laid out yet, focus waits for its next layout pass; the
            // listener removes itself first so it runs once.
            dialogContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)

                    binding.input.requestFocus()
                    window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
                    )
                }
            })
        }

        setCloseButtonVisibility(View.GONE)
        // Clears any earlier content so the gate layout at index 0 is the only view in the dialog.
        dialogView?.removeAllViews()
        addContentView(binding.root, 0)
        present(true)
    }

    /**
     * Lets show and setupContent treat both layouts alike, each giving its own root, input, button
     * and width handling.
     */
    private interface ParentGateViews {
        val root: ViewGroup
        val input: RenvoriaEditText
        val actionButton: RenvoriaButton
        fun adjustLayout(dialogContainer: ViewGroup, dialogView: ViewGroup)
    }

    private class ParentGateWrapViews(activity: AppCompatActivity) : ParentGateViews {
        private val binding = AgeGateDialogBinding2.inflate(activity.layoutInflater)

        override val root = binding.root
        override val input = binding.input
        override val actionButton = binding.actionButton

        /**
         * On tablets both the container and the dialog view shrink to their content's width
         * instead of keeping their set width.
         */
        override fun adjustLayout(dialogContainer: ViewGroup, dialogView: ViewGroup) {
            dialogContainer.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private class ParentGateDefaultViews(activity: AppCompatActivity) : ParentGateViews {
        private val binding = AgeGateDialogBinding.inflate(activity.layoutInflater)

        override val root = binding.root
        override val input = binding.input
        override val actionButton = binding.actionButton

        /**
         * The default layout leaves the container widths as they are.
         */
        override fun adjustLayout(dialogContainer: ViewGroup, dialogView: ViewGroup) {
            // No op
        }
    }
}
