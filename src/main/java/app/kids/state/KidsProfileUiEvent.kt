/*
 * Seven data-free singleton events; since the class is sealed, an exhaustive when over it must
 * handle each one or add an else branch.
 */
package app.kids.state

/**
 * One-off events of KidsProfileViewModel for its screen.
 */
sealed class KidsProfileUiEvent {
    object Pending : KidsProfileUiEvent()
    object Ready : KidsProfileUiEvent()
    object Failed : KidsProfileUiEvent()
    object Idle : KidsProfileUiEvent()
    object Empty : KidsProfileUiEvent()
    object Hidden : KidsProfileUiEvent()
    object AvatarUpdateFailed : KidsProfileUiEvent()
}
