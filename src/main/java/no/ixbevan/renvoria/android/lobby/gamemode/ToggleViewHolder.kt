/*
 * Binds a row with a ghost mode switch, setting its label and checked state from the UI data. Only
 * user presses are reported through onToggleClick. A tooltip is requested when the data says so.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import android.view.View
import android.widget.CompoundButton
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import app.ui.binding.GameModeToggleItemBinding
import app.ralnelio.HostDataToggleUiData
import app.android.format2

class ToggleViewHolder(
    toggleItemBinding: GameModeToggleItemBinding,
    private val onToggleClick: (Boolean) -> Unit,
    private val onToggleTooltipShow: (View) -> Unit
) : RecyclerView.ViewHolder(toggleItemBinding.root) {
    private val binding = toggleItemBinding

    fun bind(holder: RecyclerView.ViewHolder, gameModeDataToggle: HostDataToggleUiData) {
        // The plural form is chosen by playerCount, and the string is given the count and date
        // text through format2 and then parsed as legacy HTML; with no toggleTitle, the row keeps
        // its previous label.
        gameModeDataToggle.toggleTitle?.let {
            binding.ghostModeToggle.text =
                HtmlCompat.fromHtml(
                    holder.itemView.context.resources.getQuantityString(it, gameModeDataToggle.playerCount).format2(
                        gameModeDataToggle.playerCount,
                        gameModeDataToggle.monthDayYearDateText
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        }
        binding.ghostModeToggle.isChecked = gameModeDataToggle.isGhostModeEnabled
        binding.ghostModeToggle.isClickable = true
        binding.ghostModeToggle.setOnCheckedChangeListener { compoundButton, isChecked ->
            handleCheckedChange(
                binding.ghostModeToggle,
                compoundButton,
                isChecked
            )
        }
        if (gameModeDataToggle.shouldShowTooltip) {
            onToggleTooltipShow(holder.itemView)
        }
    }

    private fun handleCheckedChange(
        toggle: SwitchMaterial,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // isPressed separates user taps from programmatic changes, so setting isChecked in bind,
        // which can fire a listener left from an earlier bind, does not call onToggleClick.
        if (compoundButton.isPressed) {
            toggle.isChecked = isChecked
            onToggleClick(isChecked)
        }
    }
}
