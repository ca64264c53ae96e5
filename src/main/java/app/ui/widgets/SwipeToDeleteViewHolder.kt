package app.ui.widgets

import android.view.View

/**
 * A row that is deleted by a side swipe: the foreground moves away and uncovers the delete message,
 * and the callback runs once the swipe completes.
 */
interface SwipeToDeleteViewHolder : SideSwipeable {
    var callback: (() -> Unit)?
    val foreground: View
    val deleteMessage: View

    override fun foregroundView(): View = foreground

    override fun backgroundView(): View? = deleteMessage

    override fun swipeAction(): (() -> Unit)? = callback
}
