package app.ui.extensions

import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.ui.utils.MultipleEventsCutter

/** Clickable that acts once on a double tap, as the app's buttons do (MultipleEventsCutter). */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = composed {
    val eventsCutter = remember { MultipleEventsCutter.get() }
    clickable { eventsCutter.processEvent(onClick) }
}
