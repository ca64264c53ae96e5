/*
 * States of the option list: loading with skeleton sections, loaded sections, or a load error.
 */
package game.character.select

import app.api.error.RetrofitError

// Option list events
sealed class OptionsState {
    data class Loading(val value: Any?) : OptionsState()

    data class Data(val value: Any?) : OptionsState()

    data class Error(val error: RetrofitError?) : OptionsState()
}
