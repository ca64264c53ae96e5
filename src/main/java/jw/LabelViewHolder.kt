/*
 * Styles a text label and its container from a RecyclerViewLabelData, then returns the container.
 * bind sets font, text, colour and size first. It then sets margins, padding, background and
 * gravity, followed by an optional compound drawable with its padding and tint, and finally the
 * root's width and height. Many fields are nullable, and the order of the null checks decides
 * which of two competing fields wins.
 */
package jw

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.setMargins
import app.android.tintCompoundDrawables
import app.recyclerview.RecyclerViewLabelData
import app.viewutil.bindToView
import app.ui.widgets.DrawableDirection
import ui.binding.CompatLinearTextBinding

class LabelViewHolder(private val binding: CompatLinearTextBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: RecyclerViewLabelData,
    ): LinearLayoutCompat{
        val view = binding.root

        binding.label.setFont(item.fontName)

        // Literal text wins over textResource. When text is null and textResource is -1, the label
        // keeps its existing text, which on a recycled holder is the previous item's.
        if(item.text != null) {
            binding.label.text = item.text
        } else if (item.textResource != -1) {
            binding.label.setText(item.textResource)
        }
        binding.label.setTextColor(ContextCompat.getColor(view.context, item.textColor))
        binding.label.textSize = item.textSize
        view.setMargins(item.marginTop, item.marginStart, item.marginEnd, item.marginBottom)

        // A uniform padding overrides the four per-side fields, and every value is converted from
        // dp.
        if(item.padding != null) {
            val padding = DimensionUtils.dpToPxRounded(item.padding)
            view.setPaddingRelative(padding, padding, padding, padding)
        } else {
            view.setPaddingRelative(
                DimensionUtils.dpToPxRounded(item.paddingStart),
                DimensionUtils.dpToPxRounded(item.paddingTop),
                DimensionUtils.dpToPxRounded(item.paddingEnd),
                DimensionUtils.dpToPxRounded(item.paddingBottom)
            )
        }

        // A shape background replaces the plain colour. Otherwise item.background is passed
        // straight to setBackgroundColor as a colour value, unlike textColor, which is resolved
        // through ContextCompat.
        if(item.shapeBackgroundShape != null) {
            item.shapeBackgroundShape.bindToView(view)
        } else {
            view.setBackgroundColor(item.background)
        }


        // Without a gravity, the text aligns to the start of the view.
        if(item.gravity != null) {
            binding.label.gravity = item.gravity
        } else {
            binding.label.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }

        // Both drawable and direction must be set. NONE leaves the current compound drawables
        // untouched. Every other direction puts the drawable on that one side and passes 0 for the
        // other three.
        if(item.drawable != null && item.drawableDir != null) {
            when (item.drawableDir) {
                DrawableDirection.NONE -> {}
                DrawableDirection.START -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    item.drawable,
                    0,
                    0,
                    0
                )
                DrawableDirection.TOP -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    item.drawable,
                    0,
                    0
                )
                DrawableDirection.END -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    item.drawable,
                    0
                )
                DrawableDirection.BOTTOM -> binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    item.drawable
                )
            }
        }

        if (item.drawablePadding != null) {
            binding.label.compoundDrawablePadding = item.drawablePadding
        }

        // drawableTint is resolved through ContextCompat.getColor before tinting, so it must hold
        // a colour resource id.
        if (item.drawableTint != null) {
            binding.label.tintCompoundDrawables(ContextCompat.getColor(
                view.context,
                item.drawableTint
            ))
        }

        // The root's width and height are written last, directly into its existing layout params.
        binding.root.apply {
            layoutParams = layoutParams.apply {
                width = item.width
                height = item.height
            }
        }
        return view
    }
}
