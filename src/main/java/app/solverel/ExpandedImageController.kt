/*
 * Shows a full-size image over the screen and hides it again, each time with a sound effect and a
 * 400 ms decelerating fade. showImage makes the view visible, loads the URL into it through
 * GlideHelper and fades alpha up to 1. hideImage fades alpha down to 0 and only hides the view
 * once that fade ends, so the next showImage starts from alpha 0 and fades in. Tapping the visible
 * image hides it.
 */
package app.solverel

import android.graphics.Point
import android.graphics.Rect
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import app.android.hide
import app.android.makeVisible
import app.audio2.SoundManager
import app.ui.binding.SolveRelBinding
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.game.GameSound

class ExpandedImageController(private val viewBinding: SolveRelBinding, private val audioPlayer: SoundManager) {

    init {
        viewBinding.expandImage.setOnClickListener {
            if (it.isVisible) hideImage()
        }
    }

    fun showImage(url: String) {
        audioPlayer.playEffect(GameSound.KIDS_FAMILY_APPS_TITLE_SHOW_RANDOM)
        viewBinding.expandImage.makeVisible()
        GlideHelper.loadImage(url, viewBinding.expandImage)
        val cropStartValues = Point()
        val cropBounds = Rect().also {
            viewBinding.root.getGlobalVisibleRect(it, cropStartValues)
        }
        viewBinding.expandImage.makeVisible()
        viewBinding.expandImage.pivotX = 0f
        viewBinding.expandImage.pivotY = 0f
        viewBinding.expandImage.animate().alpha(1f).setDuration(400).setInterpolator(DecelerateInterpolator());
    }

    fun hideImage() {
        val image = viewBinding.expandImage
        // This check means a call made while the image is already hidden plays no sound and starts
        // no fade.
        if (image.isVisible) {
            audioPlayer.playEffect(GameSound.KIDS_FAMILY_APPS_IMAGE_RETURN)
            // Fade out, then hide once the animation has finished
            image.animate().alpha(0f).setDuration(400)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    image.hide()
                }
        }
    }
}
