/*
 * Binds one icon row: it draws the icon's drawable, shows a border when the row is selected, and
 * forwards taps to the selection callback.
 */
package app.appicon

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppIconBinding

class AppIconViewHolder(
    private val binding: AppIconBinding,
    private val onItemSelected: (AppIconData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Both views clip their drawing to their outline, so content follows the outline shape.
        binding.iconContainer.clipToOutline = true
        binding.icon.clipToOutline = true
    }


    fun bindTo(data: AppIconData) {
        binding.icon.setImageDrawable(data.icon.getDrawable(binding.root.context))
        binding.border.isVisible = data.isSelected

        // The listener is replaced on every bind, so it always reports this row's current data.
        binding.root.setOnClickListener { onIconClicked(data, it) }
    }

    private fun onIconClicked(item: AppIconData, view: View) {
        onItemSelected(item)
    }
}
