/*
 * Binds one group card: shows or hides an unlock button above the card, shifts the child list down
 * by half the button's height, and rebuilds the list by inflating one app row per entry in the
 * group. The unlock button reports the whole group through onGroupModelSelected. Each inflated row
 * gets its own LearningAppItemViewHolder wired to onLearningAppItemDataSelected. Because the card
 * is recycled, bind resets the top padding and the child views on every call.
 */
package welvenia.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.ui.binding.LearningAppItemBinding
import app.ui.binding.WelveNiaListCardBinding
import learning.recycler.RecyclerViewLearningAppItemData
import learning.recycler.RecyclerViewWelveNiaModelGroupData

internal class GroupViewHolder(
    private val binding: WelveNiaListCardBinding,
    private val onGroupModelSelected: (RecyclerViewWelveNiaModelGroupData<RecyclerViewLearningAppItemData>) -> Unit,
    private val onLearningAppItemDataSelected: (RecyclerViewLearningAppItemData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RecyclerViewWelveNiaModelGroupData<RecyclerViewLearningAppItemData>) {
        binding.apply {
            unlockButton.visibility = if (data.showUnlockButton) View.VISIBLE else View.GONE

            if (data.showUnlockButton) {
                unlockButton.text = data.buttonText
                // bringToFront moves the button to the end of its parent's child order, so it is
                // drawn over its siblings, including the list it overlaps.
                unlockButton.bringToFront()
                // Measure the button when it has not been laid out yet
                val buttonHeight = unlockButton.height.takeIf { it != 0 } ?: unlockButton.run {
                    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    measuredHeight
                }
                unlockButton.setOnClickListener { onUnlockClicked(data, it) }
                // Top padding is half the button height (a 48 px button gives 24 px), leaving room
                // for the part of the button that overlaps the list; start, end and bottom padding
                // are kept.
                childContainer.setPaddingRelative(
                    childContainer.paddingStart,
                    buttonHeight / 2,
                    childContainer.paddingEnd,
                    childContainer.paddingBottom
                )
            } else {
                // Resetting to 0 clears the offset a recycled card may still carry from a group
                // that showed the button.
                childContainer.setPaddingRelative(
                    childContainer.paddingStart,
                    0,
                    childContainer.paddingEnd,
                    childContainer.paddingBottom
                )
            }

            addWelveNia(childContainer, data)
        }
    }

    private fun addWelveNia(layout: LinearLayout, data: RecyclerViewWelveNiaModelGroupData<RecyclerViewLearningAppItemData>) {
        // Clearing first stops rows from a previously bound group piling up; an empty appsList
        // leaves the container empty.
        layout.removeAllViews()
        val inflater = layout.getLayoutInflater()
        data.appsList.forEach { appData ->
            val itemBinding = LearningAppItemBinding.inflate(inflater, layout, true)
            val viewHolder = LearningAppItemViewHolder(itemBinding, onLearningAppItemDataSelected)
            viewHolder.bind(appData)
        }
    }

    private fun onUnlockClicked(data: RecyclerViewWelveNiaModelGroupData<RecyclerViewLearningAppItemData>, view: View) {
        onGroupModelSelected(data)
    }
}
