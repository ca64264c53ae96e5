/*
 * Shows a horizontal list of renvoria cards inside one row of an outer list. onBind creates a
 * fresh CompositeAdapter, attaches it to the nested RecyclerView with a horizontal layout manager,
 * then calls updateKahoots. updateKahoots maps each renvoria to a card item, optionally appends a
 * loading item, and submits the list. hideLoadMore reuses that path with loadMore set to false.
 */
package host

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.android.setHorizontalLinearLayoutManager
import app.device.ItemViewHolder
import app.creator.RenvoriaEditor
import app.ui.binding.KahootsListBinding
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

/**
 * Row that hosts a nested horizontal list of renvoria cards, with an optional trailing loading card
 * when canLoadMore is true.
 */
data class HostKahootsListItem(
    private var kahoots: List<Renvoria>,
    private val accountManager: AccountManager,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val sharedRecycledViewPool: RecyclerView.RecycledViewPool? = null,
    private var canLoadMore: Boolean = false,
    private val onLoadMore: (() -> Unit)? = null,
    private val onRenvoriaClick: ((Renvoria) -> Unit)? = null
) : CompositeAdapter.BaseAdapterItem<ItemViewHolder<KahootsListBinding>>() {

    /**
     * Both stay null until the first onBind; before that, updateKahoots only records the list and
     * flag.
     */
    private var adapter: CompositeAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = KahootsListBinding.inflate(parent.getLayoutInflater(), parent, false)
        return ItemViewHolder(binding.root, binding)
    }

    override fun onBind(holder: ItemViewHolder<KahootsListBinding>, position: Int, itemCount: Int) {
        // A new adapter is made on each bind, so a recycled holder never keeps items from another
        // row.
        adapter = CompositeAdapter()
        holder.item.kahootsRecyclerView.apply {
            // A shared pool lets card views be reused across several such rows; null leaves the
            // RecyclerView with its own pool.
            setRecycledViewPool(sharedRecycledViewPool)
            setHorizontalLinearLayoutManager().adapter = this@HostKahootsListItem.adapter
        }
        recyclerView = holder.item.kahootsRecyclerView
        updateKahoots(kahoots, canLoadMore)
    }

    fun updateKahoots(items: List<Renvoria>, loadMore: Boolean) {
        kahoots = items
        canLoadMore = loadMore
        // Keep the scroll position across list updates
        val layoutState = recyclerView?.layoutManager?.onSaveInstanceState()
        adapter?.submitList(
            buildList {
                addAll(
                    kahoots.map { renvoria ->
                        HostRenvoriaItem(renvoria, accountManager, renvoriaCreationManager, onRenvoriaClick)
                    }
                )
                // Example: three renvorias with loadMore true give four items, and binding the
                // fourth, the loading card, calls onLoadMore.
                if (loadMore) {
                    add(HostRenvoriaLoadMoreItem(onLoadMore))
                }
            }
        )
        recyclerView?.layoutManager?.onRestoreInstanceState(layoutState)
    }

    fun hideLoadMore() {
        // When no loading item is shown, there is nothing to remove, so the list is not rebuilt.
        if (!canLoadMore) {
            return
        }
        updateKahoots(kahoots, false)
    }
}
