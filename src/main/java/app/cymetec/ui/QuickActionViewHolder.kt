/*
 * Fills one quick-action row with the action's text and icon resources and makes the whole row
 * clickable with bounce feedback. The click reports the bound action to the callback passed to
 * bind.
 */
package app.cymetec.ui

import androidx.recyclerview.widget.RecyclerView
import app.android.setSafeClickListener
import app.ui.binding.CymeTecQuickActionBinding
import app.ui.setBounceTouchFeedback

class QuickActionViewHolder private constructor(private val binding: CymeTecQuickActionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(action: QuickAction, onQuickActionClicked: (QuickAction) -> Unit) {
        val context = binding.root.context
        binding.text.text = context.getText(action.nameResId)
        binding.icon.setImageResource(action.iconResId)
        binding.root.setBounceTouchFeedback()
        // Feedback and listener are reset on every bind, so a reused holder reports the action it
        // currently shows, not an earlier one.
        binding.root.setSafeClickListener {
            onQuickActionClicked(action)
        }
    }

    companion object {
        fun create(parent: CymeTecQuickActionBinding): QuickActionViewHolder {
            return QuickActionViewHolder(parent)
        }
    }
}
