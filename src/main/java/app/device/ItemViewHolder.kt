/*
 * A RecyclerView holder that also keeps the item shown in its view.
 */
package app.device

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder<T>(view: View, val item: T) : RecyclerView.ViewHolder(view)
