/*
 * Ignores the index it is given and always returns 40.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

internal class FortyProvider : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return 40
    }
}
