/*
 * Shows a banner inflated from its binding at the top of a parent view, slides it down, and slides
 * it up and out on close or after a delay. The companion create inflates it, sets elevation,
 * placement, top margin, content and delay, and attaches it as the parent's first child. Callers
 * may then chain addButton or moveCloseButtonToBack before calling show. show schedules the
 * auto-hide runnable on a handler that hide cancels, so a manual close and a timed close do not
 * both run. On the hide animation's end the view detaches from its parent and onClosed runs.
 */
package no.ixbevan.renvoria.android.ui.components

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import coil.load
import ui.binding.ButtonBinding
import ui.binding.NotificationBannerBinding
import app.android.getStatusBarHeight
import app.android.setBackgroundTint
import app.android.setSafeClickListener
import app.ui.DeviceUtils

class NotificationBanner(private val binding: NotificationBannerBinding) {

    private var onClosed: () -> Unit = { }
    private var autoHideDelay: Long = 3000 // millis
    private var autoHideHandler: Handler? = null
    /**
     * Kept as one instance so hide can remove exactly the callback that show posted.
     */
    private val autoHideRunnable = Runnable { hide() }

    /**
     * A null colour or icon leaves the layout's default tint and icon state unchanged. The close
     * button always routes through hide, so its animation and onClosed run.
     */
    fun setContent(text: CharSequence?, backgroundColor: Int?, icon: Drawable?, onClosedRunnable: () -> Unit) {
        onClosed = onClosedRunnable

        backgroundColor?.let {
            binding.infoNotification.setBackgroundTint(it)
        }
        icon?.let {
            with(binding.startIcon) {
                isVisible = true
                load(it)
            }
        }
        binding.title.text = text
        binding.closeButton.setSafeClickListener { hide() }
    }

    fun addButton(text: CharSequence, onClickedRunnable: () -> Unit): NotificationBanner {
        // Inflated without attaching so that addView below appends the button after the existing
        // children.
        val buttonBinding = ButtonBinding.inflate(LayoutInflater.from(binding.root.context), binding.notificationTextViewContainer, false)
        buttonBinding.button.also {
            it.text = text
            it.setOnClickListener { onClickedRunnable() }
        }
        binding.notificationTextViewContainer.addView(buttonBinding.root)
        return this
    }

    fun moveCloseButtonToBack(): NotificationBanner {
        val closeButton = binding.closeButton
        binding.notificationTextViewContainer.removeView(binding.closeButton)
        // Reinserting at index 0 puts the close button first in the container's child order.
        binding.notificationTextViewContainer.addView(closeButton, 0)
        return this
    }

    fun hide() {
        // Removing a pending auto-hide stops hide from running a second time after a manual close.
        autoHideHandler?.removeCallbacks(autoHideRunnable)
        // Translating by the full height moves the banner up by its own height. The end action
        // then detaches it, so one instance is meant to be shown once.
        binding.root.animate().translationY(-binding.root.height.toFloat())
                .setDuration(300)
                .setInterpolator(AnticipateInterpolator(1f))
                .withEndAction {
                    if (binding.root.parent != null) (binding.root.parent as ViewGroup).removeView(binding.root)
                    onClosed()
                }
                .start()
    }

    /**
     * Shows the banner and hides it again after the auto-hide delay, if that delay is positive.
     */
    fun show() {
        // Settles at minus the top padding rather than at zero, which keeps that padding out of
        // view.
        binding.root.animate().translationY(-binding.root.paddingTop.toFloat())
                .setDuration(300)
                .setInterpolator(OvershootInterpolator(1f))
                .start()

        val handler = Handler()
        autoHideHandler = handler
        // A delay of zero or less posts nothing, so the banner stays until hide is called.
        if (autoHideDelay > 0) {
            handler.postDelayed(autoHideRunnable, autoHideDelay)
        }
    }

    companion object {
        /**
         * @param status If true the text container gets a top margin of the status bar height
         */
        fun create(
            parentView: ViewGroup,
            message: String,
            autoHideDelay: Long = 3000,
            status: Boolean = false,
            belowViewId: Int = 0,
            backgroundColor: Int? = null,
            icon: Drawable? = null,
            elevation: Float? = null
        ): NotificationBanner {
            val binding = NotificationBannerBinding.inflate(LayoutInflater.from(parentView.context), parentView, false)
            val notificationBanner = NotificationBanner(binding)

            // default elevation is 1dp
            binding.root.elevation = elevation ?: binding.root.resources.displayMetrics.density

            // move notification banner to be below passed view.
            if (belowViewId != 0) {
                // The cast requires the parent passed to inflate to supply RelativeLayout
                // parameters. Otherwise it throws a ClassCastException.
                val params = binding.root.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.BELOW, belowViewId)
                binding.root.layoutParams = params
            }
            // True on phones in either orientation and on tablets in landscape. For example, a
            // tablet in portrait skips the margin change.
            if ((!DeviceUtils.isTablet(parentView.context) || DeviceUtils.isLandscape(parentView.context))) {
                // Top margin for the status bar, except on tablets in portrait
                val params = binding.notificationTextViewContainer.layoutParams as LinearLayout.LayoutParams
                // With status false the margin is forced to 0, overriding any margin the layout
                // set.
                params.topMargin = if (status) parentView.context.getStatusBarHeight() else 0
                binding.notificationTextViewContainer.setPadding(binding.notificationTextViewContainer.paddingStart, binding.notificationTextViewContainer.paddingTop, binding.notificationTextViewContainer.paddingEnd, binding.notificationTextViewContainer.paddingBottom)
                binding.notificationTextViewContainer.layoutParams = params
            }

            notificationBanner.setContent(message, backgroundColor, icon) {}
            // Set after setContent and read by show. For example, 5000 hides five seconds after
            // show, and 0 disables auto-hide.
            notificationBanner.autoHideDelay = autoHideDelay
            parentView.addView(binding.root, 0)
            return notificationBanner
        }
    }
}
