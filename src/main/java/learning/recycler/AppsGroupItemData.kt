/*
 * Home card grouping a list of app items of any type, plus unlock-button visibility and label.
 */
package learning.recycler

import app.home.HomeCardItem

data class RecyclerViewWelveNiaModelGroupData<out T>(
    override val id: String,
    val showUnlockButton: Boolean,
    val buttonText: String,
    val appsList: List<T>
) : HomeCardItem(id)
