package app.ui.widgets

import android.view.View

/** A list row that SwipeCallback can swipe: the view that moves, the one beneath it and what a swipe does. */
interface SideSwipeable {
    fun foregroundView(): View
    fun backgroundView(): View?
    fun swipeAction(): (() -> Unit)?
}
