package app.emoji.font

import androidx.compose.runtime.State

/**
 * A font loading state that never changes.
 */
internal class LoadedState(override val value: Boolean) : State<Boolean>

/**
 * The shared not-loaded state that FontLoaderState hands out while the font is not (or could not be) loaded.
 */
internal object DeviceUtils {
    private val notLoaded = LoadedState(false)

    fun notLoadedState(): State<Boolean> = notLoaded
}
