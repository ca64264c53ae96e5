/*
 * Binds one checkbox row of a RecyclerView from a RecyclerViewCheckboxLabelData item and passes
 * user taps to the two callbacks given at construction. bind sets the margins, label, checked
 * state and enabled state. It then either shows and styles the upsell tag or hides it.
 */
package app.studentpass2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.recyclerview.RecyclerViewCheckboxLabelData
import app.ui.applyMargins
import no.ixbevan.renvoria.android.ui.components.RenvoriaUpsellTag
import ui.binding.ConstraintCheckBoxBinding

class CheckboxItemViewHolder2(
    private val binding: ConstraintCheckBoxBinding,
    private val onCheckboxItemSelected: (String, Boolean) -> Unit,
    private val onUpsellTagSelected: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private fun onCheckboxClicked(item: RecyclerViewCheckboxLabelData, it: View) {
        // This reads isChecked from the view, not item.isChecked. A click on a CheckBox fires
        // after the toggle, so the callback gets the new state for this item's id.
        onCheckboxItemSelected(item.id, binding.checkBox.isChecked)
    }

    private fun onUpsellTagClicked(it: View) {
        onUpsellTagSelected()
    }

    fun bind(item: RecyclerViewCheckboxLabelData) {
        binding.root.applyMargins(item.margin)

        binding.label.setText(item.text)
        binding.checkBox.isChecked = item.isChecked
        binding.checkBox.setOnClickListener {
            onCheckboxClicked(item, it)
        }
        binding.checkBox.isEnabled = item.isEnabled

        // The tag shows only when the flag is set and the text is non-blank. The else branch hides
        // it so a recycled holder does not keep the tag from an earlier item.
        if (item.showUpsellTag && !item.upsellTagText.isNullOrBlank()) {
            binding.upsellTag.makeVisible().apply {
                text = item.upsellTagText
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.upsellTagIcon, 0, 0, 0)
                // This falls back to TEAL when the item gives no theme.
                setTheme(item.upsellTagTheme ?: RenvoriaUpsellTag.UpsellTheme.TEAL)
                isEnabled = item.isEnabled
            }
            binding.upsellTag.setSafeClickListener { onUpsellTagClicked(it) }
        } else {
            binding.upsellTag.hide()
        }
    }
}
