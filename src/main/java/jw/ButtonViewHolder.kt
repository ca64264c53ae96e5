/*
 * Binds one RecyclerViewButtonData to a single-button row. bind copies text, font, colours, size,
 * outer spacing and inner padding onto the views. It then installs a click listener that passes
 * through onButtonClick to the onButtonClicked callback from the adapter. Every style value is
 * written on each bind, so a recycled holder keeps no style from its previous item. The one
 * exception is layout size, which is rewritten only when it differs.
 */
package jw

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.recyclerview.RecyclerViewButtonData
import ui.binding.SingleButtonBinding

class ButtonViewHolder (
    private val binding: SingleButtonBinding,
    private val onButtonClicked: (RecyclerViewButtonData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private fun onButtonClick(data: RecyclerViewButtonData, v: View?) {
        onButtonClicked(data)
    }


    /**
     * Returns the same binding it was given, so callers can reach the bound views. The click
     * listener is replaced on each bind, so it captures the current data and not an earlier
     * item's.
     */
    fun bind(data: RecyclerViewButtonData): SingleButtonBinding {
        binding.button.setText(data.text)
        binding.button.textSize = data.textSize
        binding.button.setFont(data.fontName)
        binding.button.setTextColor(ContextCompat.getColor(binding.root.context, data.textColor))
        // Outer spacing is taken from the margin fields but applied as padding on the root. Each
        // value is converted with dpToPxRounded.
        binding.root.setPaddingRelative(
            DimensionUtils.dpToPxRounded(data.marginStart),
            DimensionUtils.dpToPxRounded(data.marginTop),
            DimensionUtils.dpToPxRounded(data.marginEnd),
            DimensionUtils.dpToPxRounded(data.marginBottom)
        )

        // Layout params are reassigned only when the requested size differs from the button's
        // current size, which avoids a layout request on every rebind.
        if (data.width != binding.button.width || data.height != binding.button.height) {
            val lp = binding.button.layoutParams as ConstraintLayout.LayoutParams
            lp.width = data.width
            lp.height = data.height
            binding.button.layoutParams = lp
        }

        binding.button.setButtonColorId(data.buttonColor)

        // A non-null uniform padding overrides the four per-side fields. For example, padding = 8
        // applies the same converted value on all sides, and paddingStart, paddingTop and the
        // other per-side fields are ignored.
        if(data.padding != null) {
            val padding = DimensionUtils.dpToPxRounded(data.padding)
            binding.button.setPaddingRelative(padding, padding, padding, padding)
        } else {
            binding.button.setPaddingRelative(
                DimensionUtils.dpToPxRounded(data.paddingStart),
                DimensionUtils.dpToPxRounded(data.paddingTop),
                DimensionUtils.dpToPxRounded(data.paddingEnd),
                DimensionUtils.dpToPxRounded(data.paddingBottom)
            )
        }
        binding.button.setOnClickListener {
            onButtonClick(data, it)
        }

        return binding
    }
}
