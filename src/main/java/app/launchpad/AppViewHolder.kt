/*
 * Binds one launch-pad app card, showing either a static thumbnail or an animation with a
 * thumbnail layer, and wires size changes and clicks to callbacks. A tap on the animation view
 * reports the app id. A tap elsewhere on the card goes to the background callback. release cancels
 * the running animation so recycled or replaced holders stop playing.
 */
package app.launchpad

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.setSafeClickListener
import app.api.loadAnimationAsset
import app.api.loadImageResource
import app.api.setTopMarginPx
import app.ui.binding.LaunchPadAppCardBinding
import app.ui.setOnSizeChangedListener
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class AppViewHolder(
    private val binding: LaunchPadAppCardBinding,
    private val onSizeChanged: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private fun onSizeChangedHandler(width: Int, height: Int) {
        onSizeChanged.invoke()
    }

    /**
     * The clicked view is ignored, and only the bound item's id is reported.
     */
    private fun onAppCardClick(onAppClicked: (id: String) -> Unit, data: RecyclerViewLaunchPadAppsCardData, view: View) {
        onAppClicked.invoke(data.id)
    }

    private fun onBackgroundClick(onBackgroundClicked: () -> Unit, view: View) {
        onBackgroundClicked.invoke()
    }

    /**
     * The Renvoria Kids card gets a 40dp top margin; every other app gets 104dp.
     */
    private fun getIconSize(app: LearningApp): Int {
        return when (app) {
            LearningApp.RENVORIA_KIDS -> 40.dpToPxRounded()
            else -> 104.dpToPxRounded()
        }
    }

    fun bind(data: RecyclerViewLaunchPadAppsCardData, onBackgroundClicked: () -> Unit, onAppClicked: (id: String) -> Unit) {
        val animation = FamilyAppsHelper.getAnimationPath(data.app)
        val thumbnail = FamilyAppsHelper.getThumbnailRes(data.app)
        // With no animation path, the thumbnail is drawn in the animation view itself and the
        // separate image layer is hidden.
        if (animation == null) {
            binding.animation.loadImageResource(thumbnail)
            binding.image.isVisible = false
        } else {
            with(binding.image) {
                this.loadImageResource(thumbnail)
                // The image layer shows only when a thumbnail resource exists, so it can sit
                // behind or alongside the animation.
                isVisible = thumbnail != null
            }

            binding.animation.loadAnimationAsset(animation)
        }

        // Every size change of the animation view is forwarded without its dimensions.
        binding.animation.setOnSizeChangedListener(::onSizeChangedHandler)
        binding.animation.setTopMarginPx(getIconSize(data.app))
        binding.animation.setSafeClickListener { onAppCardClick(onAppClicked, data, it) }
        binding.root.setSafeClickListener { onBackgroundClick(onBackgroundClicked, it) }
    }

    fun release() {
        binding.animation.cancelAnimation()
    }
}
