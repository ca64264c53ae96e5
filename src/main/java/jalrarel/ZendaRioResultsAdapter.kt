/*
 * Shows the generated-question results in a RecyclerView ListAdapter with five item kinds, each
 * tied to its own layout and view holder. The layout resource id serves as the view type, so
 * getItemViewType chooses it and onCreateViewHolder inflates it and picks the matching holder.
 * Clicks go back through the two constructor callbacks. One placeholder controller is started
 * while the list holds placeholder rows and stopped otherwise, and each holder type gets its own
 * cleanup when recycled.
 */
package jalrarel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.ListPlaceholderController
import jalrarel.GeneratedQuestionItem.GeneratedQuestion
import jalrarel.GeneratedQuestionItem.LoadMoreItem
import jalrarel.GeneratedQuestionItem.PlaceholderItem
import jalrarel.GeneratedQuestionItem.RegenerateItem
import jalrarel.GeneratedQuestionItem.UpgradeToUnlockItem

class ZendaRioResultsAdapter(
    private val onItemClicked: (GeneratedQuestionItem) -> Unit,
    private val onItemToggleButtonClicked: (GeneratedQuestionItem) -> Unit
) : ListAdapter<GeneratedQuestionItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Shared by every placeholder holder. Each holder receives it when bound and when recycled,
     * and onCurrentListChanged starts or stops it for the whole list.
     */
    private val placeholderController = ListPlaceholderController()

    /**
     * Returns a layout resource id rather than a small index; for example, a GeneratedQuestion
     * yields the generated-question layout. A null item throws instead of returning a type.
     */
    @LayoutRes
    override fun getItemViewType(position: Int) = when (getItem(position) ?: throw IllegalArgumentException("Item not found for position: $position")) {
        is PlaceholderItem -> R.layout.layout_ai_creator_results_list_item_placeholder
        is GeneratedQuestion -> R.layout.layout_ai_creator_results_list_item_generated_question
        is LoadMoreItem -> R.layout.layout_ai_creator_results_list_item_load_more
        is UpgradeToUnlockItem -> R.layout.layout_ai_creator_results_list_item_upgrade_to_unlock
        is RegenerateItem -> R.layout.layout_ai_creator_results_list_item_regenerate
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder is cast with as?, so a holder of the wrong kind is skipped without being
        // bound. Question rows get two callbacks, one for the row and one for its toggle button;
        // the other kinds get only the row click.
        when (val item = getItem(position)) {
            is PlaceholderItem -> (holder as? PlaceholderViewHolder)?.showSkeleton(placeholderController)
            is GeneratedQuestion -> (holder as? PreviewCardViewHolder)?.bind(
                item,
                { onItemClicked.invoke(item) },
                { onItemToggleButtonClicked.invoke(item) }
            )
            is LoadMoreItem -> (holder as? LoadMoreViewHolder)?.bind(item) { onItemClicked.invoke(item) }
            is RegenerateItem -> (holder as? RegenerateViewHolder)?.bind(item) { onItemClicked.invoke(item) }
            is UpgradeToUnlockItem -> (holder as? UpgradeItemViewHolder)?.bind(item) { onItemClicked.invoke(item) }
            null -> return
        }
    }

    /**
     * viewType is the layout id produced by getItemViewType. The view is inflated without
     * attaching it to the parent because the RecyclerView attaches it. An unknown id throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.layout_ai_creator_results_list_item_placeholder -> PlaceholderViewHolder(itemView)
            R.layout.layout_ai_creator_results_list_item_generated_question -> PreviewCardViewHolder(itemView)
            R.layout.layout_ai_creator_results_list_item_load_more -> LoadMoreViewHolder(itemView)
            R.layout.layout_ai_creator_results_list_item_upgrade_to_unlock -> UpgradeItemViewHolder(itemView)
            R.layout.layout_ai_creator_results_list_item_regenerate -> RegenerateViewHolder(itemView)
            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    /**
     * Runs after each submitted list has been applied, so the controller runs only while at least
     * one PlaceholderItem is in the list.
     */
    override fun onCurrentListChanged(previousList: MutableList<GeneratedQuestionItem>, currentList: MutableList<GeneratedQuestionItem>) {
        super.onCurrentListChanged(previousList, currentList)

        if (currentList.any { it is PlaceholderItem }) {
            placeholderController.start()
        } else {
            placeholderController.stop()
        }
    }

    /**
     * The holder-specific cleanup runs before the base call. Holders of any other type get only
     * the base handling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is PlaceholderViewHolder -> holder.hideSkeleton(placeholderController)
            is PreviewCardViewHolder -> holder.unbind()
            is LoadMoreViewHolder -> holder.reset()
            is UpgradeItemViewHolder -> holder.release()
            is RegenerateViewHolder -> holder.reset()
        }

        super.onViewRecycled(holder)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GeneratedQuestionItem>() {
            // Placeholder, load-more and upgrade items match any item of the same kind. Questions
            // match only when their question ids are equal. Every other pairing counts as a
            // different item.
            override fun areItemsTheSame(oldItem: GeneratedQuestionItem, newItem: GeneratedQuestionItem): Boolean =
                when {
                    oldItem is PlaceholderItem && newItem is PlaceholderItem -> true
                    oldItem is GeneratedQuestion && newItem is GeneratedQuestion -> oldItem.question.id == newItem.question.id
                    oldItem is LoadMoreItem && newItem is LoadMoreItem -> true
                    oldItem is UpgradeToUnlockItem && newItem is UpgradeToUnlockItem -> true
                    else -> false
                }

            // DiffUtil calls this only for pairs that areItemsTheSame matched. It compares with
            // equals, so a question whose fields changed but whose id is the same is rebound in
            // place.
            override fun areContentsTheSame(oldItem: GeneratedQuestionItem, newItem: GeneratedQuestionItem): Boolean =
                oldItem == newItem
        }
    }
}
