/*
 * Presents a list of apps as an endless carousel. The reported count is Int.MAX_VALUE whenever the
 * list is nonempty, and each position is reduced modulo the real size before an item is fetched.
 * Every row uses the icon-only holder.
 */
package no.ixbevan.renvoria.android.account.billing.kids.recylerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.KidsOnlyWelveNiaItemBinding
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData

class KidsOnlyWelveNiaDataAdapter : ListAdapter<KidsWelveNiaData.AppData, KidsWelveNiaBaseViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // Reduced the same way as in binding, so position 7 of a three-item list reads as position
        // 1.
        return super.getItemViewType(position % getTrueItemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsWelveNiaBaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = KidsOnlyWelveNiaItemBinding.inflate(layoutInflater, parent, false)
        return KidsOnlyWelveNiaAppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: KidsWelveNiaBaseViewHolder, position: Int) {
        holder.bind(getItem(position % getTrueItemCount))
    }

    /**
     * Size of the list actually submitted, read from ListAdapter, because getItemCount is
     * overridden below.
     */
    private val getTrueItemCount
        get() = super.getItemCount()

    // The items repeat endlessly, so positions are mapped back onto the real list
    override fun getItemCount(): Int = if (getTrueItemCount == 0) 0 else Int.MAX_VALUE

    private companion object {
        val DIFF_CALLBACK =
                object : DiffUtil.ItemCallback<KidsWelveNiaData.AppData>() {
                    // Contents always count as equal, so an item that stays across submissions is
                    // not rebound for content changes. Identity rests on the items' equals in
                    // areItemsTheSame.
                    override fun areContentsTheSame(
                        oldItem: KidsWelveNiaData.AppData,
                        newItem: KidsWelveNiaData.AppData
                    ): Boolean = true

                    override fun areItemsTheSame(oldItem: KidsWelveNiaData.AppData, newItem: KidsWelveNiaData.AppData): Boolean =
                        oldItem == newItem
                }
    }
}
