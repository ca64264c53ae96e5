/*
 * Fills one study mode row from its item data: image, localized title, a progress display chosen
 * by game mode, an upsell marker, and a click handler. The bind function sets every view on each
 * call, and bindStudyModeProgress picks which progress view to show. Every view is set again, so a
 * recycled row keeps nothing from the item it showed before.
 */
package lobby.playsolo

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.android.hide
import app.android.setShown
import app.api.loadImageResource
import app.api.setOnSafeClickListener
import app.study.bindBestPercentage
import app.study.bindProgress
import app.ui.binding.StudyModeItemBinding
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode

class StudyModeViewHolder(
    private val learnerExperienceStudyModeItemBinding: StudyModeItemBinding,
    private val onItemClick: (PlaySoloStudyModeItemUiData) -> Unit
) : RecyclerView.ViewHolder(learnerExperienceStudyModeItemBinding.root) {

    fun bind(playSoloStudyModeItem: PlaySoloStudyModeItemUiData): StudyModeItemBinding {
        learnerExperienceStudyModeItemBinding.studyModeImage.loadImageResource(playSoloStudyModeItem.imageId)
        // A null title id or a null context gives an empty title rather than leaving the old text
        // in place.
        learnerExperienceStudyModeItemBinding.studyModeTitle.text = playSoloStudyModeItem.titleId?.let { titleId ->
            learnerExperienceStudyModeItemBinding.root.context?.getString(titleId)
        } ?: ""
        bindStudyModeProgress(playSoloStudyModeItem)

        learnerExperienceStudyModeItemBinding.studyModeUpsell.apply {
            // Visible only for test-yourself when the flag is exactly false; any other flag value
            // hides it.
            isVisible = playSoloStudyModeItem.type == GameMode.GAME_MODE_TEST_YOURSELF && playSoloStudyModeItem.hasFeatureAdvancedStudyModes == false
        }

        // The listener is replaced on each bind, so a click always reports the item currently
        // bound.
        learnerExperienceStudyModeItemBinding.root.setOnSafeClickListener { onItemClick(playSoloStudyModeItem) }
        return learnerExperienceStudyModeItemBinding
    }

    private fun bindStudyModeProgress(playSoloStudyModeItem: PlaySoloStudyModeItemUiData) {
        with(learnerExperienceStudyModeItemBinding) {
            // Smart practice and flashcard show the progress bar, test-yourself shows the record
            // text, and any other mode hides both.
            when (playSoloStudyModeItem.type) {
                GameMode.GAME_MODE_SMART_PRACTICE, GameMode.GAME_MODE_FLASHCARD -> {
                    studyModeRecordText.hide()
                    studyModeProgress.bindProgress(
                        showProgress = playSoloStudyModeItem.isInProgress,
                        score = playSoloStudyModeItem.progressPercentage
                    )
                }

                GameMode.GAME_MODE_TEST_YOURSELF -> {
                    studyModeProgress.hide()
                    // The record text shows only when no attempt is in progress, yet it is still
                    // bound with the current state and score.
                    studyModeRecordText.setShown(!playSoloStudyModeItem.isInProgress)
                    studyModeRecordText.bindBestPercentage(
                        showProgress = playSoloStudyModeItem.isInProgress,
                        bestResultScore = playSoloStudyModeItem.progressPercentage
                    )
                }

                else -> {
                    studyModeProgress.hide()
                    studyModeRecordText.hide()
                }
            }
        }
    }
}
