/*
 * Shows a channel subscription offer as a card with a subscribe button, optional terms text and a
 * progress indicator that replaces the button while subscribing. Callers install click callbacks
 * through the two setters, then call bind with the button and terms text. Each click on the button
 * or the terms goes to the private handlers, which forward it to the stored callbacks. The
 * background color is remembered so that bind can reapply it to the card, the button row and the
 * terms text.
 */
package no.ixbevan.renvoria.android.common.premium

import app.ui.pickTextColor
import app.ui.setPaddingBottom
import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.renvoria.kids.R
import app.android.DimensionUtils
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.ui.binding.ChannelSubscriptionBinding

class ChannelUnsubscribedBanner @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet?,
                                                          defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private val binding: ChannelSubscriptionBinding
    /**
     * Stays null until init resolves it to the default color; afterwards it holds the last applied
     * background.
     */
    private var backgroundColor : Int? = null


    init {
        inflate(context, R.layout.layout_channel_unsubscribed_banner, this)

        binding = ChannelSubscriptionBinding.bind(this)
        radius = 0f
        elevation = DimensionUtils.dpToPx(16).toFloat()

        // backgroundColor is still null at this point, so this call applies the colorBackground
        // default.
        setBannerBackgroundColor(backgroundColor)
    }

    private fun onTermsAndConditionClicked(view: View) {
        termsAndConditionClickListener?.invoke()
    }
    private var termsAndConditionClickListener : (() -> Unit)? = null

    private fun onSubscribeButtonClicked(view: View) {
        subscribeClickListener()
    }
    /**
     * Starts as a no-op, so a tap before setOnSubscribeButtonClicked does nothing.
     */
    private var subscribeClickListener : () -> Unit = { }

    fun showSubscribeButton() {
        binding.btnSubscribe.makeVisible()
        binding.pbSubscriptionInProgress.hide()
    }

    /**
     * Swaps the button for the progress indicator; showSubscribeButton reverses the swap.
     */
    fun hideSubscribeButton() {
        binding.btnSubscribe.hide()
        binding.pbSubscriptionInProgress.makeVisible()
    }

    fun bind(subscriptionButtonText: String, termsAndConditionText: Spannable) {
        setBannerBackgroundColor(backgroundColor)

        with(binding) {
            btnSubscribe.text = subscriptionButtonText
            // Blank terms text hides the view and clears its click handler, so the terms callback
            // cannot fire.
            if (termsAndConditionText.isNotBlank()) {
                binding.tvTermsAndCondition.also { it.makeVisible() }.text = termsAndConditionText
                binding.tvTermsAndCondition.setSafeClickListener { v -> onTermsAndConditionClicked(v) }
            } else {
                binding.tvTermsAndCondition.hide().setOnClickListener(null)
            }
            btnSubscribe.setSafeClickListener { v -> onSubscribeButtonClicked(v) }
        }
    }

    fun setSubscriptionButtonMargin(margin: Int) {
        binding.llChannelSubscriptionButton.setPaddingBottom(margin)
    }

    fun setBannerBackgroundColor(color: Int?) {
        // A null argument falls back to the colorBackground resource instead of leaving the
        // previous color in place.
        backgroundColor = color ?: binding.root.getContextColor(R.color.colorBackground)

        backgroundColor?.let {
            setCardBackgroundColor(it)
            binding.llChannelSubscriptionButton.setBackgroundColor(it)
            // The terms text color comes from pickTextColor, computed against the new background.
            binding.tvTermsAndCondition.setTextColor(pickTextColor(it, context))
        }
    }

    fun setOnSubscribeButtonClicked(listener: () -> Unit) {
        subscribeClickListener = listener
    }

    fun setOnTermsAndConditionClickedListener(listener: () -> Unit) {
        termsAndConditionClickListener = listener
    }
}
