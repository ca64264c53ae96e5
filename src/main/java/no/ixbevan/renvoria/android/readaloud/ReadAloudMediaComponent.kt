/*
 * A ConstraintLayout that inflates the read-aloud media layout and switches between displays: an
 * animation or static image, a loader, an ExoPlayer PlayerView, and an error message with a retry
 * button. Each show method hides some other views and shows its own. Some of them also move the
 * player vertically with a ConstraintSet bias: 0.5 for replay, and 0.75 for playback and for the
 * initial state. A styled attribute read at construction can set the first image through
 * readAloudMediaInitialState. The host calls these methods as playback changes and wires retry
 * through setOnErrorButtonClick.
 */
package no.ixbevan.renvoria.android.readaloud

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.api.loadAnimationAsset
import com.google.android.exoplayer2.ui.PlayerView
import com.renvoria.kids.R
import app.ui.binding.ReadAloudMediaTypeBinding
import app.android.getStyledAttributes
import app.android.makeInvisible
import app.android.makeVisible
import app.android.setSafeClickListener

class ReadAloudMediaComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * This is declared before the init block, so binding already exists when init triggers the
     * readAloudMediaInitialState setter, and attachToRoot true makes the inflated views children
     * of this component.
     */
    private val binding: ReadAloudMediaTypeBinding =
        ReadAloudMediaTypeBinding.inflate(LayoutInflater.from(context), this, true)

    val playerView: PlayerView
        get() = binding.playerView

    init {
        // Reads index 1 of the ReadAloudMediaComponent styleable and falls back to the empty
        // drawable, and the custom setter applies the result.
        context.getStyledAttributes(attrs, R.styleable.ReadAloudMediaComponent) {
            readAloudMediaInitialState = getResourceId(
                1,
                R.drawable.ic_read_aloud_empty
            )
        }
    }

    /**
     * Unlike playReadAloudAnimation, this shows a static drawable and leaves the error views as
     * they are.
     */
    fun showEmptyState() {
        binding.playerView.makeInvisible()
        binding.loader.makeInvisible()
        binding.readAloudAnimation.makeVisible()
            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_read_aloud_empty))
    }

    fun clearState() {
    }

    fun showReplayState() {
        binding.loader.makeInvisible()
        binding.readAloudAnimation.makeInvisible()

        val replayIcon = ContextCompat.getDrawable(context, R.drawable.ic_read_aloud_replay)
        // exo_play is looked up inside the player's controller, and the safe call skips the icon
        // swap if that button is absent.
        binding.playerView.makeVisible().apply {
            this.findViewById<ImageButton>(R.id.exo_play)?.setImageDrawable(replayIcon)
        }

        // Clones the current constraints, sets bias 0.5 to centre the player vertically, then
        // writes the constraints back.
        ConstraintSet().apply {
            this.clone(binding.rootLayout)
            setVerticalBias(playerView.id, 0.5F)
            applyTo(binding.rootLayout)
        }
    }

    fun playReadAloudAnimation() {
        binding.audioErrorButton.makeInvisible()
        binding.audioErrorMessage.makeInvisible()
        binding.playerView.makeInvisible()
        binding.loader.makeInvisible()

        val animationView = binding.readAloudAnimation.makeVisible()
        // The asset is loaded only when the view is not already animating, so repeated calls do
        // not restart the animation.
        if (!animationView.isAnimating) {
            animationView.loadAnimationAsset("read_aloud_media.json", true)
        }
    }

    fun showPlayerState() {
        binding.loader.makeInvisible()
        binding.audioErrorButton.makeInvisible()
        binding.audioErrorMessage.makeInvisible()

        binding.readAloudAnimation.makeInvisible()
        binding.playerView.makeVisible()

        // A bias of 0.75 places the player lower than the 0.5 used for replay.
        ConstraintSet().apply {
            clone(binding.rootLayout)
            setVerticalBias(playerView.id, 0.75f)
            applyTo(binding.rootLayout)
        }
    }

    fun showAudioError() {
        binding.loader.makeInvisible()
        binding.playerView.makeInvisible()
        binding.readAloudAnimation.makeInvisible()

        binding.audioErrorButton.makeVisible()
        binding.audioErrorMessage.makeVisible()
    }

    /**
     * The error views are left untouched here, so an error shown earlier stays visible next to the
     * loader.
     */
    fun showLoadingIndicator() {
        binding.playerView.makeInvisible()
        binding.readAloudAnimation.makeInvisible()

        binding.loader.makeVisible()
    }

    fun setOnErrorButtonClick(onButtonClick: () -> Unit) {
        binding.audioErrorButton.setSafeClickListener {
          onButtonClick()
        }
    }

    /**
     * This initializer runs after the init block and writes the backing field directly without the
     * setter, so the image applied in init stays while the property reads 0.
     */
    var readAloudMediaInitialState = 0
        set(value) {
            // Zero means no resource and is ignored; any other id bottom-biases the player, hides
            // it, and shows that drawable.
            value.takeIf { it != 0 }?.also {
                ConstraintSet().apply {
                    clone(binding.rootLayout)
                    setVerticalBias(playerView.id, 0.75f)
                    applyTo(binding.rootLayout)
                }
                binding.playerView.makeInvisible()
                binding.readAloudAnimation.makeVisible().setImageDrawable(
                    ContextCompat.getDrawable(context, it)
                )
            }
        }
}
