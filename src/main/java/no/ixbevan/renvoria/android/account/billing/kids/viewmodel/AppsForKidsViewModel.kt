/*
 * Drives a kids subscription screen by deriving the longest free trial from the incoming plan list
 * and turning button presses into navigation directions sent through navigateToDestinationEvent. A
 * private two-value state guards each handler. The learning-apps sheet opens only from idle, and
 * its back button acts only while the sheet is open. The action button is ignored while the sheet
 * shows.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.navigation.NavDirections
import events.ActionDispatcher
import app.navigation.AppsForKidsGraphDirections
import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData
import no.ixbevan.renvoria.android.account.billing.kids.fragment.AppsForKidsFragmentDirections

class AppsForKidsViewModel(
    val isSmallScreen: Boolean,
    subscriptionDetails: LiveData<List<SubscriptionData>>,
) : ViewModel() {

    private enum class State {
        IDLE,
        SHOWING_KIDS_LEARNING_APPS_BOTTOM_SHEET,
    }

    private var state = State.IDLE

    private val _navigateToDestinationEvent = ActionDispatcher<NavDirections>()
    val navigateToDestinationEvent: LiveData<NavDirections> = _navigateToDestinationEvent

    /**
     * Example: trials of 0, 7 and 14 days give 14. An empty list or one with no free trial yields
     * 0, so maxOf never runs on an empty list.
     */
    val trialLength: LiveData<Int> = subscriptionDetails.map { data ->
        if (data.none { it.hasFreeTrial }) {
            0
        } else {
            data.maxOf { it.getFreeTrialDays() }
        }
    }

    fun onActionButtonSelected() {
        // State is left unchanged, so each press while idle navigates again.
        if (state == State.IDLE) {
            _navigateToDestinationEvent.setValue(
                AppsForKidsFragmentDirections.actionAppsForKidsFragmentToChoosePlanGraph()
            )
        }
    }

    fun onExpandChildrenLearningSelected() {
        if (state == State.IDLE) {
            state = State.SHOWING_KIDS_LEARNING_APPS_BOTTOM_SHEET
            _navigateToDestinationEvent.setValue(
                AppsForKidsFragmentDirections.actionAppsForKidsFragmentToKidsWelveNiaFragment()
            )
        }
    }

    fun onKidsLearningsAppsBottomSheetFragmentBackButtonClicked() {
        // Returns to idle before popping to the graph root so the other handlers accept input
        // again.
        if (state == State.SHOWING_KIDS_LEARNING_APPS_BOTTOM_SHEET) {
            state = State.IDLE
            _navigateToDestinationEvent.setValue(
                AppsForKidsGraphDirections.actionPopUntilRoot()
            )
        }
    }
}
