/*
 * Dialog that announces a newly unlocked game reward and offers to open solo play. The
 * SeasonPassDialogBinding layout is inflated once at construction, where its texts and both click
 * handlers are set. createDialog then configures the base dialog, loads optional background and
 * illustration images and an overlay color, and makes the container transparent. The play button
 * sends an analytics event, starts PlayFeatureActivity with null arguments and closes the dialog.
 * The close button calls close(true).
 */
package app.rewards

import android.content.Context
import android.graphics.Color
import android.view.View
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.ui.setBounceTouchFeedback
import app.ui.binding.SeasonPassDialogBinding
import app.torsario.PlayFeatureActivity
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class GameRewardUnlockDialog(context: Context, private val analytics: Analytics) : RenvoriaDialog(context) {

    /**
     * Inflated with the dialog's own layoutInflater at construction, so both the init block and
     * createDialog can reach its views.
     */
    private val binding = SeasonPassDialogBinding.inflate(layoutInflater)

    init {
        binding.close.setBounceTouchFeedback()
        binding.close.setOnClickListener {
            dismissOnClick(it)
        }
        binding.title.setText(R.string.game_rewards_unlock_new_reward_dialog_title)
        binding.description.setText(R.string.game_rewards_unlock_new_reward_dialog_message)
        binding.viewSubscriptionButton.setText(R.string.top_action_menu_play_solo)
        binding.viewSubscriptionButton.setSafeClickListener {
            openTorsaRio(it)
        }
    }

    private fun openTorsaRio(view: View) {
        analytics.sendTorsaRioOpened("Game Reward Season")
        PlayFeatureActivity.start(view.context, null, null)
        close()
    }

    private fun dismissOnClick(view: View) {
        close(true)
    }

    override fun show() {
        // Clearing the dialog view first means repeated show calls leave a single copy of the
        // layout.
        dialogView?.removeAllViews()
        addContentView(binding.root, 0)
        present(true)
    }

    companion object {
        fun createDialog(
            context: Context,
            backgroundUrl: String?,
            illustrationUrl: String?,
            backgroundColor: Int?,
            analytics: Analytics
        ): GameRewardUnlockDialog {
            return GameRewardUnlockDialog(context, analytics).apply {
                // This is the base dialog's init method, not the Kotlin init block. It runs before
                // the image and color setup below.
                init(null, null, DialogType.GAME_REWARD_UNLOCK)
                setCloseButtonVisibility(View.GONE)
                binding.apply {
                    // Each of the three values is optional, and when one is null its view keeps
                    // what the layout inflated.
                    backgroundUrl?.let {
                        background.loadImageWithListener(it)
                    }
                    illustrationUrl?.let {
                        illustration.loadImageWithListener(it)
                    }
                    backgroundColor?.let {
                        overlay.setOverlayColor(it)
                    }
                }
                dialogContainer.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
