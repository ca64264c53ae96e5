/*
 * Supplies blank rows for a RecyclerView composite adapter: each holder wraps a bare View, and
 * binding sets its minimum height from a pixel value or a dimension resource.
 */
package no.ixbevan.renvoria.android.account.valueprop.views.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter.BaseAdapterItem

data class SpacerItem(
    private val heightResourceId: Int?,
    private val height: Int?
) : BaseAdapterItem<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The factories fill exactly one of the two fields.
         */
        fun withDimension(@DimenRes heightResourceId: Int): SpacerItem {
            return SpacerItem(heightResourceId, null)
        }

        fun withHeight(@Px height: Int): SpacerItem {
            return SpacerItem(null, height)
        }
    }

    override fun onBind(holder: RecyclerView.ViewHolder, position: Int, itemCount: Int) {
        with(holder.itemView) {
            // A pixel height wins over the resource; with neither, 0 is set, so a recycled view
            // never keeps an earlier item's height.
            minimumHeight = height ?: heightResourceId?.let { context.resources.getDimensionPixelSize(it) } ?: 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SpacerViewHolder(parent.context)
    }

    private class SpacerViewHolder(context: Context) : RecyclerView.ViewHolder(View(context))
}
