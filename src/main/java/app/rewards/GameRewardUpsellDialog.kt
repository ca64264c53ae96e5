/*
 * Dialog that invites the user to upgrade for the accelerated reward system. It reuses the
 * SeasonPassDialogBinding layout but sets only the click handlers at construction, so the title,
 * description and button texts stay as the layout provides them. createDialog configures the base
 * dialog, loads an optional background image and overlay color, and makes the container
 * transparent. show swaps in the layout and presents it. The upgrade button opens the subscription
 * flow and then closes the dialog.
 */
package app.rewards

import android.content.Context
import android.graphics.Color
import android.view.View
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.ui.setBounceTouchFeedback
import app.ui.binding.SeasonPassDialogBinding
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class GameRewardUpsellDialog(context: Context) : RenvoriaDialog(context) {

    private val binding = SeasonPassDialogBinding.inflate(layoutInflater)

    init {
        binding.close.setBounceTouchFeedback()
        binding.close.setOnClickListener {
            dismissOnClick(it)
        }
        binding.viewSubscriptionButton.setSafeClickListener {
            openUpgradeFlow(context, it)
        }
    }

    private fun dismissOnClick(view: View) {
        close(true)
    }

    private fun openUpgradeFlow(context: Context, view: View) {
        // The position label is the same string that GameRewardUnlockDialog sends with its
        // analytics event.
        SubscriptionFlowHelper.openUpgradeFlow(context,
            SubscriptionFlowData(
                position = "Game Reward Season",
                feature = Feature.ACCELERATED_REWARD_SYSTEM
            )
        )
        close()
    }

    override fun show() {
        // Clearing the dialog view first keeps repeated show calls from adding the layout twice.
        dialogView?.removeAllViews()
        addContentView(binding.root, 0)
        present(true)
    }

    companion object {
        fun createDialog(
            context: Context,
            backgroundUrl: String?,
            backgroundColor: Int?
        ): GameRewardUpsellDialog {
            return GameRewardUpsellDialog(context).apply {
                init(null, null, DialogType.GAME_REWARD_UPSELL)
                setCloseButtonVisibility(View.GONE)
                binding.apply {
                    backgroundUrl?.let {
                        background.loadImageWithListener(it)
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
