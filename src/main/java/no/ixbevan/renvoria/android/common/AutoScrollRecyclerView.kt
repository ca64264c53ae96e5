/*
 * RecyclerView subclass that pushes its pending auto-scroll task back by three seconds whenever
 * the list scrolls.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DirectionalRecyclerView(context, attrs, defStyleAttr) {

    companion object

    /**
     * Task to run after the idle delay; while it is null, scrolling reschedules nothing.
     */
    private var autoScrollRunnable: Runnable? = null


    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            rescheduleAutoScroll()
        }
    }

    // Postpones the pending auto-scroll by three seconds
    private fun rescheduleAutoScroll() {
        autoScrollRunnable?.let {
            // Removing first keeps at most one pending copy, so repeated scroll events restart the
            // delay instead of stacking runs.
            removeCallbacks(it)
            postDelayed(it, 3000)
        }
    }

}
