/*
 * Styles a label row from a RecyclerViewLabelData: create inflates the layout, and bind copies
 * text, font, colour, size, spacing, background, gravity, an optional compound drawable and
 * dimensions onto the root and its inner label. A null data leaves the views as they were.
 */
package app.ui.holders

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.getLayoutInflater
import app.android.setMargins
import app.recyclerview.RecyclerViewLabelData
import app.ui.widgets.DrawableDirection
import app.viewutil.bindToView
import ui.binding.CompatLinearTextBinding

class LabelViewHolder(private val binding: CompatLinearTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RecyclerViewLabelData?) {
        data?.let {
            with(binding.root) {
                // Literal text takes precedence; textResource is used only when text is null and
                // textResource is not -1, otherwise the label text is not touched.
                it.text?.let { text ->
                    binding.label.text = text
                } ?: if (it.textResource != -1) {
                    binding.label.setText(it.textResource)
                } else {
                    null
                }

                binding.label.setFont(it.fontName)
                // textColor is a colour resource id resolved through the context, and textSize is
                // read as sp.
                binding.label.setTextColor(ContextCompat.getColor(context, it.textColor))
                binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.textSize)
                this.setMargins(it.marginTop, it.marginStart, it.marginEnd, it.marginBottom)
                // A single padding value overrides the four per-side values; for example padding 8
                // puts dpToPxRounded of 8 on every side.
                if (it.padding != null) {
                    val padding = it.padding.dpToPxRounded()
                    setPaddingRelative(padding, padding, padding, padding)
                } else {
                    setPaddingRelative(
                        it.paddingStart.dpToPxRounded(),
                        it.paddingTop.dpToPxRounded(),
                        it.paddingEnd.dpToPxRounded(),
                        it.paddingBottom.dpToPxRounded()
                    )
                }
                // A shape background replaces the plain colour, so only one of the two is applied.
                if (it.shapeBackgroundShape != null) {
                    it.shapeBackgroundShape.bindToView(this)
                } else {
                    setBackgroundColor(it.background)
                }
                // Without a gravity the text aligns to the start edge, which follows the layout
                // direction.
                if (it.gravity != null) {
                    this.gravity = it.gravity
                } else {
                    this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
                // Both drawable and direction are needed; the relative setter swaps START and END
                // in right-to-left layouts, and 0 leaves the other positions empty.
                if (it.drawable != null && it.drawableDir != null) {
                    when (it.drawableDir) {
                        DrawableDirection.TOP -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, it.drawable, 0, 0)
                        DrawableDirection.BOTTOM -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, it.drawable)
                        DrawableDirection.START -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(it.drawable, 0, 0, 0)
                        DrawableDirection.END -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, it.drawable, 0)
                        else -> {}
                    }
                }

                if (it.drawablePadding != null) binding.label.compoundDrawablePadding = it.drawablePadding

                updateLayoutParams {
                    width = it.width
                    height = it.height
                }
                // The label itself is only resized when the content is not centered
                if (it.gravity != Gravity.CENTER) {
                    binding.label.updateLayoutParams {
                        width = it.width
                        height = it.height
                    }
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): LabelViewHolder {
            // Inflated without attaching, since RecyclerView adds holder views to the parent
            // itself.
            val binding = CompatLinearTextBinding.inflate(parent.getLayoutInflater(), parent, false)
            return LabelViewHolder(binding)
        }
    }
}
