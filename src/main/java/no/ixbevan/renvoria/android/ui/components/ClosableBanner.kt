/*
 * A card-styled banner whose methods let callers toggle its two buttons, show an image, or reveal
 * an inline button with text.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import app.text.AutoSizeTextManager
import databinding.ClosableBannerBinding
import app.android.DimensionUtils

class ClosableBanner(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Passing attachToRoot as true places the inflated layout directly inside this card.
     */
    private val binding = ClosableBannerBinding.inflate(LayoutInflater.from(context), this, true)

    val linkedAutoSizeTextManager = AutoSizeTextManager()

    init {
        // CardView takes elevation and corner radius in pixels, so 4 dp is converted first.
        cardElevation = DimensionUtils.dpToPxRounded(4).toFloat()
        radius = DimensionUtils.dpToPxRounded(4).toFloat()
    }

    fun setButtonVisibility(visible: Boolean) {
        // GONE also frees the button's space in the layout.
        binding.button.visibility = if (visible) VISIBLE else GONE
    }

    fun setSecondaryButtonVisibility(visible: Boolean) {
        binding.button2.visibility = if (visible) VISIBLE else GONE
    }

    fun setImage(drawable: Int) {
        binding.image.visibility = View.VISIBLE
        // The drawable parameter is a resource id, loaded with no theme.
        binding.image.setImageDrawable(ResourcesCompat.getDrawable(context.resources, drawable, null))
    }

    fun setInlineButton(text: String) {
        // The container must be shown too, or the button would stay hidden inside it.
        binding.inlineButton.visibility = View.VISIBLE
        binding.inlineButtonContainer.visibility = View.VISIBLE
        binding.inlineButton.text = text
    }
}
