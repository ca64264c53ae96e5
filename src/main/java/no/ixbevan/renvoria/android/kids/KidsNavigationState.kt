/*
 * Screen states the kids navigation view model emits; HandleNavParam wraps the deep-link action
 * that is still waiting to be handled.
 */
package no.ixbevan.renvoria.android.kids

sealed interface KidsNavigationState {
    data object WaitingForInitialization : KidsNavigationState
    data class HandleNavParam(val navParam: KidsDeepLinkAction) : KidsNavigationState
    data object Idle : KidsNavigationState
    data object ShowPersonalAccountRequired : KidsNavigationState
}
