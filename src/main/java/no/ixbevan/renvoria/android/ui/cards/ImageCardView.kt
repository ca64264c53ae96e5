/*
 * Lays out an image card whose width, image aspect ratio and title visibility all depend on an
 * ImageCardType. The type comes from an XML attribute during construction, or later from setType.
 * Changing the type applies the size and title rules at once only if the view is already attached;
 * otherwise onAttachedToWindow applies them. Both update methods do nothing while no type is set.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.isNotBlank
import app.android.setBackgroundTint
import app.api.scaledWidth
import app.ui.binding.ImageCardViewBinding
import app.ui.setWidth
import com.renvoria.kids.R
import imagecard.ImageCardType

class ImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ImageCardViewBinding.inflate(LayoutInflater.from(context), this)

    private var type: ImageCardType? = null

    /**
     * The width is the type's imageCardViewWidth passed through resources.scaledWidth, and the
     * image keeps the type's constraint ratio. Reassigning layoutParams makes the new ratio take
     * effect.
     */
    private fun updateImageSize() {
        type?.let { type ->
            setWidth(resources.scaledWidth(type.imageCardViewWidth))
            // LayoutParams here is ConstraintLayout's nested class, which is the type that carries
            // dimensionRatio.
            val params = binding.imageView.layoutParams as LayoutParams
            params.dimensionRatio = type.constraintDimensionRatio
            binding.imageView.layoutParams = params
        }
    }

    private fun updateTitleVisibility() {
        type?.let { type ->
            val showTitle = type.titleVisible && binding.titleTextView.text?.toString().isNotBlank()
            binding.overlayView.visibility = if (showTitle) View.VISIBLE else View.GONE
            binding.titleTextView.visibility =
                if (showTitle) View.VISIBLE else View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateImageSize()
        updateTitleVisibility()
    }

    fun setType(type: ImageCardType) {
        // Setting the same type again is ignored, which avoids a redundant resize.
        if (this.type != type) {
            this.type = type
            // Before attachment the type is only stored; onAttachedToWindow applies it.
            if (isAttachedToWindow) {
                updateImageSize()
                updateTitleVisibility()
            }
        }
    }

    /**
     * This block runs after binding and type are initialised, so the setType call below sees a
     * null type and always stores the attribute's value.
     */
    init {
        val root = binding.root
        root.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
        root.setBackgroundTint(ContextCompat.getColor(context, R.color.gray))
        // Clips child views to the rounded background's outline so the image corners match.
        root.clipToOutline = true
        root.elevation =
            root.resources.getDimensionPixelSize(R.dimen.drop_shadow_medium).toFloat()

        context.obtainStyledAttributes(attrs, R.styleable.ImageCardView, 0, 0).apply {
            try {
                // attribute index 0 holds the card type
                val typeIndex = getInt(0, ImageCardType.BIG.ordinal)
                setType(ImageCardType.entries[typeIndex])
            } finally {
                // Recycled in finally so the TypedArray is released even if setType throws.
                recycle()
            }
        }
    }
}
