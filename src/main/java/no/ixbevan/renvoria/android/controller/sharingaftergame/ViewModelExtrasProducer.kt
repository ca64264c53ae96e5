/*
 * Supplies CreationExtras for a view model: the caller's producer when one is given, otherwise the
 * owner activity's default extras.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val owner: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
