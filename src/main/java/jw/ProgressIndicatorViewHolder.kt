/*
 * Shows a square indeterminate progress bar sized from cardWidth through
 * CardMarginHelper.computeCardWidth. It optionally tints the bar and reports each bind to
 * onProgressIndicatorBound.
 */
package jw

import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import app.android.getContextColor
import app.recyclerview.RecyclerViewProgressIndicatorData
import cards.CardMarginHelper
import ui.binding.LinearProgressBinding

class ProgressIndicatorViewHolder(
    private val binding: LinearProgressBinding,
    private val cardWidth:Float,
    private val onProgressIndicatorBound: (RecyclerViewProgressIndicatorData) -> Unit
): RecyclerView.ViewHolder(binding.root) {
    fun bind(item: RecyclerViewProgressIndicatorData) {
        binding.root.apply {
            // Width and height both take the computed width, which keeps the cell square.
            val width = CardMarginHelper.computeCardWidth(resources, cardWidth)
            layoutParams = layoutParams.apply {
                this.width = width
                this.height = width
            }
        }
        // A progressTintColor of -1 keeps the bar's own tint. Any other value is resolved as a
        // colour through getContextColor.
        if(item.progressTintColor != -1) {
            binding.progressBar.indeterminateTintList =
                ColorStateList.valueOf(binding.root.getContextColor(item.progressTintColor))
        }

        // The callback runs after sizing and tinting, on every bind, including rebinds of the same
        // item.
        onProgressIndicatorBound(item)
    }
}
