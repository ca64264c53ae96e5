package no

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Resumes with the first Renvoria of the list, or null when it is empty.
 */
internal class GroupsListener(private val continuation: CancellableContinuation<Renvoria?>) : ValueCallback2<Any?> {
    override fun onValue(value: Any?) {
        resumeWithGroups(value as List<Renvoria>)
    }
    fun resumeWithGroups(list: List<Renvoria>) {
        continuation.resume(list.firstOrNull())
    }
}
