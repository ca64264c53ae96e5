/*
 * A card-style banner that inflates its own layout with a 4 dp elevation and corner radius. It
 * offers setters that show or hide its primary and secondary buttons. The image and inline-button
 * setters only ever make those views visible, and nothing here hides them again. The banner also
 * holds an AutoSizeTextManager that callers can obtain.
 */
package no.ixbevan.renvoria.android.homescreen.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import app.android.DimensionUtils
import app.text.AutoSizeTextManager
import databinding.ClosableBannerBinding

class ClosableBanner(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private val binding: ClosableBannerBinding
    private val autoSizeTextManager = AutoSizeTextManager()

    init {
        cardElevation = DimensionUtils.dpToPx(4)
        radius = DimensionUtils.dpToPx(4)
        // Attaches the inflated layout to this card as its child, so the binding's views are live
        // once construction ends.
        binding = ClosableBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun getLinkedAutoSizeTextManager(): AutoSizeTextManager {
        return autoSizeTextManager
    }

    fun setButtonVisibility(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
        binding.button.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setSecondaryButtonVisibility(isVisible: Boolean) {
        binding.button2.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setImage(@DrawableRes drawable: Int) {
        binding.image.visibility = View.VISIBLE
        binding.image.setImageDrawable(ResourcesCompat.getDrawable(context.resources, drawable, null))
    }

    fun setInlineButton(text: String) {
        binding.inlineButton.visibility = View.VISIBLE
        // Both the button and its container are made visible, so the text shows even if the
        // container was hidden.
        binding.inlineButtonContainer.visibility = View.VISIBLE
        binding.inlineButton.text = text
    }
}
