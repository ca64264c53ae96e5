/*
 * Creates work-group cards. In the horizontal adapter style they are sized as a fraction of the
 * screen width and given a 16 dp end margin. Other styles keep the inflated layout's size and
 * margins, and the holder binds no data itself.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WorkGroupItemBinding
import app.device.ScreenUtils
import app.api.setMarginsPx
import sectionlist.AdapterStyle
import ui.isLandscapeTablet
import app.android.DimensionUtils

class HorizontalCardViewHolder private constructor(private val binding: WorkGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object HorizontalCardViewHolderFactory {
        fun create(parent: ViewGroup, style: AdapterStyle): HorizontalCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = WorkGroupItemBinding.inflate(inflater, parent, false)

            // On a landscape tablet the card takes 0.4 of the screen width, elsewhere 0.8. For
            // example, a 1000 px wide screen gives 400 px or 800 px.
            if (style == AdapterStyle.HORIZONTAL) {
                if (parent.context.isLandscapeTablet()) {
                    binding.wrapper.layoutParams.width = (ScreenUtils.getScreenSize(parent.context.resources).width * CARD_WIDTH_FRACTION).toInt()
                } else {
                    binding.wrapper.layoutParams.width = (ScreenUtils.getScreenSize(parent.context.resources).width * MAX_WIDTH_FRACTION).toInt()
                }

                binding.wrapper.setMarginsPx(
                        newStart = 0, newTop = 0, newEnd = DimensionUtils.dpToPx(16).toInt(), newBottom = 0
                )
            }

            return HorizontalCardViewHolder(binding)
        }

        const val CARD_WIDTH_FRACTION = 0.4f
        const val MAX_WIDTH_FRACTION = 0.8f
    }
}
