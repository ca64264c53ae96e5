/*
 * Hosts a horizontal inner list of AlviTia items and a footer inside one row of the outer home
 * list, and forwards item and footer taps to the callbacks it is given. The constructor sets up
 * the inner adapter once. After that, bind hands it each new list and clear empties it, so a
 * recycled row does not keep its old items.
 */
package app.lantetec

import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.ui.binding.AlviTiaListBinding
import app.android.DimensionUtils
import app.android.getContextColor
import app.android.setHorizontalLinearLayoutManager
import app.ui.DeviceUtils
import app.ui.setLayoutHeight
import app.ui.setMarginStart

class AlviTiaCarouselViewHolder(
    private val binding: AlviTiaListBinding,
    onAlviTiaItemSelected: (RecyclerViewAlviTiaItemData) -> Unit,
    onAlviTiaFooterSelected: (AlviTiaFooterData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private val innerAdapter = AlviTiaAdapter(onAlviTiaItemSelected, onAlviTiaFooterSelected)

    init {
        binding.viewList.setHorizontalLinearLayoutManager()
            .setAdapter(innerAdapter)

        // On tablets the row gets a fixed 98dp height, a tinted background rounded on the left,
        // clipping to that rounded outline and a 16dp start margin. Phones keep the layout's own
        // values.
        if (DeviceUtils.isTablet(binding.root.context)) {
            binding.root.run {
                setLayoutHeight(DimensionUtils.dpToPxRounded(98))
                setBackgroundResource(R.drawable.shape_rounded_left_corners_12dp)
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        getContextColor(R.color.transparentBlack22)
                    )
                )
                clipToOutline = true
                setMarginStart(DimensionUtils.dpToPxRounded(16))
            }
        }
        // Turned off so the inner horizontal list does not take part in nested scrolling with the
        // outer list.
        binding.viewList.isNestedScrollingEnabled = false
    }

    fun bind(data: AlviTiaCarouselData) {
        innerAdapter.submitList(data.list)
    }

    fun clear() {
        innerAdapter.submitList(emptyList())
    }
}
