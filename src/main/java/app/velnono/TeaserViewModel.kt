/*
 * Decides whether a kids-app teaser appears between picking a profile and handing that profile on
 * as a result. Selecting a profile from Idle goes straight to results for solo kids or when the
 * teaser has already been seen, and otherwise shows the teaser. Confirming the teaser either hands
 * over results or waits for onResume after an install choice. Once results are consumed, the UI
 * state returns to a non-teaser Idle.
 */
package app.velnono

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil

class TeaserViewModel : ViewModel() {
    @Inject
    lateinit var analytics: Analytics

    init {
        // Fills the injected analytics field through the application component when the view model
        // is constructed.
        RenvoriaApplication.getComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    private val state = MutableStateFlow<TeaserState>(TeaserState.Idle)

    val uiState: Flow<TeaserUiState> = state.map { it.toUiState() }

    fun onProfileSelected(profileId: String, isSoloKid: Boolean) {
        // Nothing sets Idle again, so only the first profile selection is acted on.
        if (state.value == TeaserState.Idle) {
            state.value = if (isSoloKid || KidsSharedPrefUtil.isShowedKidsAppTeaser()) {
                TeaserState.ProvideResults(profileId, false)
            } else TeaserState.ShowTeaser(profileId)
        }
    }

    fun markResultsConsumed() {
        state.value.let {
            // After this the UI state becomes Idle(false), so collectors stop seeing the profile
            // result.
            if (it is TeaserState.ProvideResults) state.value = it.copy(consumed = true)
        }
    }

    fun onTeaserConfirmed(installConfirmed: Boolean) {
        state.value.let {
            if (it is TeaserState.ShowTeaser) {
                // The flag is stored for both answers, before the state changes.
                KidsSharedPrefUtil.setShowedKidsAppTeaser(shouldShowAppTeaser = true)
                state.value =
                    if (installConfirmed) TeaserState.AwaitAppReturnTeaser(it.profileId) else TeaserState.ProvideResults(it.profileId, false)
            }
        }
    }

    fun onResume() {
        state.value.let {
            // When the screen resumes after an install choice, the same profile is handed over as
            // an unconsumed result.
            if (it is TeaserState.AwaitAppReturnTeaser) state.value = TeaserState.ProvideResults(it.profileId, false)
        }
    }

    /**
     * ShowTeaser and AwaitAppReturnTeaser both map to Idle(true), so the teaser UI stays up while
     * the screen waits for the user to return.
     */
    sealed class TeaserUiState {
        abstract fun isShowingTeaser(): Boolean

        data class Idle(val showTeaserUi: Boolean) : TeaserUiState() {
            override fun isShowingTeaser() = showTeaserUi
        }

        data class ProvideResults(val profileId: String) : TeaserUiState() {
            override fun isShowingTeaser() = false
        }
    }

    private sealed class TeaserState {
        abstract fun toUiState(): TeaserUiState

        data object Idle : TeaserState() {
            override fun toUiState() = TeaserUiState.Idle(false)
        }

        data class ShowTeaser(
            val profileId: String,
        ) : TeaserState() {
            override fun toUiState() = TeaserUiState.Idle(true)
        }

        data class AwaitAppReturnTeaser(
            val profileId: String,
        ) : TeaserState() {
            override fun toUiState() = TeaserUiState.Idle(true)
        }

        data class ProvideResults(
            val profileId: String,
            val consumed: Boolean,
        ) : TeaserState() {
            override fun toUiState(): TeaserUiState {
                return if (consumed) TeaserUiState.Idle(false) else TeaserUiState.ProvideResults(profileId)
            }
        }
    }
}
