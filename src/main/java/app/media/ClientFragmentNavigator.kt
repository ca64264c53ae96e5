package app.media

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator as e0_2
import androidx.navigation.NavBackStackEntry as k_2
import androidx.navigation.NavOptions as y_2
import navigator.TransitionListener
import res.AnimResources
import androidx.navigation.fragment.FragmentNavigator as e_2
@e0_2.Name("fragment")
class ClientFragmentNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int,
    private val callback: TransitionListener
) : e_2(context, manager, containerId) {

    override fun navigate(entries: List<k_2>, navOptions: y_2?, navigatorExtras: e0_2.Extras?) {
        val enterAnim = AnimResources.enter
        val exitAnim = AnimResources.exit
        // Keeps the caller's pop-up target and single-top flags but always uses the client enter
        // and exit animations; -1 means no pop-up target.
        val clientNavOptions = y_2.Builder()
            .setEnterAnim(enterAnim)
            .setExitAnim(exitAnim)
            .setPopEnterAnim(enterAnim)
            .setPopExitAnim(exitAnim)
            .setPopUpTo(navOptions?.popUpToId ?: -1, navOptions?.isPopUpToInclusive() ?: false)
            .setLaunchSingleTop(navOptions?.shouldLaunchSingleTop() ?: false)
            .build()

        super.navigate(entries, clientNavOptions, navigatorExtras)
        // Runs after every navigation, matching the dismissal callback after every pop.
        callback.onTransitionForward()
    }

    override fun popBackStack(popUpTo: k_2, savedState: Boolean) {
        super.popBackStack(popUpTo, savedState)
        callback.onTransitionBack()
    }
}
