package app.lantetec

import androidx.recyclerview.widget.RecyclerView
import app.android.setHorizontalLinearLayoutManager
import app.ui.DeviceUtils
import jw.KidsCardAdapter

class KidsCardRowViewHolder(
    view: RecyclerView,
    onKidsCardInfoSelected: (KidsCard<*>) -> Unit,
    onKidsCardItemSelected: (event: Any?, kidsCard: KidsCard<*>) -> Unit,
    onProgressIndicatorBound: (hasProgress: Boolean) -> Unit,
    onImageSelected: (url: String) -> Unit
) : RecyclerView.ViewHolder(view) {
    private val recyclerView = view
    private val context = view.context
    /**
     * Tablets get smaller cards (0.7) and phones larger ones (1.1); the scale is fixed when the
     * holder is created.
     */
    private val cardScale = if (DeviceUtils.isTablet(context)) 0.7f else 1.1f
    private val adapter: KidsCardAdapter = KidsCardAdapter(
        cardScale = cardScale,
        onKidsCardInfoSelected = onKidsCardInfoSelected,
        onKidsCardItemSelected = onKidsCardItemSelected,
        onProgressIndicatorBound = onProgressIndicatorBound,
        onImageSelected = onImageSelected
    )

    init {
        view.setHorizontalLinearLayoutManager().adapter = adapter
        // Nested scrolling is turned off so this horizontal row does not pass its scrolling to the
        // parent list.
        view.isNestedScrollingEnabled = false
    }

    private fun scrollToStartIfNeeded(data: CarouselData) {
        if (data.resetScrollPosition) {
            recyclerView.scrollToPosition(0)
        }
    }

    fun bindData(data: CarouselData) {
        // The scroll reset runs in the commit callback, after the new list is applied, so it acts
        // on the new items.
        adapter.submitList(data.list) { scrollToStartIfNeeded(data) }
    }

    /**
     * Submitting an empty list drops the cards in this row.
     */
    fun clear() {
        adapter.submitList(emptyList())
    }
}
