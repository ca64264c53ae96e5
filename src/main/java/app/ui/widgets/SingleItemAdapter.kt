/*
 * Adapter that shows at most one row, built by the factory and filled by the binder, and that can
 * be hidden or shown again. setValue and setVisible compare against the current state and send the
 * matching notify for position 0 only when something changes.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SingleItemAdapter(
    private val factory: (ViewGroup) -> View,
    private val binder: (View, Any) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var value: Any? = null
    private var visible: Boolean = true

    fun setValue(newValue: Any?) {
        if (newValue != value) {
            value = newValue
            // While the row is hidden there is no item to refresh. The new value is bound when
            // setVisible(true) inserts the row.
            if (visible) {
                notifyItemChanged(0)
            }
        }
    }

    fun setVisible(isVisible: Boolean) {
        if (visible != isVisible) {
            if (visible && !isVisible) {
                // going from visible to invisible
                notifyItemRemoved(0)
            } else if (isVisible && !visible) {
                // going from invisible to visible
                notifyItemInserted(0)
            }
            // This assignment is reached only when the state really flips, so each call sends
            // exactly one insert or remove.
            visible = isVisible
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null value skips the binder, so the created or recycled view stays as it was.
        value?.let { binder(holder.itemView, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(factory(parent))
    }
}
