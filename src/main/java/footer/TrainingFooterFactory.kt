package footer

import no.ixbevan.renvoria.android.data.model.training.TrainingStatus
import sectionlist2.ContentCardAction
import training2.TrainingData

/**
 * Builds what the footer of a training card shows for the given user: the training's progress,
 * whether it is finished, and where its action button reports to.
 */
object TrainingFooterFactory {

    data class TrainingFooter(
        val progress: Float,
        val isCompleted: Boolean,
        val onMenuItemClick: (ContentCardAction) -> Unit,
    )

    fun create(
        trainingData: TrainingData,
        userId: String,
        onMenuItemClick: (ContentCardAction) -> Unit,
    ): TrainingFooter = TrainingFooter(
        progress = trainingData.progress,
        isCompleted = trainingData.status == TrainingStatus.FINISHED,
        onMenuItemClick = onMenuItemClick,
    )
}
