/*
 * Lays out plan cards and scales each child by its distance from the centre of the layout's width,
 * refreshing scales after every layout pass and every horizontal scroll. On phones it forces each
 * child's width to the recycler width minus twice the horizontal padding. On tablets, plan width
 * comes from a dimension resource and child widths are not overridden. It keeps the RecyclerView
 * from onAttachedToWindow, which must run before layout params are checked or scales are computed.
 */
package no.ixbevan.renvoria.android.compareplans.views

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DeviceUtils
import com.renvoria.kids.R
import kotlin.math.abs
import kotlin.math.min
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class PlansLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * lateinit: reading it before onAttachedToWindow throws.
     */
    private lateinit var recyclerView: RecyclerView
    private var minScale = 0f
    private var horizontalPadding = 0
    private var scaleReduction = 0f

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    /**
     * Returns 0 for a missing child. The first child's centre ignores its left decoration and the
     * last child's ignores its right one; e.g. left 0, right 120, left decoration 20 gives (0 +
     * 120 + 20) / 2 = 70, the centre of 20..120.
     */
    private fun getChildCenterX(index: Int): Int {
        val child = getChildAt(index) ?: return 0

        val left = getDecoratedLeft(child)
        val right = getDecoratedRight(child)

        return when (index) {
            0 -> (left + right + getLeftDecorationWidth(child)) / 2
            childCount -1 -> (left + right - getRightDecorationWidth(child)) / 2
            else -> (left + right) / 2
        }
    }

    private fun getPlanWidth() : Int {
        return if (DeviceUtils.isTablet(recyclerView.context))
            recyclerView.context.resources.getDimensionPixelSize(R.dimen.compare_plan_recycler_plan_width)
        else
            getRecyclerWidth() - (horizontalPadding*2)
    }

    private fun getRecyclerWidth() : Int {
        val width = recyclerView.width
        // Falls back to the display width while the recycler is not yet measured.
        return if (width > 0) width else RenvoriaApplication.getInstance().resources.displayMetrics.widthPixels
    }

    /**
     * Distance is capped at reductionPixels, so scale bottoms out at 1 − scaleReduction and never
     * goes below minScale. E.g. reductionPixels 1000, distance 250, scaleReduction 0.2 gives 1 −
     * 0.05 = 0.95.
     */
    private fun updateChildScales() {
        val recyclerCenter = width / 2f
        val reductionPixels = getScaleDistance(recyclerCenter)
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            val childCenter = getChildCenterX(i)

            val distance = min(reductionPixels, abs(recyclerCenter - childCenter))
            val scale = (1f - scaleReduction * distance / reductionPixels).coerceAtLeast(minScale)

            child.apply {
                scaleX = scale
                scaleY = scale
            }
        }
    }

    /**
     * Tablets shrink children over one plan width; phones use the full layout width.
     */
    private fun getScaleDistance(recyclerCenter: Float) : Float =
        if (DeviceUtils.isTablet(recyclerView.context))
            getPlanWidth().toFloat()
        else
            recyclerCenter * 2

    /**
     * On phones this also overwrites the params' width as a side effect before delegating the
     * check.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (!DeviceUtils.isTablet(recyclerView.context)) {
            lp?.width = getPlanWidth()
        }
        return super.checkLayoutParams(lp)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateChildScales()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Scales are computed after the scroll is applied, so they reflect child positions after dx.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        updateChildScales()
        return scrolled
    }

    private companion object {
        const val spacingDp = 8
    }

}
