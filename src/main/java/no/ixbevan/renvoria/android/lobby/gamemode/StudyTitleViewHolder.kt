/*
 * Shows a header row's title by resolving the header's headerTitle as a string resource through
 * the item view's context.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameModeStudyTitleItemBinding
import lobby.playsolo.PlaySoloDataHeaderUiData

class StudyTitleViewHolder(
    studyTitleBinding: GameModeStudyTitleItemBinding
) : RecyclerView.ViewHolder(studyTitleBinding.root) {
    private val binding = studyTitleBinding

    fun bind(playSoloDataHeader: PlaySoloDataHeaderUiData) {
        binding.title.text = itemView.context?.getString(playSoloDataHeader.headerTitle)
    }
}
