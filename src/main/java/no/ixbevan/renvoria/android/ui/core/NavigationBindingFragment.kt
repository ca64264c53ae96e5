/*
 * Binding fragment for Navigation destinations that skips dependency injection and listens for
 * destination changes while its view exists. The back callback is enabled only when the current
 * destination equals destinationId, and reaching that destination calls onDestinationReached. Back
 * presses are then handled by finishIfCurrent.
 */
package no.ixbevan.renvoria.android.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ui.widgets.finishIfCurrent

abstract class NavigationBindingFragment<V : ViewBinding> : BaseBindingFragment<V>() {

    protected abstract val destinationId: Int

    override fun enableDependencyInjection() = false

    override fun onBackButtonPressed() {
        finishIfCurrent(destinationId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Added after super has built the view; the controller calls the listener right away if a
        // destination is current, so the back state is set at once.
        findNavController().addOnDestinationChangedListener(navigationListener)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the add in onCreateView, so each view lifetime registers exactly one
        // listener.
        findNavController().removeOnDestinationChangedListener(navigationListener)
    }

    private val navigationListener =
        NavController.OnDestinationChangedListener { _, destination: NavDestination, _ ->
            val shouldSelfScopeTheBackButton = destination.id == destinationId
            // Away from this destination the callback is disabled, so this fragment stops
            // consuming back presses.
            toggleSystemBackButton(shouldSelfScopeTheBackButton)

            if (shouldSelfScopeTheBackButton) {
                onDestinationReached()
            }
        }

    open fun onDestinationReached() {}
}
