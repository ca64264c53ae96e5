/*
 * Holds the folder screen's navigation state as a read-only StateFlow that starts as Idle and
 * becomes NavigateToFolder when a folder is chosen.
 */
package folders

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.kahoots.folders.FolderDto

class FolderViewModel : ViewModel() {

    @Inject
    lateinit var skinsRepository: SkinsRepository
    private val _stateFlow = MutableStateFlow<FolderUiState>(FolderUiState.Idle)
    val stateFlow = _stateFlow.asStateFlow()

    /**
     * Injection runs in init, so skinsRepository is set before any other member of the view model
     * can read it.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
    }

    fun navigateToFolder(folder: FolderDto) {
        // A request for the folder already held in the state is skipped.
        if (_stateFlow.value != FolderUiState.NavigateToFolder(folder)) {
            // The comparison above goes through NavigateToFolder's data-class equals, which
            // compares the FolderDto values.
            _stateFlow.value = FolderUiState.NavigateToFolder(folder)
        }

    }

}
