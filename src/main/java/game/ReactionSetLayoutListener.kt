/*
 * Positions a reaction set selector once, on the first layout change of the view it listens to. It
 * reads the view's position in the window and the visible display frame, then sets the selector's
 * start margin to the view's left edge and its bottom margin to the frame height minus the view's
 * bottom edge.
 */
package game

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import no.ixbevan.renvoria.android.avatars.view.ViewReactionSetSelector

class ReactionSetLayoutListener constructor(private val selector: ViewReactionSetSelector) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removing itself first makes this a one-shot listener, so later layout changes leave the
        // margins as they are.
        view.removeOnLayoutChangeListener(this)
        val currentKeyboardLocation = IntArray(2)
        view.getLocationInWindow(currentKeyboardLocation)
        val statusBarOffset = Rect()
        view.getWindowVisibleDisplayFrame(statusBarOffset)
        val currentKeyboardRect = Rect()
        currentKeyboardRect.left = currentKeyboardLocation[0]
        currentKeyboardRect.top = currentKeyboardLocation[1]
        currentKeyboardRect.right = currentKeyboardRect.left + view.width
        currentKeyboardRect.bottom = currentKeyboardRect.top + view.height
        // Align the selector's start and bottom edges with the view's position in the window
        val upperBoundOfKeyboard = statusBarOffset.height() - currentKeyboardRect.bottom
        val params = selector.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = currentKeyboardRect.left
        params.bottomMargin = upperBoundOfKeyboard
        // Reassigning layoutParams is what makes the selector apply the changed margins.
        selector.layoutParams = params
    }
}
