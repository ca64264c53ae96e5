/*
 * Keeps a loading flag that startLoading and stopLoading set to true and false, starting as false.
 * The skins repository is injected from the application component when the view model is
 * constructed.
 */
package app.providers

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository

class SkinsViewModel : ViewModel() {
    /**
     * The field is filled by the inject call in init, so it must not be read before construction
     * finishes.
     */
    @Inject
    lateinit var skinsRepository: SkinsRepository

    /**
     * The flag starts as false and changes only through startLoading and stopLoading.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val loadEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val loadEventsFlow: Flow<Unit> = loadEvents

    init {
        // Field injection runs here because this class has no injected constructor.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
    }

    fun stopLoading() {
        loadingState.value = false
    }

    fun startLoading() {
        loadingState.value = true
    }
}
