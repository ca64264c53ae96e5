/*
 * Hosts a horizontal row of kids cards in a nested RecyclerView. It passes the row's four
 * callbacks to one KidsCardAdapter created per holder. Binding submits the carousel's list and,
 * once that list is applied, may jump back to the first item. clear empties the row.
 */
package app.lantetec

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.setHorizontalLinearLayoutManager
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.ui.DeviceUtils
import jw.KidsCardAdapter
import jw.RecyclerViewImageData
import jw.RecyclerViewKidsCardData

class KidsCardRowViewHolder(
    view: RecyclerView,
    onKidsCardInfoSelected: (RecyclerViewKidsCardData) -> Unit,
    onKidsCardItemSelected: (RecyclerViewKidsCardData, ConstraintLayout) -> Unit,
    onProgressIndicatorBound: (RecyclerViewProgressIndicatorData) -> Unit,
    onImageSelected: (RecyclerViewImageData) -> Unit
) : RecyclerView.ViewHolder(view) {
    private val recyclerView = view
    private val context = view.context
    /**
     * Passed to the adapter as cardWidth: 0.7 on tablets and 1.1 elsewhere.
     */
    private val cardScale = if (DeviceUtils.isTablet(context)) 0.7f else 1.1f
    private val adapter: KidsCardAdapter = KidsCardAdapter(
        cardWidth = cardScale,
        onKidsCardInfoSelected = onKidsCardInfoSelected,
        onKidsCardItemSelected = onKidsCardItemSelected,
        onProgressIndicatorBound = onProgressIndicatorBound,
        onImageSelected = onImageSelected
    )

    init {
        view.setHorizontalLinearLayoutManager().adapter = adapter
        view.isNestedScrollingEnabled = false
    }

    private fun scrollToStartIfNeeded(data: CarouselData) {
        if (data.resetScrollPosition) {
            recyclerView.scrollToPosition(0)
        }
    }

    fun bindData(data: CarouselData) {
        // The scroll reset runs in submitList's commit callback, so it acts on the new list after
        // it is applied, not on the old one.
        adapter.submitList(data.list) { scrollToStartIfNeeded(data) }
    }

    fun clear() {
        adapter.submitList(emptyList())
    }
}
