/*
 * Shows one active student pass as a card with its title and expiry text, and passes the whole
 * item to the callback when tapped.
 */
package app.studentpass2

import androidx.recyclerview.widget.RecyclerView
import app.api.setSafeClickListener
import app.studentpass.RecyclerViewActiveStudentPassCardData
import app.ui.binding.ActiveStudentPassCardBinding

class ActiveStudentPassViewHolder(
    private val binding: ActiveStudentPassCardBinding,
    private val onActiveStudentPassCardSelected: (RecyclerViewActiveStudentPassCardData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecyclerViewActiveStudentPassCardData) {
        binding.title.text = item.title
        binding.subTitle.text = item.expirationText

        // The listener is replaced on each bind, so a recycled card reports the item it was bound
        // to last.
        binding.root.setSafeClickListener {
            onActiveStudentPassCardSelected(item)
        }
    }
}
