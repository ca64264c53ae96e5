package jalrarel

import androidx.lifecycle.ViewModel
import app.creator.RenvoriaEditor
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import zendario.ZendaRioRepository

/**
 * View model of the AI creator (ZendaRioBottomSheet), shared with the dialogs it shows as child
 * fragments. Holds what those callers use: the creator mode, the fields AccountAnalyticsInjector
 * sets, and the dialogs' outcomes, which the screen reads from [dialogResults].
 */
class ZendaRioViewModel(val creatorMode: CreationOption) : ViewModel() {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var zendaRioRepository: ZendaRioRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    /** How a dialog shown by the creator was closed. */
    enum class DialogResult { LOADING_DISMISSED, PROMPT_ACTION, PROMPT_CLOSED, PROMPT_DISMISSED, UPSELL_CONFIRMED }

    private val _dialogResults = MutableSharedFlow<DialogResult>(extraBufferCapacity = 1)
    val dialogResults: SharedFlow<DialogResult> = _dialogResults.asSharedFlow()

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    /** The info dialog (InfoDialogFragment) was closed. */
    fun onLoadingDismissed() {
        _dialogResults.tryEmit(DialogResult.LOADING_DISMISSED)
    }

    /** The prompt's primary button was pressed. */
    fun onPromptAction() {
        _dialogResults.tryEmit(DialogResult.PROMPT_ACTION)
    }

    /** The prompt's secondary button was pressed. */
    fun onPromptClosed() {
        _dialogResults.tryEmit(DialogResult.PROMPT_CLOSED)
    }

    /** The prompt was cancelled by back press or an outside tap. */
    fun onPromptDismissed() {
        _dialogResults.tryEmit(DialogResult.PROMPT_DISMISSED)
    }

    /** The questions-added info dialog closed, by itself or by the user. */
    fun onUpsellConfirm() {
        _dialogResults.tryEmit(DialogResult.UPSELL_CONFIRMED)
    }
}
