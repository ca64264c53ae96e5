/*
 * A RecyclerView holder for a row that binds no data.
 */
package app.device

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
