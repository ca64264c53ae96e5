/*
 * Takes the place of the standard fragment navigator under the name "fragment", forcing the app's
 * enter and exit animations on every push and pop while keeping the caller's pop-up-to and
 * single-top choices. After each navigation it reports a forward transition to the
 * TransitionListener, and after each pop a backward one.
 */
package app.media

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import navigator.TransitionListener
import res.AnimResources
import androidx.navigation.fragment.FragmentNavigator
@Navigator.Name("fragment")
class ClientFragmentNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int,
    private val callback: TransitionListener
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        val enterAnim = AnimResources.enter
        val exitAnim = AnimResources.exit
        // Caller animations are discarded; without caller options, -1 with false means no
        // pop-up-to and single-top is off.
        val clientNavOptions = NavOptions.Builder()
            .setEnterAnim(enterAnim)
            .setExitAnim(exitAnim)
            .setPopEnterAnim(enterAnim)
            .setPopExitAnim(exitAnim)
            .setPopUpTo(navOptions?.popUpToId ?: -1, navOptions?.isPopUpToInclusive() ?: false)
            .setLaunchSingleTop(navOptions?.shouldLaunchSingleTop() ?: false)
            .build()

        super.navigate(entries, clientNavOptions, navigatorExtras)
        callback.onTransitionForward()
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        super.popBackStack(popUpTo, savedState)
        callback.onTransitionBack()
    }
}
