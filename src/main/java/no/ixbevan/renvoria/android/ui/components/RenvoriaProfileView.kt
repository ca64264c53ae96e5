/*
 * Draws a circular profile avatar. In order of preference it shows a remote logo loaded by Glide
 * into a Lottie view, a given drawable, or the uppercased first letter of the profile name as
 * text. Behind it sits either a gradient rendered once into a circular bitmap, or a solid circle
 * in the fill colour that switches to the fallback fill while the letter shows and gains a border
 * while selected. The bitmap needs the measured size, so background changes go through
 * scheduleRefresh or refreshBackground, which defer to a one-shot layout listener until the view
 * is laid out.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.ui.widgets.GradientFactory
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import kotlin.properties.Delegates
import res.ColorResources
import res.DrawableRes
import res.Styleable
import app.android.dpToPx
import ui.binding.AnimationTextBinding
import app.android.DimensionUtils.dpToPx

class RenvoriaProfileView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        style: Int = 0
) : FrameLayout(context, attrs, style) {

    /**
     * Inflated unattached and added in init only after the attributes are read.
     */
    private val binding: AnimationTextBinding = AnimationTextBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * When non-null, refreshBackground takes the gradient path; when null, it draws the solid
     * circle.
     */
    private var gradientDrawable: GradientDrawable? = null
    /**
     * The gradient rendered at the measured size; it is reused on each refresh until
     * setCircleGradientFillColor clears it.
     */
    private var roundedDrawable: RoundedBitmapDrawable? = null
    /**
     * True only while the letter fallback is shown; it selects fallbackViewFillColor over
     * fillColor.
     */
    private var fallbackActive: Boolean = false
    /**
     * When true, setFallbackView only clears the text and leaves the visible views and fill colour
     * as they were.
     */
    var skipFallbackView: Boolean = false

    /**
     * notNull delegates throw if read before assignment; init assigns all three before the first
     * refresh.
     */
    private var borderColor: Int by Delegates.notNull()

    private var fillColor: Int by Delegates.notNull()

    private var fallbackViewFillColor: Int by Delegates.notNull()

    init {
        // Every colour defaults to transparent except the text colour, which falls back to a
        // colour resource.
        context.theme.obtainStyledAttributes(attrs, Styleable.RenvoriaProfileView, 0, 0).apply {
            try {
                fillColor = getColor(Styleable.RenvoriaProfileView_fillColor, ContextCompat.getColor(context, android.R.color.transparent))
                borderColor = getColor(Styleable.RenvoriaProfileView_borderColor, ContextCompat.getColor(context, android.R.color.transparent))
                fallbackViewFillColor = getColor(Styleable.RenvoriaProfileView_fallbackViewFillColor, ContextCompat.getColor(context, android.R.color.transparent))
                binding.textView.setTextColor(getColor(Styleable.RenvoriaProfileView_textColor, ContextCompat.getColor(context, ColorResources.profileFallbackText)))
            } finally {
                recycle()
            }
        }

        addView(binding.root)

        // During construction the view is not yet measured, so this normally registers a layout
        // listener.
        scheduleRefresh()
    }

    private fun refreshBackground() {
        // Drawing waits for a finished layout with no pending request. Otherwise the same branch
        // logic runs once from a layout listener.
        if (this.isLaidOut && !this.isLayoutRequested) {
            if (gradientDrawable != null) {
                roundedDrawable = if (roundedDrawable != null) {
                    roundedDrawable
                } else {
                    // The bitmap is rendered at the measured size and shown as a circle with
                    // smoothed edges.
                    val bitmap = gradientDrawable!!.toBitmap(width = measuredWidth, height = measuredHeight, config = Bitmap.Config.ARGB_8888)
                    RoundedBitmapDrawableFactory.create(this.resources, bitmap).apply {
                        setAntiAlias(true)
                        isCircular = true
                    }
                }

                background = roundedDrawable
            } else {
                val color = if (fallbackActive) fallbackViewFillColor else fillColor
                setBackgroundShape(ShapeType.CIRCLE, color)
                if (isSelected) {
                    // When selected, the circle is set again, now with a 2 dp stroke in
                    // borderColor.
                    setBackgroundShape(ShapeType.CIRCLE, color, strokeWidth = dpToPx(2), strokeColor = borderColor)
                }
            }

        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the listener acts on one layout pass only.
                    view.removeOnLayoutChangeListener(this)
                    if (gradientDrawable != null) {
                        roundedDrawable = if (roundedDrawable != null) {
                            roundedDrawable
                        } else {
                            val bitmap = gradientDrawable!!.toBitmap(width = measuredWidth, height = measuredHeight, config = Bitmap.Config.ARGB_8888)
                            RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                                setAntiAlias(true)
                                isCircular = true
                            }
                        }

                        background = roundedDrawable
                    } else {
                        val color = if (fallbackActive) fallbackViewFillColor else fillColor
                        this@RenvoriaProfileView.setBackgroundShape(ShapeType.CIRCLE, color)
                        if (isSelected) {
                            this@RenvoriaProfileView.setBackgroundShape(ShapeType.CIRCLE, color, strokeWidth = dpToPx(2), strokeColor = borderColor)
                        }
                    }
                }
            })
        }
    }

    // Refreshes right away once measured, otherwise after the next layout pass
    private fun scheduleRefresh() {
        // Either dimension above zero counts as measured. refreshBackground still checks the
        // layout state itself, so a 48x48 view with a layout pending still defers.
        if (measuredWidth != 0 || measuredHeight != 0) {
            refreshBackground()
        } else {
            if (isLaidOut && !isLayoutRequested) {
                refreshBackground()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        refreshBackground()
                    }
                })
            }
        }
    }

    private fun loadLogo(lottieAnimationView: LottieAnimationView, logoUrl: String, profileName: String) {
        // Caches both source and transformed images on disk and crops each to a circle before
        // display.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop()

        Glide.with(lottieAnimationView.context)
            .load(logoUrl)
            .apply(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    setFallbackView(profileName)
                    // Returning true marks the failure as handled, so Glide sets no error drawable
                    // and the letter fallback takes over instead.
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide place the loaded drawable into the view with the
                    // cross-fade.
                    return false
                }
            })
            .into(lottieAnimationView)
    }

    fun setProfile(
            logoUrl: String = "",
            profileName: String = "",
            @androidx.annotation.DrawableRes fallbackDrawable: Int? = null,
            loadModifiers: (LottieAnimationView.(url: String) -> Unit)? = null
    ) {
        // A non-blank url wins, and the placeholder shows while it loads. A loadModifiers block
        // replaces loadLogo entirely, receiving the view and url, so the letter fallback on
        // failure happens only if that block arranges it.
        if (!logoUrl.isNullOrBlank()) {
            fallbackActive = false
            setLogoVisible(true)
            binding.animationView.setImageResource(DrawableRes.profilePlaceholder)
            loadModifiers?.let {
                it(binding.animationView, logoUrl)
            } ?: loadLogo(binding.animationView, logoUrl, profileName)
        } else if (fallbackDrawable != null && fallbackDrawable != -1) {
            fallbackActive = false
            setLogoVisible(true)
            binding.animationView.setImageResource(fallbackDrawable)
        } else {
            setFallbackView(profileName)
        }
    }

    fun setLogoVisible(isVisible: Boolean) {
        // The logo view and text view are shown one at a time, never both.
        binding.animationView.isVisible = isVisible
        binding.textView.isVisible = !isVisible
        // Calls refreshBackground directly; it defers to the next layout itself when needed.
        refreshBackground()
    }

    fun getLottieView(): LottieAnimationView = binding.animationView

    fun getBackgroundFillColor() = fillColor

    fun setBackgroundFillColor(color: Int) {
        fillColor = color
        // Dropping the gradient switches refreshBackground to the solid circle.
        gradientDrawable = null
        scheduleRefresh()
    }

    fun setCircleGradientFillColor(gradientColorList: List<Int>) {
        // An empty list is ignored and keeps the current background. Clearing roundedDrawable
        // forces the new gradient to be rendered.
        if (gradientColorList.isNotEmpty()) {
            gradientDrawable = GradientFactory.createGradient(colorList = gradientColorList)
            roundedDrawable = null
            scheduleRefresh()
        }
    }

    fun setFallbackView(profileName: String) {
        if (skipFallbackView) {
            binding.textView.text = ""
        } else {
            fallbackActive = true
            setLogoVisible(false)

            // "anna" gives "A" and a blank name gives "P". Char.uppercase returns a String, so "ß"
            // gives "SS".
            val profileText = if (profileName.isNotBlank()) profileName.first().uppercase() else "P"
            binding.textView.text = profileText
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Refreshes so the border appears or disappears with the selection state.
        scheduleRefresh()
    }
}
