/*
 * A frame layout that inflates the media binding into itself and hands showing, playing and sizing
 * of an ImageContent to a single MediaPlayerController. showMedia starts playback with caller
 * callbacks, bindMedia binds content after resetting the root to wrap its content, and pauseMedia
 * and resumeMedia forward to the controller. The binding's image view and read-aloud component are
 * exposed for callers.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.binding.MediaViewBinding
import app.video.ControlsMode
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.game.MediaPlayerController
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent

class RenvoriaMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mediaController = MediaPlayerController()
    private var binding: MediaViewBinding

    val imageView: ImageView get() = binding.questionImage
    val readAloudMediaComponent: ReadAloudMediaComponent
        get() = binding.readAloudMedia

    init {
        // Image quality is set on the controller before the layout is inflated.
        mediaController.setImageQuality()
        // attachToRoot true adds the inflated layout as a child of this view.
        binding = MediaViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun hasMediaImage(): Boolean {
        // True only when a container is set and it reports an image.
        if (mediaController.mediaContainer != null) {
            mediaController.mediaContainer?.let { image ->
                if (image.hasImage()) {
                    return true
                }
            }
        }
        return false
    }

    fun showMedia(
        mediaContainer: ImageContent,
        title: String? = null,
        mediaReadyCallback: () -> Unit = {},
        videoPlayingCallback: () -> Unit = {},
        videoFinishedCallback: () -> Unit = {},
        autoPlay: Boolean = true
    ) {
        // Full controls and the autoPlay flag are applied before the media is set.
        mediaController.setVideoControls(ControlsMode.FULL_CONTROLS)
        mediaController.setAutoStart(autoPlay)
        // Positional arguments go straight to the controller; each caller callback is wrapped in a
        // lambda that invokes it.
        mediaController.setMedia(
            mediaContainer, binding.root, title,
            null, true, true, false, false,
            { mediaReadyCallback.invoke() },
            { videoPlayingCallback.invoke() },
            null, { videoFinishedCallback.invoke() },
            null)
    }

    fun pauseMedia() {
        // Pauses both the player and the audio.
        mediaController.pausePlayer()
        mediaController.pauseAudio()
    }

    fun resumeMedia() {
        // Resumes only when the controller reports a pause, so a call during playback has no
        // effect here.
        if (mediaController.isPaused()) {
            mediaController.resumeMedia(true)
        }
    }

    fun bindMedia(mediaContainer: ImageContent) {
        // Sizing returns to wrap-content before binding, so the new content does not inherit an
        // earlier size.
        resetLayoutParams()
        mediaController.bindMedia(
            mediaContainer,
            binding.root
        )
    }

    fun resetLayoutParams() {
        binding.root.apply {
            // The non-null cast throws if the root has no layout params; the params are changed in
            // place and assigned back, which requests a new layout.
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
