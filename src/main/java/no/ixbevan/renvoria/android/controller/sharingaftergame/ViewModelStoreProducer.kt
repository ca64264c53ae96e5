/*
 * Supplies the owner activity's ViewModelStore, scoping view models to that activity.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    val owner: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
