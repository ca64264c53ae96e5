package app.device

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Carries an arbitrary item alongside the bound view.
 */
open class ItemViewHolder(view: View, val item: Any?) : RecyclerView.ViewHolder(view)
