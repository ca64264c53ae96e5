/*
 * Hosts a horizontal, snapping carousel of character cards that loops through
 * PopularCharacterAdapter. bindData attaches the adapter and submits the list, and once the list
 * is applied it jumps to the middle of the virtual range. A scroll listener shrinks visible cards
 * to 0.8 scale on every scroll frame. When scrolling stops, it animates the card spanning the
 * screen centre back to full size with raised elevation. clearItems submits an empty list, which
 * drops the reported count to zero.
 */
package app.lantetec

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.android.DimensionUtils
import app.android.setHorizontalLinearLayoutManager
import app.recyclerview.RecyclerViewListData
import ui.binding.RecyclerViewBinding

class PopularCharactersViewHolder(
    private val binding: RecyclerViewBinding,
    onCharacterSelected: (CharacterData) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun clearItems() {
        adapter.submitList(emptyList())
    }

    /**
     * Snaps the carousel so one card settles in place after each fling.
     */
    private val snapHelper = PagerSnapHelper()
    private val adapter = PopularCharacterAdapter(onCharacterSelected)

    init {
        binding.root.isNestedScrollingEnabled = false
        binding.recyclerView.apply {
            setHorizontalLinearLayoutManager()
            snapHelper.attachToRecyclerView(this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only the idle state animates, so the centre card grows just once, after
                        // motion ends.
                        refreshCardScales(recyclerView, animate = true)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Runs on every scroll frame and sets scales at once without animating, which
                    // shrinks a card previously enlarged at idle.
                    refreshCardScales(recyclerView, animate = false)
                }
            })
        }
    }

    fun bindData(data: RecyclerViewListData) {
        binding.recyclerView.setAdapter(adapter)

        // The callback runs after the new list is committed, so the middle position exists within
        // the new item count.
        adapter.submitList(data.itemList) {
            resetToMiddle()
        }
    }

    // Starts in the middle of the looping list so it can be scrolled both ways
    private fun resetToMiddle() {
        // Int.MAX_VALUE / 2 is 1073741823; with 5 characters this shows item 3 first, since
        // 1073741823 % 5 = 3.
        binding.recyclerView.scrollToPosition(Int.MAX_VALUE / 2)
        // A one-pixel smooth scroll fires the scroll listener, so card scales and the centre
        // highlight are applied without a user gesture.
        binding.recyclerView.smoothScrollBy(1, 0)
    }

    private fun refreshCardScales(view: RecyclerView, animate: Boolean) {
        val layoutManager = view.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // Positions are compared against the display width, with its centre at half that width.
        val screenWidth = view.context.resources.displayMetrics.widthPixels
        val centerScreenX = screenWidth / 2

        for (i in first..last) {
            val view = layoutManager.findViewByPosition(i) ?: continue
            // This is the card's right edge in pixels. Example: x = -50 and width 300 give 250,
            // which is still in range.
            val visibleWidth = view.measuredWidth + view.x
            val viewInRange = visibleWidth >= 0 && view.x <= screenWidth
            // True when the card spans the centre line. Example: on a 1080-pixel screen the centre
            // is 540, so a card from x = 400 to 700 qualifies.
            val viewStartsBeforeOrViewEndsAfterScreenCenterX = view.x < centerScreenX && visibleWidth > centerScreenX

            if (viewInRange) {
                if (animate && viewStartsBeforeOrViewEndsAfterScreenCenterX) {
                    view.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .setDuration(100)
                        .start()

                    view.elevation = DimensionUtils.dpToPx(16).toFloat()
                }

                // The check skips cards that are already at 0.8, so steady scrolling rewrites
                // nothing; every other in-range card is also flattened to zero elevation.
                if (!animate && (view.scaleY != 0.8f || view.scaleX != 0.8f)) {
                    view.scaleY = 0.8f
                    view.scaleX = 0.8f
                    view.elevation = 0f
                }
            }
        }
    }

    private companion object
}
