/*
 * Shows the footer's image and passes the bound footer data to the callback when the row is
 * tapped. Each bind replaces the click listener, so a reused holder reports only its latest data.
 */
package app.lantetec

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AlviTiaFooterBinding
import app.android.setSafeClickListener
import app.api.loadImageResource

class AlviTiaFooterViewHolder(
    private val binding: AlviTiaFooterBinding,
    private val onAlviTiaFooterSelected: (AlviTiaFooterData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: AlviTiaFooterData) {
        binding.cta.loadImageResource(data.imageResId)
        binding.root.setSafeClickListener {
            onAlviTiaFooterSelected(data)
        }
    }
}
