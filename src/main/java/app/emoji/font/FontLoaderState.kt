package app.emoji.font

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

/**
 * This class is responsible for the holding the font loading state of EmojiCompat.
 *
 *
 * This works as follows:
 * - Returns a not-loaded state if EmojiCompat is not configured.
 * - Check if the font is already loaded. If it is loaded, return a loaded state.
 * - Otherwise pass a callback to EmojiCompat that switches the state as soon as font loading
 * completed.
 * - When a problem occurs while loading, keep a not-loaded state and don't try to reload the font.
 */
internal class FontLoaderState : FontStateProvider {
    /**
     * Null until EmojiCompat is configured; once set, later calls reuse it instead of registering
     * another callback.
     */
    private var state: State<Boolean>? = null

    init {
        // EmojiCompat may be configured after this object is built, so getState retries creation
        // lazily.
        state = if (EmojiCompat.isConfigured()) createState() else null
    }

    /** Returns the font state.  */
    override fun getState(): State<Boolean> {
        return (state ?: if (EmojiCompat.isConfigured()) {
            createState().apply { state = this }
        } else {
            // Not cached, so a later call can still pick up EmojiCompat once it is configured.
            DeviceUtils.notLoadedState()
        })
    }

    /**
     * Returns a fixed loaded state when loading already succeeded, otherwise a mutable state that
     * the init callback flips to true.
     */
    private fun createState(): State<Boolean> {
        val fontLoader = EmojiCompat.get()
        if (fontLoader.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // font is already loaded, return a loaded state
            return LoadedState(true)
        } else {
            // font is not loaded yet, return a mutable state and register a callback that
            // flips it once loading completes
            val mutableState = mutableStateOf(false)
            // The callback writes into both the returned mutable state and this owner's cached
            // state.
            fontLoader.registerInitCallback(FontLoadCallback(mutableState, this))
            return mutableState
        }
    }

    internal class FontLoadCallback(
        private val mutableState: MutableState<Boolean>,
        private val owner: FontLoaderState
    ) :
        EmojiCompat.InitCallback() {
        /**
         * Replacing the cached state means later getState calls return not-loaded without
         * registering a new callback.
         */
        override fun onFailed(throwable: Throwable?) {
            // font failed to load, keep a not-loaded state so the font is not reloaded
            owner.state = DeviceUtils.notLoadedState()
        }

        /**
         * Existing observers hold the mutable state, so it is flipped first; new callers then get
         * the fixed loaded state.
         */
        override fun onInitialized() {
            // font is completed, mark the shared state as loaded
            mutableState.value = true

            // update own state to return the loaded object later when requested
            owner.state = LoadedState(true)
        }
    }
}
