/*
 * Shows an onboarding hint as a layer added to the hint's view group: a dimmed black overlay, an
 * arrow, bold white text, an optional small button and an icon supplied by the hint. The layer is
 * added at once but invisible, then faded in. Arrow, text and button are placed by OnboardingHint
 * only once each has a nonzero size, through one-shot global layout listeners chained from the
 * anchor to the arrow and then to the text and button. Button or overlay click handlers are
 * attached only when the fade-in ends. Dismissal fades a view and then removes the whole layer.
 */
package app.hints

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import app.android.DimensionUtils
import app.android.clearClickListener
import app.android.setBackgroundTint
import app.android.setSafeClickListener
import app.api.loadImageResource
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import onboarding.OnboardingHint
import buttons.ButtonSize

object HintPresenter {
    private val ARROW_SIZE = DimensionUtils.dpToPxRounded(18)

    /**
     * Fades only `target`, not the whole layer, over 300 ms. hintToolkit.show() runs at once,
     * while the layer is removed only when the fade ends.
     */
    private fun fadeOutHint(
        hintLayout : View,
        target : View,
        hintToolkit : OnboardingHint
    ) {
        target.animate()
            .setDuration(300)
            .alpha(0f)
            .withEndAction {
                removeHint(hintToolkit, hintLayout)
            }
            .start()
        hintToolkit.show()
    }

    /**
     * Removing the layer from the hint's view group also takes away every child added to it in
     * showHint.
     */
    private fun removeHint(
        hintToolkit : OnboardingHint,
        hintLayout : View
    ) {
        (hintToolkit.viewGroup).removeView(hintLayout)
    }

    /**
     * With a button, only the button dismisses and onDismiss is called. Without one, a tap on the
     * overlay dismisses and onDismiss is never called.
     */
    private fun attachHintActions(
        button : RenvoriaButton?,
        hintLayout : FrameLayout,
        hintToolkit : OnboardingHint,
        onDismiss : (() -> Unit)?,
        overlay : View
    ) {
        if (button != null) {
            button.setSafeClickListener { v ->
                onHintButtonClicked(
                    hintLayout, hintToolkit, onDismiss, v
                )
            }
        } else {
            overlay.setSafeClickListener { v -> onOverlayClicked(overlay, hintLayout, hintToolkit, v) }
        }
    }

    private fun onHintButtonClicked(
        hintLayout : FrameLayout,
        hintToolkit : OnboardingHint,
        onDismiss : (() -> Unit)?,
        v : View
    ) {
        v.clearClickListener()
        // `v` is the clicked button, so the button fades while onDismiss below fires right away,
        // before the fade ends.
        fadeOutHint(hintLayout, v, hintToolkit)
        onDismiss?.invoke()
    }

    private fun onOverlayClicked(
        overlay : View,
        hintLayout : FrameLayout,
        hintToolkit : OnboardingHint,
        v : View
    ) {
        overlay.clearClickListener()
        // The listener is set on the overlay, so `v` is the overlay and the dim backdrop is what
        // fades out.
        fadeOutHint(hintLayout, v, hintToolkit)
    }

    // Swallows every touch so the content below the overlay stays unreachable
    private fun consumeTouch(v : View, event : MotionEvent) : Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    fun showHint(
        context : Context,
        hintToolkit : OnboardingHint,
        blockTouches : Boolean,
        onDismiss : (() -> Unit)?
    ) {
        // Elevation 20 draws the layer above siblings with lower elevation. Alpha 0 keeps it
        // invisible until the fade-in at the end of this method.
        val hintLayout = FrameLayout(context).apply {
            id = R.id.common_hint
            elevation = 20f
            alpha = 0f
        }
        hintToolkit.viewGroup.addView(hintLayout)
        // No layout params are set, so FrameLayout's defaults make the overlay fill the layer. Its
        // 0.8 alpha is multiplied by the layer's alpha.
        val overlay = View(context).apply {
            setBackgroundColor(Color.BLACK)
            alpha = 0.8f
            if (blockTouches) {
                setOnTouchListener { v, event -> consumeTouch(v, event) }
            }
        }
        hintLayout.addView(overlay)
        val arrow = ImageView(context).apply {
            loadImageResource(R.drawable.arrow_down)
            // Dismissible hints turn the arrow image upside down.
            if (hintToolkit.isDismissible) {
                rotation = 180f
            }
            layoutParams = FrameLayout.LayoutParams(ARROW_SIZE, ARROW_SIZE)
        }
        hintLayout.addView(arrow)
        val text = RenvoriaTextView(context, R.string.renvoriaFontBold).apply {
            setText(hintToolkit.textResId)
            setTextColor(Color.WHITE)
            // The hint's position value is used directly as the text alignment.
            textAlignment = hintToolkit.position
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
        hintLayout.addView(text)
        // The button exists only when secondaryLabel is non-null. When it is null,
        // attachHintActions makes the overlay the dismiss target.
        val button = hintToolkit.secondaryLabel?.let {
            RenvoriaButton(context, ButtonSize.SMALL).apply {
                setText(it)
                setBackgroundTint(resources.getColor(R.color.white, null))
                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
        }
        button?.let {
            hintLayout.addView(button)
        }
        // Positions are computed only after the anchor, arrow, text and button have been laid out
        hintToolkit.anchorView.apply {
            // Each listener removes itself on the first pass where its view has a nonzero size, so
            // it runs once. The text and button listeners are registered only after the arrow is
            // positioned, so they see a placed arrow.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0 && height > 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        arrow.also { arrow ->
                            arrow.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    if (arrow.width > 0 && arrow.height > 0) {
                                        arrow.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        hintToolkit.positionArrow(arrow, hintToolkit.anchorView)
                                        text.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                            override fun onGlobalLayout() {
                                                if (text.width > 0 && text.height > 0) {
                                                    text.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                    hintToolkit.positionText(text, arrow)
                                                }
                                            }
                                        })
                                        button?.let {
                                            button.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                                override fun onGlobalLayout() {
                                                    if (button.width > 0 && button.height > 0) {
                                                        button.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                        hintToolkit.positionButton(button, hintToolkit.anchorView)
                                                    }
                                                }
                                            })
                                        }
                                    }
                                }
                            })
                        }
                        // The icon is added once the anchor has a size, without waiting for the
                        // arrow. Its click fades the overlay and removes the layer but does not
                        // call onDismiss.
                        hintToolkit.createIcon(context, additionalOnClickListener = {
                            fadeOutHint(hintLayout, overlay, hintToolkit)
                        }).let { icon ->
                            hintLayout.addView(icon)
                            hintToolkit.positionHintIcon(icon)
                        }
                    }
                }
            })
        }
        // With a 500 ms delay and a 300 ms fade, click actions become active about 800 ms after
        // showHint is called.
        hintLayout.animate()
            .setDuration(300)
            .setStartDelay(500)
            .alpha(1f)
            .withEndAction {
                attachHintActions(button, hintLayout, hintToolkit, onDismiss, overlay)
            }
            .start()
    }

    /**
     * Shows the hint only when wasShown() returns true. By default it does not block touches and
     * has no dismiss callback.
     */
    fun showHintIfReady(
        context : Context,
        hintToolkit : OnboardingHint,
        blockTouches : Boolean = false,
        onDismiss : (() -> Unit)? = null
    ) {
        if (hintToolkit.wasShown()) {
            showHint(context, hintToolkit, blockTouches, onDismiss)
        }
    }
}
