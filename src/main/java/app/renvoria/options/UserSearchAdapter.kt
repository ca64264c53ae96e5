/*
 * Lists user search results, with each row showing a username. Tapping a row passes that user to
 * clickUser. setUsers replaces the whole list and refreshes every row.
 */
package app.renvoria.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.setOnSafeClickListener
import app.device.ItemViewHolder
import app.ui.binding.ShareUsernameItemBinding
import no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel

class UserSearchAdapter(private val clickUser: (UserAutocompleteModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var users: List<UserAutocompleteModel> = mutableListOf()

    private fun onUserClicked(holder: ItemViewHolder<*>, view: View) {
        val position = holder.adapterPosition
        // A holder with no adapter position is ignored, for example while it is being removed.
        // This avoids indexing users with -1.
        if (position == RecyclerView.NO_POSITION) return
        clickUser(users[position])
    }

    fun bindUser(holder: ItemViewHolder<*>, position: Int) {
        (holder.item as ShareUsernameItemBinding).usernameLabel.text = users[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val binding = ShareUsernameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ItemViewHolder(binding.root, binding)
        binding.root.setOnSafeClickListener { onUserClicked(holder, it) }
        return holder
    }

    fun setUsers(value: List<UserAutocompleteModel>) {
        // Keeps a reference to the caller's list rather than a copy. Then it redraws every row,
        // because no per-item change is computed.
        users = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindUser(holder as ItemViewHolder<*>, position)
    }
}
