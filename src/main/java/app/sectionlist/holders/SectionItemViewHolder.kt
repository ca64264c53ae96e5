/*
 * Base for section row holders that adapters bind generically with a PlayItem, an item count and
 * click callbacks.
 */
package app.sectionlist.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

abstract class SectionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Reading this before any bind sets it throws UninitializedPropertyAccessException.
     * GameItemViewHolder assigns it at the start of its bind.
     */
    lateinit var item: PlayItem

    abstract fun bind(
        item: PlayItem,
        itemCount: Int,
        onClick: () -> Unit,
        onLongClick: (View) -> Unit,
    )
}
