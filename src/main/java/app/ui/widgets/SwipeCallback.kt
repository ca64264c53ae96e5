/*
 * ItemTouchHelper callback whose swipe visuals move only a holder's foreground view and leave its
 * background view behind as the revealed area. Each callback converts the holder to SideSwipeable.
 * It then hands the foreground view to the default UI util for selecting, drawing and clearing,
 * and runs the holder's swipe action when a swipe completes.
 */
package app.ui.widgets

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.crashreporting.CrashReporter

/**
 * ItemTouchHelper that allow to swipe those item swipe-able
 *
 */
class SwipeCallback(
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    private fun RecyclerView.ViewHolder?.asSideSwipeable(): SideSwipeable? {

        // A null holder returns null without a breadcrumb, so callers can skip the work with ?.
        val rvh = this ?: return null
        if (rvh !is SideSwipeable) {
            CrashReporter.addBreadcrumb("RecyclerItemTouchHelper gets a viewHolder not implementing SideSwipeable interface")
        }
        // The breadcrumb is recorded before the cast fails
        return rvh as SideSwipeable
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder arrives when the selection ends; clearView resets the view in that case.
        if (viewHolder != null) {
            val view = viewHolder.asSideSwipeable()?.foregroundView()
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(view)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The swipe action may be null, in which case a finished swipe does nothing here.
        viewHolder.asSideSwipeable()?.swipeAction()?.invoke()
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.asSideSwipeable()?.foregroundView()
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(view)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.asSideSwipeable()?.foregroundView()
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val swipeable = viewHolder.asSideSwipeable()
        val view = swipeable?.foregroundView()
        val background = swipeable?.backgroundView()
        if (background != null) {
            // The background becomes visible only once the swipe distance exceeds its own width.
            // With a 100px background, a dX of -80 keeps it gone and -120 shows it.
            background.visibility = if (background.width.toFloat() < Math.abs(dX)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The background moves at half the swipe distance, so it trails the foreground, which
            // the util shifts by the full dX.
            background.translationX = (dX / 2)
        }
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true accepts every drag move, although no items are reordered here.
        return true
    }
}
