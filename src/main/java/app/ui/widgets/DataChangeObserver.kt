/*
 * Turns every RecyclerView adapter change notification into one call of onDataChanged: whole-list
 * changes, ranged changes with or without payload, inserts, moves and removals. Positions, counts
 * and payloads are dropped, so the callback learns only that something changed.
 */
package app.ui.widgets

import androidx.recyclerview.widget.RecyclerView

class DataChangeObserver(private val onDataChanged: () -> Unit) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        onDataChanged()
    }
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onDataChanged()
    }
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onDataChanged()
    }
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onDataChanged()
    }
}
