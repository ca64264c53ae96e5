/*
 * Shows an optional logo image beside an optional title. Both are read from XML attributes when
 * the view is created and can be changed later through setters that return the view for chaining.
 * Setting logoColor always re-tints the image, but the label only takes that colour during init.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import res.Styleable
import app.android.getStyledAttributes
import ui.binding.LinearImageTextBinding

class RenvoriaLogoTitleView @JvmOverloads constructor(context: Context, set: AttributeSet?, style: Int = 0) : FrameLayout(context, set, style) {

    /**
     * Inflated without attaching, then added as the only child in init.
     */
    val binding = LinearImageTextBinding.inflate(LayoutInflater.from(context), this, false)

    var logoColor = Color.WHITE
        set(value) {
            binding.image.imageTintList = ColorStateList.valueOf(value)
            field = value
        }

    init {
        addView(binding.root)

        getStyledAttributes(context, set, Styleable.RenvoriaLogoTitleView) {
            // Assigning through the property runs its setter, so the tint is already applied here.
            logoColor = getColor(Styleable.RenvoriaLogoTitleView_logoColor, Color.WHITE)
            // A missing logo attribute yields 0, which is non-null, so the image view stays
            // visible but shows nothing.
            setLogoResource(getResourceId(Styleable.RenvoriaLogoTitleView_logo, 0))
            // getString returns null when the attribute is absent, which hides the label.
            setTitle(getString(Styleable.RenvoriaLogoTitleView_title))
            binding.image.imageTintList = ColorStateList.valueOf(logoColor)
            binding.label.setTextColor(logoColor)
        }
    }

    fun setLogoResource(@DrawableRes logo: Int?): RenvoriaLogoTitleView {
        // Only null hides the image; 0 clears the image but keeps the view visible.
        binding.image.setImageResource(logo ?: 0)
        binding.image.isVisible = logo != null

        return this
    }

    fun setTitle(title: String?): RenvoriaLogoTitleView {
        binding.label.text = title
        binding.label.isVisible = title != null

        return this
    }

}
