/*
 * Orders expirable items by ascending deadline; null deadlines sort first.
 */
package app.syvavel

import app.invitations.Expirable

class DeadlineComparator : Comparator<Expirable> {
    override fun compare(e1: Expirable, e2: Expirable): Int =
        compareValues(e1.deadline, e2.deadline)
}
