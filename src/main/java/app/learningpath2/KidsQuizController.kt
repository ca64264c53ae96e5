/*
 * Drives the step that saves a new kids profile from a name, age, avatar and quiz answers. It
 * holds a VelnoNoViewModel built from those values in the fragment's ViewModelStore. start begins
 * collecting the view model's side effects and then asks it to handle its state. Errors open a
 * retry dialog that calls handleState again. StartAnimations passes the returned profile id to
 * onInsertionHandled and then clears that effect.
 */
package app.learningpath2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.alerts.DialogBuilder
import app.velnono.VelnoNoViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory

class KidsQuizController(
    val name: String,
    age: Int,
    avatar: String,
    answers: Array<VelnoNoViewModel.VelnoNoData>,
    private val fragment: BaseResultFragment,
    private val activity: AppCompatActivity,
    private val onInsertionHandled: (insertedLabel: String) -> Unit
) {
    private val owner = lazy(LazyThreadSafetyMode.NONE) {
        fragment as ViewModelStoreOwner
    }

    private val viewModelLazy = fragment.createViewModelLazy(
        viewModelClass = VelnoNoViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        extrasProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            GenericViewModelFactory {
                // These constructor values are used only when the fragment's store has no
                // VelnoNoViewModel yet. An existing instance keeps the data it was first created
                // with.
                VelnoNoViewModel(
                    name = name,
                    age,
                    avatar,
                    answers
                )
            }
        }
    )
    private fun requireViewModel() = viewModelLazy.value

    /**
     * Holds the error whose dialog is currently open. An emitted error that equals it is ignored,
     * so a repeated emission does not stack dialogs. It is reset on retry so the same error can
     * show again later.
     */
    private var shownError: VelnoNoViewModel.SideEffect.Error? = null

    /**
     * Reading this during construction creates or fetches the view model immediately. The fragment
     * therefore has to provide its ViewModelStore by the time the controller is built.
     */
    private val analytics = requireViewModel().analytics

    private fun collectState() {
        // Unlike the avatar picker, collection is tied to the fragment's own lifecycle rather than
        // its view lifecycle, and it pauses while the fragment is below STARTED.
        fragment.lifecycleScope.launch {
            requireViewModel().stateFlow
                .flowWithLifecycle(fragment.lifecycle)
                .collectLatest { sideEffect ->
                    when (sideEffect) {
                        is VelnoNoViewModel.SideEffect.Error -> if (sideEffect != shownError) {
                            shownError = sideEffect
                            // If the error carries no details, status code 0 is passed to the
                            // dialog.
                            showErrorDialog(sideEffect.getError()?.errorCode ?: 0) {
                                shownError = null
                                requireViewModel().handleState()
                            }
                        }

                        VelnoNoViewModel.SideEffect.Idle -> {}
                        is VelnoNoViewModel.SideEffect.StartAnimations -> {
                            // The profile id goes to the caller. The effect is cleared at once so
                            // it does not fire a second time.
                            onInsertionHandled.invoke(sideEffect.getProfileId())

                            requireViewModel().clearStartAnimations()
                        }
                    }
                }
        }
    }

    private fun showErrorDialog(statusCode: Int, onRetry: () -> Unit) {
        DialogBuilder.showRetryError(
            activity = activity,
            statusCode = statusCode,
            onBackPressed = { activity.finish() },
            onTryAgainClicked = onRetry
        )
    }


    fun start() {
        // Collection is launched before handleState so a collector is already in place for
        // whatever that call produces.
        collectState()
        requireViewModel().handleState()
    }

}
