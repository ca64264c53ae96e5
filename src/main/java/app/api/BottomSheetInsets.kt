package app.api

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Pads the sheet's view by the system bar insets, for sheets whose window draws under the bars.
 * Call it once the view exists.
 */
fun applyBottomSheetInsets(fragment: Fragment) {
    val view = fragment.view ?: return
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
