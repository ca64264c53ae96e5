/*
 * Shows autocomplete suggestions in a RecyclerView list, where each row displays the typed search
 * term and a suggestion, and a tap passes that suggestion string to the caller. Rows are built by
 * a replaceable factory, which by default inflates the autocomplete layout with a zero start
 * margin. List updates are diffed by whole-item equality.
 */
package discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renvoria.kids.R
import app.ui.setMarginStart
import app.renvoria.viewdata.SuggestionViewHolderData

class AutoCompleteAdapter(
    private val onItemClicked: (suggestion: String) -> Unit,
    private val viewHolderFactory: (ViewGroup) -> RenvoriaAutoCompleteViewHolder =
        Companion::defaultViewHolderFactory
) : ListAdapter<SuggestionViewHolderData, RenvoriaAutoCompleteViewHolder>(DIFF_CALLBACK) {

  override fun onBindViewHolder(holder: RenvoriaAutoCompleteViewHolder, position: Int) {
    val item: SuggestionViewHolderData? = getItem(position)
    // The click listener is replaced on every bind, so a recycled row always reports the item it
    // currently shows.
    if (item != null) {
      holder.setSearchTerm(item.searchTerm)
      holder.setSuggestion(item.suggestionString)
      holder.itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          onItemClicked.invoke(item.suggestionString)
        }
      })
    }
  }

  /**
   * viewType is ignored because every row uses the same holder type.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolderFactory.invoke(parent)

  companion object {
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SuggestionViewHolderData>() {

      // Items only count as the same when they are equal, so their contents must also match and
      // this can return true.
      override fun areContentsTheSame(
          oldItem: SuggestionViewHolderData,
          newItem: SuggestionViewHolderData
      ) = true

      override fun areItemsTheSame(
          oldItem: SuggestionViewHolderData,
          newItem: SuggestionViewHolderData
      ) = oldItem == newItem
    }

    fun defaultViewHolderFactory(parent: ViewGroup) =
        RenvoriaAutoCompleteViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.renvoria_autocomplete_view, parent, false).apply { setMarginStart(0) }
        )
  }
}
