/*
 * Int function that ignores its argument and always returns 40.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

internal object TopSpacing40 : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return 40
    }
}
