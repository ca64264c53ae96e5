package no.ixbevan.renvoria.android.common

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Follows the height of the soft keyboard that slides up over an activity's window (ShareRenvoriaDialog sizes
 * itself against it): the height is the part of the window that the visible frame leaves uncovered at the
 * bottom, and the listener hears every change of it. Nothing is followed before start() or after release().
 */
class BottomSheetController(activity: Activity) {

    private val rootView = activity.window.decorView
    private var height = 0
    private var started = false
    private var heightListener: ((Int) -> Unit)? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val covered = rootView.height - frame.bottom
        // A small strip (the navigation bar) is not a keyboard.
        val newHeight = if (covered > rootView.height * 0.15f) covered else 0
        if (newHeight != height) {
            height = newHeight
            heightListener?.invoke(newHeight)
        }
    }

    fun setOnHeightChangedListener(listener: (Int) -> Unit) {
        heightListener = listener
    }

    fun isStarted(): Boolean = started

    fun start() {
        if (started) return
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        started = true
    }

    fun currentHeight(): Int = height

    fun release() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        started = false
        height = 0
    }
}
