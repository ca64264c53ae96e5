/*
 * Holds one locked-question row. It shows the question in a preview card under a blur view and
 * passes any click on the row to the caller's callback.
 */
package jalrarel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.setSafeClickListener
import app.ui.binding.QuestionPreviewOverlayBinding
import no.ixbevan.renvoria.android.previewcards.QuestionPreviewCard

class UpgradeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = QuestionPreviewOverlayBinding.bind(view)

    init {
        // Clipping to the outline keeps the blurred content inside the view's shaped bounds.
        binding.blurView.clipToOutline = true
    }

    fun bind(item: GeneratedQuestionItem.UpgradeToUnlockItem, onUpgradeToUnlockItemClicked: () -> Unit) {
        binding.questionPreviewCard.bindQuestion(item.question, null)
        binding.root.setSafeClickListener { onUpgradeClicked(onUpgradeToUnlockItemClicked, it) }
    }

    fun release() {
        binding.questionPreviewCard.reset()
    }

    private fun onUpgradeClicked(onUpgradeToUnlockItemClicked: () -> Unit, view: View) {
        onUpgradeToUnlockItemClicked()
    }
}
