/*
 * Pairs an optional event bundle with an optional data update, both null by default.
 */
package bratero

data class QuameRelUiState(
    val onUiEvent: QuameRelUiEvent? = null,
    val onUpdateQuameRelData: QuameRelData? = null
)
