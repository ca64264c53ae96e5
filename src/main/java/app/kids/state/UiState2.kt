/*
 * Lists the fixed UI states as singleton objects, each with no data.
 */
package app.kids.state

sealed class UiState2 {
    object Idle : UiState2()
    object Loading : UiState2()
    object Ready : UiState2()
    object Failed : UiState2()
    object Empty : UiState2()
    object Hidden : UiState2()
    object Pending : UiState2()
}
