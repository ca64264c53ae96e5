package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme around [content] (the bottom sheets set up from views). [haveOverlay] is
 * passed by callers whose sheet sits over an overlay; the theme is the same either way.
 */
@Composable
fun AppTheme(haveOverlay: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
