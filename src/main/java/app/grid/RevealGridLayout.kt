/*
 * Covers an ImageView's drawn image with coloured tiles, then fades them out one at a time in the
 * order listed by effect.gridOrder. Construction and resetAnimation both wait until the image
 * bounds are non-empty, then size this grid to those bounds and create or re-lay-out the tiles.
 * startAnimation starts a chain of delayed revealCell calls. The stopped and restartAutomatically
 * flags decide whether that chain ends or restarts after a pause, and cancelAnimation sets both
 * flags to end it and hides the grid.
 */
package app.grid

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.android.fadeOut
import app.android.hide
import app.api.getImageBounds
import kotlin.math.roundToInt
import no.ixbevan.renvoria.android.data.entities.ImageEffect

/**
 * Animated grid that reveals (fades out) individual tiles one at a time
 * according to [effect]'s rows/columns/order settings.
 */
class RevealGridLayout(
    val baseView: ImageView,
    val time: Long,
    val effect: ImageEffect,
    val colorId: Int,
    var restartAutomatically: Boolean
) : GridLayout(baseView.context), GridAnimatable {

    private var stopped = false
    /**
     * Total reveal time. A time of 0 gives 20000 ms, 10000 gives 7500, and anything above 30000 is
     * capped at 30000.
     */
    private val effectiveAnimationTime: Long
        get() = if (time == 0L) 20000L else if (time <= 30000) time - 2500 else 30000L

    init {
        columnCount = effect.gridColumns
        rowCount    = effect.gridRows
        attachBaseViewListener()
    }

    /**
     * Makes every tile opaque again and re-attaches the layout listener, which reuses the existing
     * tiles and only resizes them to the current image bounds.
     */
    override fun resetAnimation() {
        for (i in 0 until childCount) getChildAt(i).alpha = 1f
        attachBaseViewListener()
    }

    override fun cancelAnimation() {
        // No method in this class clears stopped, so any later reveal chain ends at its first
        // step.
        stopped = true
        restartAutomatically = false
        this@RevealGridLayout.hide()
    }

    override fun startAnimation() {
        Handler().postDelayed({
            // gridOrder is a comma-separated list of child indices. Each entry must parse as an
            // Int and must name an existing tile.
            val order = effect.gridOrder.split(",").map { it.toInt() }
            // The delay per step spreads the total time over the gaps between tiles. A 3x4 grid
            // with time 10000 waits 7500 / 11 = 681 ms per step, and a single cell divides by 1
            // instead of 0.
            revealCell(order, 0, effectiveAnimationTime / (cellCount(effect) - 1).coerceAtLeast(1))
        }, 500L)
    }

    // ── private ────────────────────────────────────────────────────────────────

    private fun attachBaseViewListener() {
        baseView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // While the image has no size yet, the listener stays registered so it retries on
                // the next layout pass.
                if (baseView.getImageBounds().isEmpty) return

                baseView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        val bounds = baseView.getImageBounds()
                        // Half a pixel is added before rounding, so both 300 and 300.4 become 301.
                        val h = (bounds.height().toDouble() + 0.5).roundToInt()
                        val w = (bounds.width().toDouble() + 0.5).roundToInt()
                        if (parent is FrameLayout) {
                            layoutParams = FrameLayout.LayoutParams(w, h).also { it.gravity = Gravity.CENTER }
                        } else {
                            layoutParams = RelativeLayout.LayoutParams(w, h).also { it.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
                        }
                        for (row in 0 until rowCount) {
                            for (col in 0 until columnCount) {
                                // Tiles are matched by row-major index, so a reset reuses the
                                // existing views and only tiles that are missing get created.
                                val idx = row * columnCount + col
                                val child = getChildAt(idx)
                                if (child == null) {
                                    addView(buildCellView(context), LayoutParams(spec(row, 1f), spec(col, 1f)))
                                } else {
                                    child.layoutParams = LayoutParams(spec(row, 1f), spec(col, 1f))
                                }
                            }
                        }
                        // The container itself stays transparent, so only the tiles hide the
                        // image.
                        setBackgroundColor(resources.getColor(android.R.color.transparent))
                        invalidate()
                        return true
                    }
                })
            }
        })
    }

    private fun revealCell(order: List<Int>, index: Int, delay: Long) {
        // If stopped while tiles are still left, the chain just returns. After the last tile, it
        // schedules a restart only when restartAutomatically is set.
        if (index >= childCount || stopped) {
            if (index < childCount || !restartAutomatically) return
            scheduleRestart(); return
        }
        // order maps each step to a tile, and each tile fades over 200 ms.
        getChildAt(order[index]).fadeOut(200L)
        // handler is null once the view is detached, so the chain then ends quietly.
        handler?.postDelayed({ revealCell(order, index + 1, delay) }, delay)
    }

    private fun cellCount(effect: ImageEffect) = effect.gridRows * effect.gridColumns

    private fun scheduleRestart() {
        // After a 2 s pause the tiles become opaque again, and startAnimation adds its own 500 ms
        // before the first fade.
        postDelayed({
            for (i in 0 until childCount) getChildAt(i).alpha = 1f
            startAnimation()
        }, 2000L)
    }

    private fun buildCellView(context: Context): View =
        RelativeLayout(context).apply {
            setBackgroundColor(resources.getColor(colorId))
        }

    companion object
}
