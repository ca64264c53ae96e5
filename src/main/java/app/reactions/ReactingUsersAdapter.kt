/*
 * Paged adapter for the reacting-users list: it inflates one row layout per holder, binds each
 * loaded item through ReactingUserViewHolder, and turns a row tap into a call of the constructor's
 * onItemClicked with that row's item. DiffUtil matches rows by id and compares their contents by
 * equality, so a new page only rebinds rows whose data changed.
 */
package app.reactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import reactions3.ReactionsUserData
import com.renvoria.kids.R

class ReactingUsersAdapter(
    private val onItemClicked: (item: ReactionsUserData) -> Unit,
) : PagingDataAdapter<ReactionsUserData, ReactingUserViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ReactingUserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_reacting_users_list_item, parent, false)
        return ReactingUserViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ReactingUserViewHolder,
        position: Int,
    ) {
        bindItem(holder, position)
    }

    private fun notifyItemClick(item: ReactionsUserData) {
        onItemClicked(item)
    }

    private fun bindItem(
        holder: ReactingUserViewHolder,
        position: Int,
    ) {
        // getItem returns null for a placeholder that has not loaded yet, and such a row is left
        // unbound.
        getItem(position)?.let { data ->
            holder.bind(data) {
                notifyItemClick(data)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<ReactionsUserData>() {
                override fun areContentsTheSame(
                    oldItem: ReactionsUserData,
                    newItem: ReactionsUserData,
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: ReactionsUserData,
                    newItem: ReactionsUserData,
                ): Boolean {
                    // Matching ids mark the same user, so DiffUtil can move or update that row
                    // instead of removing it and adding it again.
                    return oldItem.id == newItem.id
                }
            }
    }
}
