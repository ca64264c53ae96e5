/*
 * Renders one weekly goal type as a card row with icon, title, expand control, optional duration
 * chip and checkbox, styled differently for top-level types. bind reads everything from a
 * WeeklyGoalTypeItem and keeps it as previousData to decide whether expand changes animate. The
 * three listeners live in fields set through their setters. The click lambdas installed in bind
 * read those fields at click time, so the setters work whether called before or after bind. Each
 * callback reports the bound type with the new value.
 */
package bellalor.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.getContextColor
import app.android.getLayoutInflater
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.android.setShown
import app.timelimit.TimeLimit
import app.ui.binding.GoalTypeCardBinding
import app.ui.setBounceTouchFeedback
import app.ui.setPaddingStart
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

internal class WeeklyGoalViewHolder(private val binding: GoalTypeCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var previousData: WeeklyGoalTypeItem? = null

    private var checkedListener: ((type: BellaLorType, checked: Boolean) -> Unit)? = null
    private var durationListener: ((type: BellaLorType, duration: TimeLimit, anchorView: RenvoriaTextView) -> Unit)? =
        null
    private var expandListener: ((type: BellaLorType, expanded: Boolean) -> Unit)? = null

    fun bind(data: WeeklyGoalTypeItem) {
        val isTopLevel = BellaLorType.isTopLevel(data.type)
        binding.ivIcon.setImageResource(data.type.drawable)
        binding.tvGoalTitle.setText(data.type.text)

        // Top-level types get the parent background and a start padding
        binding.expandTopicView.setVisibility(if (isTopLevel) View.VISIBLE else View.INVISIBLE)
        // Resource 0 clears the background, so a recycled holder reused for a child row drops the
        // parent styling.
        binding.root.setBackgroundResource(if (isTopLevel) R.drawable.weekly_goal_parent_topic_background else 0)
        setPaddingStart(
            binding.root,
            if (isTopLevel) DimensionUtils.dpToPxRounded(4) else 0
        )
        // The divider appears only between child rows: never on top-level rows and never after the
        // last child of a parent.
        binding.divider.setShown(!isTopLevel && !BellaLorType.isLastOfParent(data.type))
        binding.upsellIcon.setShown(data.state.showUpsell)

        // Animate the expand state only when rebinding the same type
        val shouldAnimate = data.type === previousData?.type
        binding.expandTopicView.setExpanded(data.state.expanded, shouldAnimate)
        // Replaced on every bind and captures this bind's data, so it reports the currently bound
        // type.
        binding.expandTopicView.expandListener = { expanded: Boolean ->
            if (expandListener != null) {
                expandListener!!.invoke(data.type, expanded)
            }
        }

        // Show the duration if there is any
        val duration = data.state.duration
        if (duration != null) {
            binding.tvGoalDuration.makeVisible().text = TimeLimit.formatTimeLeft(
                duration, binding.tvGoalDuration.resources
            )
            val shapeType = ShapeType.CIRCLE
            binding.tvGoalDuration.setBounceTouchFeedback()
            binding.tvGoalDuration.setBackgroundShape(
                shapeType,
                binding.root.getContextColor(R.color.gray1),
                DimensionUtils.dpToPx(6)
            )
            // The duration captured here is this bind's value, and the text view itself is handed
            // over as the anchor.
            binding.tvGoalDuration.setSafeClickListener {
                if (durationListener != null) {
                    durationListener!!.invoke(data.type, duration, binding.tvGoalDuration)
                }
            }
        } else {
            binding.tvGoalDuration.hide()
        }
        binding.checkbox.setChecked(data.state.selected)
        // Activation mimics the disabled state; a non-activated checkbox cannot be checked
        binding.checkbox.setActivated(!data.state.disabled)
        binding.checkbox.setOnClickListener {
            // A checkbox click toggles the box before this listener runs. For a non-activated box
            // the toggle is undone, so checkedListener then receives false.
            if (!binding.checkbox.isActivated) {
                binding.checkbox.setChecked(false)
            }
            if (checkedListener != null) {
                checkedListener!!.invoke(data.type, binding.checkbox.isChecked())
            }
        }
        // Saved last so the next bind can compare types when choosing whether to animate.
        previousData = data
    }

    fun setExpandListener(listener: (type: BellaLorType, expanded: Boolean) -> Unit) {
        expandListener = listener
    }

    /**
     * bind sets this view's click listener, so replacing it from outside drops the activation
     * check and the checkedListener call.
     */
    val checkbox: View
        get() = binding.checkbox

    fun setCheckedListener(listener: (type: BellaLorType, checked: Boolean) -> Unit) {
        checkedListener = listener
    }

    fun setDurationListener(listener: (type: BellaLorType, duration: TimeLimit, anchorView: RenvoriaTextView) -> Unit) {
        durationListener = listener
    }

    companion object {
        fun create(parent: ViewGroup): WeeklyGoalViewHolder {
            val binding = GoalTypeCardBinding.inflate(parent.getLayoutInflater(), parent, false)
            return WeeklyGoalViewHolder(binding)
        }
    }
}
