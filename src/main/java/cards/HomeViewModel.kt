/*
 * Holds home-screen state in a MutableStateFlow and exposes it as a flow of actions, translating
 * each state into its action as it is collected. The only state, InitialState, maps to NoAction.
 * The account evaluator is injected from the application component during construction.
 */
package cards

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import javax.inject.Inject

class HomeViewModel : ViewModel() {

  private sealed class HomeState {
    object InitialState : HomeState() {
      override fun getAction(): HomeAction = HomeAction.NoAction
    }

    abstract fun getAction(): HomeAction
  }

  sealed class HomeAction {
    object NoAction : HomeAction()
  }

  @Inject
  lateinit var accountOrgAccessEvaluator: AccountOrgAccessEvaluator

  private val stateFlow = MutableStateFlow<HomeState>(HomeState.InitialState)
  private val uiFlow: Flow<HomeAction> = MappedStateFlow(stateFlow)

  init {
    // Runs in init, so accountOrgAccessEvaluator is set before the constructor returns.
    RenvoriaApplication.Companion.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
  }

  // Maps each emitted state to the action it stands for
  private class MappedStateFlow(private val source: Flow<HomeState>) : Flow<HomeAction> {
    /**
     * Cold wrapper: each collector subscribes to stateFlow separately. Because StateFlow replays
     * its current value, a collector first receives the action for the current state.
     */
    override suspend fun collect(collector: FlowCollector<HomeAction>) {
      source.collect(MappedCollector(collector))
    }

    private class MappedCollector(private val collector: FlowCollector<HomeAction>) : FlowCollector<HomeState> {
      override suspend fun emit(value: HomeState) {
        collector.emit(value.getAction())
      }
    }
  }
}
