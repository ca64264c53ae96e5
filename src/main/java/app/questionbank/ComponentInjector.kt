/*
 * Gets a RenvoriaApi by having the application component inject the component field during
 * construction.
 */
package app.questionbank

import app.network2.RenvoriaApi
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import javax.inject.Inject

class ComponentInjector {
    @Inject
    lateinit var component: RenvoriaApi

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
    }
}
