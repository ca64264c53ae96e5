/*
 * Returns the owner activity's default view model factory on every invocation.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducerAlt(
    val owner: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
