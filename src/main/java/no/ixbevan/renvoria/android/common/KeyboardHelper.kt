package no.ixbevan.renvoria.android.common

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Follows the soft keyboard of an activity: its height is the part of the window that the
 * visible frame leaves uncovered at the bottom, and the listener hears every change of it.
 * release() must be called when the activity is destroyed.
 */
class KeyboardHelper(private val activity: Activity) {

    private val rootView = activity.window.decorView
    private var keyboardHeight = 0
    private var heightListener: ((Int) -> Unit)? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        val covered = rootView.height - frame.bottom
        // A small strip (the navigation bar) is not a keyboard.
        val height = if (covered > rootView.height * 0.15f) covered else 0
        if (height != keyboardHeight) {
            keyboardHeight = height
            heightListener?.invoke(height)
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun getKeyboardHeight(): Int = keyboardHeight

    fun isKeyboardVisible(): Boolean = keyboardHeight > 0

    /**
     * Replaces the listener set before.
     */
    fun setKeyboardHeightListener(listener: (Int) -> Unit) {
        heightListener = listener
    }

    /**
     * Opens the keyboard for the view that has the focus; does nothing when no view has it.
     */
    fun show() {
        val focused = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
    }

    fun release() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        heightListener = null
    }
}
