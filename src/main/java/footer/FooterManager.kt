package footer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.ui.binding.TrainingCardFooterBinding
import sectionlist2.ContentCardAction

/**
 * Shows a training footer in a card. A current binding that is already a training footer is
 * reused, so the card skips the relayout.
 */
class FooterManager(private val footer: TrainingFooterFactory.TrainingFooter) : CardHeaderModel {

    override fun createBinding(container: ViewGroup, current: ViewBinding?): ViewBinding {
        val binding = current as? TrainingCardFooterBinding
            ?: TrainingCardFooterBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.trainingProgress.progressValue = footer.progress
        binding.trainingProgress.isVisible = !footer.isCompleted
        binding.completedContainer.isVisible = footer.isCompleted
        binding.actionButton.setOnClickListener { footer.onMenuItemClick(ContentCardAction.VIEW) }
        return binding
    }
}
