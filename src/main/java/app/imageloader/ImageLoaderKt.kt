package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.Coil as a_2
import coil.ImageLoader as e_2
fun passThrough(f: ProvidableCompositionLocal<e_2?>): ProvidableCompositionLocal<e_2?> = f

/**
 * With no argument, a new static local is created whose default is null, so readers fall back.
 */
fun withDefault(f: ProvidableCompositionLocal<e_2?> = staticCompositionLocalOf { null }): ProvidableCompositionLocal<e_2?> {
    return passThrough(f)
}

// Falls back to the loader built from the current context when none is provided.
@Composable
fun resolveImageLoader(f: ProvidableCompositionLocal<e_2?>): e_2 {
    // A provided loader always wins; the context-built one is used only when the local holds null.
    return f.current ?: a_2.imageLoader(LocalContext.current)
}
