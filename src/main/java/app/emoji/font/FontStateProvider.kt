package app.emoji.font

import androidx.compose.runtime.State

/**
 * Supplies whether the emoji font has finished loading, as an observable state.
 */
internal interface FontStateProvider {
    /**
     * Api to get the current font loading state.
     *
     * @return font loading state
     */
    fun getState(): State<Boolean>
}
