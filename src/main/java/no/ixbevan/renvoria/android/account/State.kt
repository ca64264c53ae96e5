/*
 * Models the states of an account flow as a sealed class, so a when over State can cover every
 * case; each step in between carries its UiData, and Finalized records only whether the account
 * changed.
 */
package no.ixbevan.renvoria.android.account

sealed class State {

    object Initializing : State()

    data class Idle(val data: UiData) : State()

    data class Authenticating(val data: UiData) : State()

    data class ObtainingProfiles(val data: UiData) : State()

    data class StartingAuthentication(val data: UiData) : State()

    data class LoadingOrgLogo(val data: UiData) : State()

    data class AnimatingEntry(val data: UiData) : State()

    data class Finalized(val accountChanged: Boolean) : State()
}
