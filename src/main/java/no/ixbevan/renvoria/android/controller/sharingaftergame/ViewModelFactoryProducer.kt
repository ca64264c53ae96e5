/*
 * Supplies the owner activity's default ViewModelProvider.Factory each time it is invoked.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    val owner: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
