/*
 * Shows app icons in a list and reports a tapped icon through the onItemSelected callback. The
 * adapter creates each row's holder with a width that depends on the device type. It hands each
 * item to AppIconViewHolder.bindTo for display. Updates from submitted lists are diffed by icon
 * identity and then by selection state.
 */
package app.appicon

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.dpToPxRounded
import app.android.layoutInflater
import app.ui.DeviceUtils
import app.ui.binding.AppIconBinding
import app.ui.setWidth

class AppIconAdapter(
    private val onItemSelected: (AppIconData) -> Unit
) : ListAdapter<AppIconData, AppIconViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppIconViewHolder {
        val binding = AppIconBinding.inflate(parent.layoutInflater, parent, false)

        // Tablets get wider rows, 96 dp against 68 dp, converted to whole pixels before the
        // container width is set.
        val size =
            if (DeviceUtils.isTablet(parent.context)) 96.dpToPxRounded else 68.dpToPxRounded
        binding.container.setWidth(size)
        return AppIconViewHolder(binding, onItemSelected)
    }

    override fun onBindViewHolder(holder: AppIconViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AppIconData>() {
            override fun areItemsTheSame(oldItem: AppIconData, newItem: AppIconData): Boolean {
                // Two entries count as the same row when they hold the same icon, so reordering
                // the list moves rows instead of recreating them.
                return oldItem.icon == newItem.icon
            }

            override fun areContentsTheSame(oldItem: AppIconData, newItem: AppIconData): Boolean {
                // Only a change in the selection flag rebinds a matching row, for example when the
                // selection moves to another icon.
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }

}
