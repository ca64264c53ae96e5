/*
 * Fills one app row from its data item: icon, name, status line, trailing chevron, padding and
 * title indent. Clicks on the whole row are forwarded to onLearningAppItemDataSelected. The
 * downloaded flag switches the chevron to the open-outside icon, turns the status text gray and
 * puts a check drawable before it. GroupViewHolder creates one of these for each app in a group
 * card.
 */
package welvenia.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.marginStart
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.android.setStartMargin
import app.api.loadImageResource
import app.ui.applyPadding
import app.ui.binding.LearningAppItemBinding
import com.renvoria.kids.R
import learning.recycler.RecyclerViewLearningAppItemData

internal class LearningAppItemViewHolder(
    private val binding: LearningAppItemBinding,
    private val onLearningAppItemDataSelected: (RecyclerViewLearningAppItemData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RecyclerViewLearningAppItemData) = with(binding) {
        val context = root.context
        appIcon.loadImageResource(data.appImage)
        // When hideChevron is true, isDownloaded has no effect on the chevron.
        if (data.hideChevron) {
            chevron.hide()
        } else {
            chevron.makeVisible()
            chevron.setImageResource(if (data.isDownloaded) R.drawable.ic_open_outside else R.drawable.ic_chevron)
        }
        appName.setText(data.appName)
        appName.setTextColor(root.getContextColor(data.titleTextColor))
        status.text = data.status
        status.setTextColor(
            if (data.isDownloaded) {
                ContextCompat.getColor(context, R.color.gray5)
            } else {
                ContextCompat.getColor(context, data.subTitleTextColor)
            }
        )
        // Passing 0 clears the start drawable, so a recycled row that was downloaded loses its
        // check mark.
        status.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (data.isDownloaded) R.drawable.ic_check else 0,
            0,
            0,
            0
        )
        root.setOnClickListener { onItemClicked(data, it) }
        root.applyPadding(data.paddingData)
        titleLayout.run {
            // The dp value is converted to pixels before comparing (for example 16 dp on a
            // density-2 screen gives 32 px), and setStartMargin runs only when the current margin
            // differs.
            if (marginStart != data.titleMarginStart.dpToPxRounded()) {
                setStartMargin(data.titleMarginStart.dpToPxRounded())
            }
        }
    }

    private fun onItemClicked(data: RecyclerViewLearningAppItemData, view: View) {
        onLearningAppItemDataSelected(data)
    }
}
