/*
 * Provides an app bar view that inflates a card layout into itself and exposes the title, the
 * start and end icons, the start, end and bottom labels, and the colours and elevation as
 * properties. The constructor reads the XML attributes and routes each one through the same
 * setters that callers use. Most text, icon and colour properties write to the views, but their
 * getters return fixed values (0, "" or null) instead of reading them back. Each side pairs an
 * icon with a label: setting a label makes that side's icon INVISIBLE, and that side's click
 * handler is attached to both views.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.dpToPx
import app.android.getStatusBarHeight
import app.android.getStyledAttributes
import app.api.setOnSafeClickListener
import app.ui.setImageTint
import com.renvoria.kids.R
import ui.binding.CardProfileBinding

class RenvoriaAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = CardProfileBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This must come after the binding declaration, because property initializers and init blocks
     * run in textual order and the setters below all use binding.
     */
    init {
        getStyledAttributes(context, attrs, R.styleable.RenvoriaAppBar) {
            applyStyledAttributes(context, this)
        }
    }

    var appBarElevation: Float
        get() = binding.root.elevation
        set(elevation) {
            binding.root.elevation = elevation
        }

    var appBarColor: Int
        get() = binding.blurView.getNormalBackgroundColor()
        set(color) {
            binding.blurView.setBackgroundNormalColor(color)
        }

    var appBarCardColor: ColorStateList
        get() = binding.root.cardBackgroundColor
        set(color) {
            binding.root.setCardBackgroundColor(color)
        }

    private fun applyStyledAttributes(context: Context, attrs: TypedArray) {
        // Icons are set before the labels, so a start or end label read next overrides the icon's
        // visibility. A missing icon attribute gives 0, which the icon setters ignore.
        startIcon = attrs.getResourceId(R.styleable.RenvoriaAppBar_startIcon, 0)
        endIcon = attrs.getResourceId(R.styleable.RenvoriaAppBar_endIcon, 0)
        // A missing title becomes "", which clears whatever text the layout had.
        title = attrs.getText(R.styleable.RenvoriaAppBar_title)?.toString() ?: ""
        // getText returns null for an absent label, which leaves the start and end views untouched
        // but hides the bottom label.
        startLabelText = attrs.getText(R.styleable.RenvoriaAppBar_startLabel)
        endLabelText = attrs.getText(R.styleable.RenvoriaAppBar_endLabel)
        bottomLabelText = attrs.getText(R.styleable.RenvoriaAppBar_bottomLabel)
        // The default of 0 keeps the layout's own text size, because only positive sizes are
        // applied.
        val titleSize = attrs.getDimensionPixelSize(R.styleable.RenvoriaAppBar_titleSize, 0)
        if (titleSize > 0) {
            setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        }
        titleColor = attrs.getColor(R.styleable.RenvoriaAppBar_titleColor, ContextCompat.getColor(context, R.color.titleText))
        appBarColor = attrs.getColor(R.styleable.RenvoriaAppBar_appBarColor, ContextCompat.getColor(context, R.color.appBarBackground))
        // This comes last and fans out to iconColor and labelColor, so it tints both icons and
        // both labels.
        buttonsColor = attrs.getColor(R.styleable.RenvoriaAppBar_buttonsColor, ContextCompat.getColor(context, R.color.buttonColor))
    }

    /**
     * Turns off the stroke on the title (scoreText) and on both side labels (nameText, titleText).
     */
    fun disableStrokes() {
        binding.scoreText.enableStroke = false
        binding.nameText.enableStroke = false
        binding.titleText.enableStroke = false
    }

    /**
     * This getter reads scoreText, the view that title writes to, so it returns the colour that
     * was last set.
     */
    var titleColor: Int
        get() = binding.scoreText.currentTextColor
        set(value) {
            binding.scoreText.setTextColor(value)
        }

    val blurView: BlurView
        get() = binding.blurView

    val startIconView: ImageView
        get() = binding.imageView

    val profileView: RenvoriaProfileView
        get() = binding.profileView

    /**
     * Returns titleText, which is the view that shows the end label, not the title.
     */
    val endLabelView: View
        get() = binding.titleText

    val endIconView: ImageView
        get() = binding.iconView

    /**
     * Writing 0 does nothing, so it cannot hide an icon. Use startIconVisibility for that.
     */
    var startIcon: Int
        @Suppress("UNUSED")
        get() = 0
        set(value) {
            if (value != 0) {
                binding.imageView.visibility = VISIBLE
                binding.imageView.setImageDrawable(ContextCompat.getDrawable(context, value))
            }
        }

    var endIcon: Int
        @Suppress("UNUSED")
        get() = 0
        set(value) {
            if (value != 0) {
                binding.iconView.visibility = VISIBLE
                binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, value))
            }
        }

    var startIconVisibility: Int
        get() = binding.imageView.visibility
        set(value) {
           binding.imageView.visibility = value
        }

    var endIconVisibility: Int
        get() = binding.iconView.visibility
        set(value) {
            binding.iconView.visibility = value
        }

    var title: String
        @Suppress("UNUSED")
        get() = ""
        set(value) {
            binding.scoreText.text = value
        }

    /**
     * A non-null label shows textView and limits the title to one line. A null label hides
     * textView and lets the title use two lines.
     */
    var bottomLabelText: CharSequence?
        @Suppress("UNUSED")
        get() = null
        set(value) {
            if (value != null) {
                binding.scoreText.maxLines = 1
                binding.textView.visibility = VISIBLE
                binding.textView.text = value
            } else {
                binding.scoreText.maxLines = 2
                binding.textView.visibility = GONE
            }
        }

    /**
     * INVISIBLE keeps the icon's space in the layout. A null value changes nothing, so the label
     * stays until its visibility is set directly.
     */
    var startLabelText: CharSequence?
        @Suppress("UNUSED")
        get() = null
        set(value) {
            if (value != null) {
                binding.imageView.visibility = INVISIBLE
                binding.nameText.visibility = VISIBLE
                binding.nameText.text = value
            }
        }

    var endLabelText: CharSequence?
        @Suppress("UNUSED")
        get() = null
        set(value) {
            if (value != null) {
                binding.iconView.visibility = INVISIBLE
                binding.titleText.visibility = VISIBLE
                binding.titleText.text = value
            }
        }

    @Suppress("UNUSED")
    fun setTitleGravity(gravity: Int) {
        binding.scoreText.gravity = gravity
    }

    /**
     * type is a TypedValue unit, for example COMPLEX_UNIT_PX, as the attribute path uses.
     */
    fun setTitleTextSize(type: Int, size: Float) {
        binding.scoreText.setTextSize(type, size)
    }

    fun setTextStroke(@ColorInt color: Int) {
        // Each view gets its own Configuration instance, and the stroke width of 2 dp is
        // converted to pixels for the current density.
        binding.scoreText.setConfiguration(RenvoriaStrokeTextView.Configuration(true, color, color, 2.dpToPx()))
        binding.nameText.setConfiguration(RenvoriaStrokeTextView.Configuration(true, color, color, 2.dpToPx()))
        binding.titleText.setConfiguration(RenvoriaStrokeTextView.Configuration(true, color, color, 2.dpToPx()))
    }

    var buttonsColor: Int
        @Suppress("UNUSED")
        get() = 0
        set(value) {
            iconColor = value
            labelColor = value
        }

    var iconColor: Int
        @Suppress("UNUSED")
        get() = 0
        set(value) {
            binding.imageView.setImageTint(value)
            binding.iconView.setImageTint(value)
        }

    var labelColor: Int
        @Suppress("UNUSED")
        get() = 0
        set(value) {
            binding.nameText.setTextColor(value)
            binding.titleText.setTextColor(value)
        }

    /**
     * Both the start icon and the start label run the callback, so the side responds whichever of
     * the two is showing.
     */
    fun setOnStartIconClick(onClick: () -> Unit) {
        binding.imageView.setOnSafeClickListener { onClick() }
        binding.nameText.setOnSafeClickListener { onClick() }
    }

    fun setOnEndIconClick(onClick: () -> Unit) {
        binding.iconView.setOnSafeClickListener { onClick() }
        binding.titleText.setOnSafeClickListener { onClick() }
    }

    fun adjustForStatusBar() {
        (binding.root.layoutParams as RelativeLayout.LayoutParams).apply {
            // For example, an appBarHeight of 56 px and a 24 px status bar give a root height of
            // 80 px.
            height = resources.getDimensionPixelSize(R.dimen.appBarHeight) + context.getStatusBarHeight()
            // Reassigning layoutParams requests a new layout, which changing the fields alone
            // would not.
            binding.root.layoutParams = this
        }

        binding.dividerView.run {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = context.getStatusBarHeight()
            // This reassigns the divider's own params so that the new margin triggers a relayout.
            layoutParams = this.layoutParams
        }
    }
}
