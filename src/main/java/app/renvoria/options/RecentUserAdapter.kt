/*
 * Holds the chosen users newest first, and each row shows a username with a remove button. addUser
 * puts a user at the top unless an equal one is already present. Removing a row deletes it from
 * the list, notifies the RecyclerView, and then calls the callback, so the owner can read the
 * updated list through getUsers.
 */
package app.renvoria.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.setOnSafeClickListener
import app.device.ItemViewHolder
import app.ui.binding.SelectedUserItemBinding
import no.ixbevan.renvoria.android.restapi.models.UserAutocompleteModel

class RecentUserAdapter(private val userRemovedCallback: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val users = mutableListOf<UserAutocompleteModel>()

    private fun onRemoveClicked(holder: ItemViewHolder<*>, view: View) {
        users.removeAt(holder.adapterPosition)
        notifyItemRemoved(holder.adapterPosition)
        userRemovedCallback()
    }

    fun addUser(user: UserAutocompleteModel) {
        if (!users.contains(user)) {
            users.add(0, user)
            notifyItemInserted(0)
        }
    }

    /**
     * Returns the backing mutable list itself behind a read-only type. Callers therefore see later
     * additions and removals.
     */
    fun getUsers(): List<UserAutocompleteModel> = users

    fun bindUser(holder: ItemViewHolder<*>, position: Int) {
        (holder.item as SelectedUserItemBinding).usernameLabel.text = users[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val binding = SelectedUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ItemViewHolder(binding.root, binding)
        // The listener is set once per created holder. It reads the holder's position at click
        // time, so a recycled holder removes whichever user it currently shows.
        binding.removeButton.setOnSafeClickListener { onRemoveClicked(holder, it) }
        return holder
    }

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindUser(holder as ItemViewHolder<*>, position)
    }
}
