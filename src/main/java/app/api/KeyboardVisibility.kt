/*
 * Reports changes in the on-screen keyboard's visibility for a view to a callback.
 * observeKeyboardVisibility picks a window-insets listener on Android 11 and later and a global
 * layout listener otherwise. Both paths wait for the view's first layout, report the current state
 * once, and then install a listener. That listener keeps the last reported state and calls back
 * only when the state changes. hideKeyboard and isKeyboardVisible use the compat insets APIs.
 */
package app.api

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.android.isAndroid11OrLater

fun View.observeKeyboardWithInsets(keyboardCallback: (Boolean) -> Unit) {
    // Wait for the first layout before reading the insets
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // A view with no root insets yet (not attached) gives null here, which counts as hidden.
        var isKeyboardVisible = rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
        keyboardCallback(isKeyboardVisible)
        // Seeding the listener with the state just reported stops it from repeating that first
        // call. It also replaces any apply-insets listener already set on this view.
        setOnApplyWindowInsetsListener(KeyboardInsetsListener(this, isKeyboardVisible, keyboardCallback))
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removes itself at once, so the initial report and the listener setup happen on
                // the first layout only.
                v.removeOnLayoutChangeListener(this)

                val visible = rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
                keyboardCallback(visible)
                // Inside the anonymous listener `this` is the listener, so the view is named
                // through the function label.
                setOnApplyWindowInsetsListener(KeyboardInsetsListener(this@observeKeyboardWithInsets, visible, keyboardCallback))
            }
        })
    }
}

fun View.observeKeyboardWithGlobalLayout(keyboardCallback: (Boolean) -> Unit) {
    // Wait for the first layout before reading the insets
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // isKeyboardVisible returns null without root insets; null is treated as hidden.
        var isKeyboardVisible = isKeyboardVisible() ?: false
        keyboardCallback(isKeyboardVisible)
        // The global layout listener fires on every layout pass of the tree and is not removed
        // here; the change check in KeyboardLayoutListener filters out repeats.
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, isKeyboardVisible, keyboardCallback))
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)

                val visible = isKeyboardVisible() ?: false
                keyboardCallback(visible)
                viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this@observeKeyboardWithGlobalLayout, visible, keyboardCallback))
            }
        })
    }
}
/**
 * WindowInsets.isVisible with Type.ime() is a platform API from Android 11 (API 30), so older
 * versions use the layout-based check instead.
 */
fun View.observeKeyboardVisibility(keyboardCallback: (Boolean) -> Unit) = if (isAndroid11OrLater()) observeKeyboardWithInsets(keyboardCallback) else observeKeyboardWithGlobalLayout(keyboardCallback)

fun View.hideKeyboard() {
    ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
}
fun View.isKeyboardVisible() = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime())

/**
 * isVisible holds the last reported state. Example: it holds false and the keyboard opens, so the
 * callback gets true and the field becomes true; later insets with the keyboard still open cause
 * no call.
 */
private class KeyboardInsetsListener(private val anchor: View, private var isVisible: Boolean, private val keyboardCallback: (Boolean) -> Unit) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val keyboardVisible = anchor.rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
        if (keyboardVisible != isVisible) {
            keyboardCallback(keyboardVisible)
            isVisible = keyboardVisible
        }
        // The insets are passed back unchanged.
        return insets
    }
}

private class KeyboardLayoutListener(private val anchor: View, private var isVisible: Boolean, private val keyboardCallback: (Boolean) -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Uses the compat root insets of the anchor view, so it works below Android 11.
        val keyboardVisible = anchor.isKeyboardVisible() ?: false
        if (keyboardVisible != isVisible) {
            keyboardCallback(keyboardVisible)
            isVisible = keyboardVisible
        }
    }
}
