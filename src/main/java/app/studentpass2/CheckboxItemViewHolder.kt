/*
 * Binds a selectable feature card: the image, texts, margins, elevation and checkbox state all
 * come from the item, and a "coming soon" variant dims the icon and shows a rounded label.
 * Checkbox taps report the item id and the new checked state to the callback, which is only wired
 * up when the item is neither coming soon nor disabled.
 */
package app.studentpass2

import androidx.recyclerview.widget.RecyclerView
import app.android.dp
import app.android.dpToPx
import app.android.getContextColor
import app.android.hide
import app.android.isNotBlank
import app.android.makeVisible
import app.ui.applyMargins
import app.ui.binding.CreateStudentPassFeatureCardBinding
import app.ui.widgets.CornerRadii
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundWithRadius
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import app.android.DimensionUtils.dpToPx

class CheckboxItemViewHolder(
    private val binding: CreateStudentPassFeatureCardBinding,
    private val onCheckboxItemSelected: (itemId: String, isChecked: Boolean) -> Unit)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecyclerViewSelectableFeatureCardData) {
        // bind the feature item
        binding.root.applyMargins(item.margin)
        binding.root.cardElevation = item.cardElevation

        GlideHelper.loadRoundedImage(
            item.imageUrl,
            binding.featureIcon,
            8.dp,
        )
        binding.featureName.text = item.featureName
        binding.featureBy.text = item.featureBy
        binding.featureDescription.text = item.featureDescription
        binding.checkbox.isChecked = item.isChecked

        // Both conditions are needed: comingSoon with blank text takes the else branch, so the
        // label stays hidden.
        if (item.comingSoon && item.comingSoonText.isNotBlank()) {
            binding.featureIcon.alpha = 0.5f
            binding.comingSoon.makeVisible<RenvoriaTextView>().text = item.comingSoonText
            binding.comingSoon.setBackgroundWithRadius(
                backgroundShape = ShapeType.CIRCLE,
                color = binding.root.getContextColor(R.color.yellow2),
                cornerRadius = CornerRadii(0f, 0f, dpToPx(4).toFloat(), 0f),
            )
        } else {
            binding.featureIcon.alpha = 1f
            binding.comingSoon.hide()

            if (item.isEnabled) {
                binding.checkbox.setOnClickListener {
                    // This reads isChecked at click time, after the CheckBox has already toggled,
                    // so the callback gets the new state.
                    onCheckboxItemSelected(item.itemId, binding.checkbox.isChecked)
                }
            }
        }

        // This is computed apart from the branch above, so comingSoon=true with blank text hides
        // the label yet still disables the checkbox.
        binding.checkbox.isEnabled = !item.comingSoon && item.isEnabled
    }
}
