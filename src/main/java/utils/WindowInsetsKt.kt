package utils

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Pads the activity's content by the system bars: the status bar at the top and/or the navigation bar at the bottom. */
fun Activity.applyWindowInsets(top: Boolean, bottom: Boolean) {
    val content = window.decorView.findViewById<View>(android.R.id.content) ?: return
    ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = if (top) bars.top else 0, bottom = if (bottom) bars.bottom else 0)
        insets
    }
}
