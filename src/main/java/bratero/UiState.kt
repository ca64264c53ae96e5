package bratero

/**
 * Both fields are nullable; null means nothing to send or update.
 */
data class UiState(
    val onUiEvent: UiEvent? = null,
    val onUpdateQuameRelData: QuameRelData? = null
)
