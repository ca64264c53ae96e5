/*
 * Binds the full, expandable learning-path row: icon, name, description, a status label, an
 * expandable section with status text and a skills title, and action and expand buttons. The
 * status decides the label and card tints and the card's elevation. The expanded state is read
 * from the item on every bind, and both buttons call back into the item with its app data. So the
 * holder only reflects state that the item holds.
 */
package ui.learningpaths

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import app.api.loadImageResource
import app.android.dpToPx
import app.android.dpToPxRounded
import app.learningpath.LearningPathAppUiData
import app.learningpath.LearningPathStatus
import app.learningpath.LearningPathUiData
import app.ui.binding.LearningPathAppItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class PathItemViewHolder(
    private val binding: LearningPathAppItemBinding
) : LearningItemViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        binding.root.clipToOutline = true
        // These three views are shown once when the holder is created; bind never hides them
        // again.
        binding.description.isVisible = true
        binding.expandButton.isVisible = true
        binding.skillsContainer.isVisible = true
    }

    private fun onOpenClick(item: LearningPathUiData, data: LearningPathAppUiData, view: View) {
        item.onLearningAppActionButtonSelected(data)
    }

    private fun onExpandClick(item: LearningPathUiData, data: LearningPathAppUiData, view: View) {
        item.onLearningAppExpandSelected(data)
    }

    /**
     * Resolves the colour resource against the holder's context into a single-colour state list.
     */
    private fun colorStateList(@ColorRes colorRes: Int): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Argument order matters: the first colour tints the label and the second tints the whole
     * card.
     */
    private fun applyTint(@ColorRes labelColor: Int, @ColorRes rootColor: Int) {
        binding.root.backgroundTintList = colorStateList(rootColor)
        binding.label.backgroundTintList = colorStateList(labelColor)
    }

    override fun bind(item: LearningPathUiData) {
        val data = item.data
        val app = data.app

        // Same icon rules as the mini row, but the Renvoria logo gets 8dp of padding here.
        if (app == LearningApp.RENVORIA) {
            binding.icon.loadImageResource(R.drawable.renvoria_logo)
            binding.icon.setPadding(8.dpToPxRounded())
            binding.icon.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
        } else {
            binding.icon.loadImageResource(app.appIcon)
            binding.icon.setPadding(0)
            binding.icon.background = null
        }

        val status = data.status
        val colorRes = status.colorRes
        if (colorRes != null) {
            // For RecommendedStatus the card takes the status colour as well. For any other
            // coloured status the label gets the status colour and the card stays white.
            val labelBackground = if (status == LearningPathStatus.RecommendedStatus) colorRes else R.color.white
            applyTint(colorRes, labelBackground)

            // True when both tints match, which is RecommendedStatus or a status colour that is
            // itself white. Such a card is drawn flat; otherwise it is raised 2dp.
            val isOneColor = colorRes == labelBackground
            binding.root.elevation = if (isOneColor) 0f else 2.dpToPx
        } else {
            // A status with no colour gives a white label on a white card, raised 2dp.
            applyTint(R.color.white, R.color.white)
            binding.root.elevation = 2.dpToPx
        }

        binding.appName.text = app.simpleName?.let { context.getString(it) }
        binding.description.text = data.descriptionRes?.let { context.getString(it) }

        binding.labelMessage.text = status.labelRes?.let { context.getString(it) }
        binding.expandedGroup.isVisible = item.isExpanded
        // Invisible rather than gone, so the separator keeps its space while collapsed.
        binding.separator.isInvisible = !item.isExpanded
        binding.expandButton.rotation = if (item.isExpanded) 180f else 0f
        // The spoken description follows the expanded state, matching the 180-degree turn of the
        // button.
        binding.expandButtonImage.contentDescription =
            context.getString(if (item.isExpanded) R.string.expanded_accessibility_text else R.string.collapsed_accessibility_text)

        binding.expandedDescription.text = data.getStatusText(context)
        // Played drops the minimum height to 0; every other status keeps at least 36dp.
        binding.expandedDescription.minHeight = if (status is LearningPathStatus.Played) 0 else 36.dpToPxRounded()

        val count = data.skills.size
        // Only exactly one skill with a titleResId uses its own title. Zero skills, several
        // skills, or one skill without a title all fall back to the multiple-skills title. first()
        // runs only when count is 1, so an empty list does not throw.
        val titleRes: Int = if (count == 1) {
            val skill = data.skills.first()
            skill.titleResId ?: R.string.learning_path_download_multiple_skills_title
        } else {
            R.string.learning_path_download_multiple_skills_title
        }
        // getText keeps any styling in the string resource.
        binding.skillsViewer.text = context.getText(titleRes)

        binding.actionButton.text =
            context.getString(if (item.isInstalled) R.string.learning_path_open_app_label else R.string.learning_path_download_app_label)
        binding.actionButton.setOnClickListener { onOpenClick(item, data, it) }

        // Both listeners are replaced on every bind, so a recycled holder reports its current
        // item.
        binding.expandButton.setOnClickListener { onExpandClick(item, data, it) }
    }

}
