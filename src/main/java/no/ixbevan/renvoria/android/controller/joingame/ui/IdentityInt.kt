/*
 * Int function that returns its argument unchanged, so 7 gives 7.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

internal object IdentityInt : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return it
    }
}
