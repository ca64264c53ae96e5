/*
 * Collects the flow of auth message resource ids and sets the logged-out title from each one, with
 * the latest value replacing any unfinished update.
 */
package no.ixbevan.renvoria.android.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveStringResourcesCoroutine(private val activity: ProfileActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.presenter.authMessageResFlow.collectLatest { resId ->
            StringResourceTextUpdateCoroutine(activity).invokeWithResourceId(resId)
        }
    }
}
