/*
 * Keeps an IndicatorView's selected index in step with a RecyclerView. attachRecyclerView
 * registers a scroll listener, and after that every scroll and every page-count change recomputes
 * the index from the view nearest the centre. That view comes from centerChildCalculator if it is
 * set, otherwise from a LinearSnapHelper over the layout manager. Its adapter position modulo the
 * page count becomes the index.
 */
package no.ixbevan.renvoria.android.homescreen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import callbacks.VoidCallback
import no.ixbevan.renvoria.android.ui.components.IndicatorView

class RecyclerViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IndicatorView(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var centerChildCalculator: VoidCallback? = null

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateIndex()
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
        // Sets the initial index without waiting for the first scroll.
        updateIndex()
    }

    fun setNumberOfPages(pages: Int) {
        itemCount = pages
        updateIndex()
    }

    // Uses the custom calculator when set, otherwise the layout manager's centre view
    private fun findCenterChild(): View? {
        // The callback's result is cast to View; a null result leaves the index unchanged.
        return if (centerChildCalculator != null) centerChildCalculator?.invoke() as View?
        else recyclerView?.layoutManager?.let { LinearSnapHelper().findSnapView(it) }
    }

    private fun updateIndex() {
        // Guards the modulo below against division by zero before a page count is set.
        if (itemCount <= 0) {
            return
        }

        recyclerView?.layoutManager?.let { layoutManager ->
            val centerChild = findCenterChild()
            centerChild?.let {
                // Folds adapter positions past the page count back into range; for example,
                // position 7 with 3 pages gives index 1.
                index = layoutManager.getPosition(centerChild) % itemCount
            }
        }
    }
}
