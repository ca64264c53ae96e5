/*
 * Supplies a composition local that carries an optional Coil ImageLoader, and reads it back inside
 * composition.
 */
package app.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader
/**
 * Returns its argument unchanged; withDefault routes through it.
 */
fun passThrough(f: ProvidableCompositionLocal<ImageLoader?>): ProvidableCompositionLocal<ImageLoader?> = f

/**
 * Each call that omits the argument creates a new static local, so two such calls give distinct
 * locals that do not share provided values.
 */
fun withDefault(f: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null }): ProvidableCompositionLocal<ImageLoader?> {
    return passThrough(f)
}

// Falls back to the loader built from the current context when none is provided.
@Composable
fun resolveImageLoader(f: ProvidableCompositionLocal<ImageLoader?>): ImageLoader {
    return f.current ?: Coil.imageLoader(LocalContext.current)
}
