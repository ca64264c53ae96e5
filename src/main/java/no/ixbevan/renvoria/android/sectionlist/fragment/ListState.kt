/*
 * The two no-result screens: a text message, or a call to action.
 */
package no.ixbevan.renvoria.android.sectionlist.fragment

sealed class ListState {
    class TextState(val text: String) : ListState()
    object EmptyState : ListState()
}
