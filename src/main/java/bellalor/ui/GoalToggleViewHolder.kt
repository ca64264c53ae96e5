/*
 * Shows one weekly goal type as a circular toggle button in a RecyclerView row. bind fills the
 * icon and title, keeps the bound data in goalState, and redraws the background only when the
 * selection differs from what was last drawn. A tap flips the selection through updateSelection
 * and then calls the caller's listener. updateSelection writes into the bound data object as well
 * as the view, so the caller's data carries the toggled state.
 */
package bellalor.ui

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.getLayoutInflater
import app.android.orFalse
import app.ui.binding.GoalTypeButtonBinding
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import app.bellalor.WeeklyGoalTypeButtonData
import com.renvoria.kids.R

internal class GoalToggleViewHolder(private val binding: GoalTypeButtonBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var goalState: WeeklyGoalTypeButtonData? = null

    // Goal type buttons act as toggle buttons, keeping track of goal type and selection state
    fun bind(data: WeeklyGoalTypeButtonData, clickListener: () -> Unit) {
        // Icon and title are reset only when the type differs by reference from the last bound
        // one. A null type keeps the previous icon and title.
        if (data.type != null && data.type !== goalState?.type) {
            binding.goalImageView.setImageResource(data.type.drawable)
            binding.goalTitle.setText(data.type.text)
        }
        // The first bind always draws the background. Later binds redraw only on a change, so
        // false to true redraws but true to true does not.
        if (goalState == null || data.isSelected != goalState!!.isSelected) {
            goalState = data
            updateSelection(data.isSelected)
        }
        // Stored even when selection is unchanged, so a later tap toggles the latest data object.
        goalState = data

        binding.root.setOnClickListener { onItemClicked(this, clickListener) }
    }

    private fun updateSelection(selected: Boolean) {
        goalState?.isSelected = selected
        val bgColor = ContextCompat.getColor(itemView.getContext(), if (selected) R.color.blue2 else R.color.colorBackground)
        // Selected passes -1 as stroke size, while unselected gets a 1 dp stroke.
        val strokeSize = if (selected) -1f else DimensionUtils.dpToPx(1)
        val strokeColor = if (selected) Color.WHITE else ContextCompat.getColor(itemView.getContext(), R.color.grayE9)
        val shapeType = ShapeType.CIRCLE
        binding.root.setBackgroundShape(
            shapeType,
            bgColor,
            DimensionUtils.dpToPx(8),
            strokeSize,
            strokeColor
        )
        // The title color is picked against the background just set, so it changes with selection.
        binding.goalTitle.setTextColorBasedOnBackgroundColor(bgColor)
    }

    companion object {
        fun create(parent: ViewGroup): GoalToggleViewHolder {
            val binding = GoalTypeButtonBinding.inflate(parent.getLayoutInflater(), parent, false)
            return GoalToggleViewHolder(binding)
        }
    }

    private fun onItemClicked(holder: GoalToggleViewHolder, clickListener: () -> Unit) {
        // The drawn and stored selection flips before the listener runs, so the listener sees the
        // data already toggled.
        holder.updateSelection(!holder.goalState?.isSelected.orFalse())
        clickListener.invoke()
    }
}
