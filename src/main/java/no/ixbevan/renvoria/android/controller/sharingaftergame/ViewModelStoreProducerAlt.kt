/*
 * Returns the owner activity's ViewModelStore on every invocation.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducerAlt(
    val owner: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
