package app.keyboard

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Moves the content of a form up while the keyboard is shown, just far enough to keep the focused
 * row above the keyboard, and back down when it hides.
 */
class KeyboardAnimationHelper(private val rootLayout: View, private val contentLayout: ViewGroup) {

    /**
     * The given row stays visible from now on, until another row is asked for.
     */
    fun keepViewVisible(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            val keyboardTop = rootLayout.height - insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val location = IntArray(2).also { view.getLocationInWindow(it) }
            val rootLocation = IntArray(2).also { rootLayout.getLocationInWindow(it) }
            // The row's bottom edge in root coordinates, without the shift applied so far.
            val viewBottom = location[1] - rootLocation[1] + view.height - contentLayout.translationY
            contentLayout.animate().translationY(-(viewBottom - keyboardTop).coerceAtLeast(0f)).start()
            insets
        }
        ViewCompat.requestApplyInsets(rootLayout)
    }
}
