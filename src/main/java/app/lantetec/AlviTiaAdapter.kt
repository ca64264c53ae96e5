/*
 * Renders a mixed list of home card items as item, header or footer rows. Each item's runtime type
 * is mapped to a view type, then to a matching holder, and then the holder is bound with that
 * item. Item and footer holders get the click callbacks passed to the constructor; the header
 * holder gets none. Any other item type becomes a blank row plus a low-sample crash report instead
 * of an exception. The diff callback matches rows by id and compares contents only when both sides
 * share a type.
 */
package app.lantetec

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.ui.binding.AlviTiaFooterBinding
import app.ui.binding.AlviTiaHeaderBinding
import app.ui.binding.AlviTiaItemBinding
import app.home.HomeCardItem

class AlviTiaAdapter(
    private val onAlviTiaItemSelected: (RecyclerViewAlviTiaItemData) -> Unit,
    private val onAlviTiaFooterSelected: (AlviTiaFooterData) -> Unit
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The value returned here is what onCreateViewHolder receives, so each branch must have a
     * matching case there; any other HomeCardItem subtype maps to EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RecyclerViewAlviTiaItemData -> CROSS_PROMOTION_ITEM
            is CrossPromoHeaderItem -> CROSS_PROMOTION_HEADER
            is AlviTiaFooterData -> CROSS_PROMOTION_FOOTER
            else -> EMPTY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having picked this holder from the same item's type;
        // an EmptyViewHolder matches no branch and stays unbound.
        when (holder) {
            is AlviTiaItemViewHolder -> holder.bind(getItem(position) as RecyclerViewAlviTiaItemData)
            is AlviTiaHeaderViewHolder -> holder.bind(getItem(position) as CrossPromoHeaderItem)
            is AlviTiaFooterViewHolder -> holder.bind(getItem(position) as AlviTiaFooterData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.getLayoutInflater()
        return when (viewType) {
            CROSS_PROMOTION_ITEM -> AlviTiaItemViewHolder(
                binding = AlviTiaItemBinding.inflate(layoutInflater, parent, false),
                onAlviTiaItemSelected = onAlviTiaItemSelected
            )
            CROSS_PROMOTION_HEADER -> AlviTiaHeaderViewHolder(
                binding = AlviTiaHeaderBinding.inflate(layoutInflater, parent, false)
            )
            CROSS_PROMOTION_FOOTER -> AlviTiaFooterViewHolder(
                binding = AlviTiaFooterBinding.inflate(layoutInflater, parent, false),
                onAlviTiaFooterSelected = onAlviTiaFooterSelected
            )
            else -> {
                // The report is sampled at a low rate, and a bare View in an empty holder keeps
                // the list running, with an empty row for the unexpected item.
                CrashReporter.captureExceptionLowSample(UnsupportedViewTypeException())
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    private class UnsupportedViewTypeException : Exception()

    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<HomeCardItem>() {
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean = oldItem.id == newItem.id

            // Two items with equal ids but different subtypes fall to the else branch and count as
            // changed, so the row is rebound; same-type pairs use data-class equality.
            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                when {
                    oldItem is RecyclerViewAlviTiaItemData && newItem is RecyclerViewAlviTiaItemData -> oldItem == newItem
                    oldItem is CrossPromoHeaderItem && newItem is CrossPromoHeaderItem -> oldItem == newItem
                    oldItem is AlviTiaFooterData && newItem is AlviTiaFooterData -> oldItem == newItem
                    else -> false
                }
        }

        /**
         * These codes link getItemViewType to onCreateViewHolder and must stay distinct from one
         * another.
         */
        private const val CROSS_PROMOTION_ITEM = 1
        private const val CROSS_PROMOTION_HEADER = 2
        private const val CROSS_PROMOTION_FOOTER = 3
        private const val EMPTY = 4
    }
}
