package app.media

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.e0_2
import androidx.navigation.k_2
import androidx.navigation.y_2
import resources.AnimResources
import s4.e_2

@e0_2.b_2("fragment")
class ClientFragmentNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int,
    private val callback: BaseActivity
) : e_2(context, manager, containerId) {

    override fun e(entries: List<k_2>, navOptions: y_2?, navigatorExtras: e0_2.a_2?) {
        val enterAnim = AnimResources.enter
        val exitAnim = AnimResources.exit
        // Keeps the caller's pop-up target and single-top flags but always uses the client enter
        // and exit animations; -1 means no pop-up target.
        val clientNavOptions = y_2.a_2()
            .b(enterAnim)
            .c(exitAnim)
            .e(enterAnim)
            .f(exitAnim)
            .i(navOptions?.e() ?: -1, navOptions?.f() ?: false)
            .d(navOptions?.g() ?: false)
            .a()

        super.e(entries, clientNavOptions, navigatorExtras)
        // Runs after every navigation, matching the dismissal callback after every pop.
        callback.onDialogShown()
    }

    override fun j(popUpTo: k_2, savedState: Boolean) {
        super.j(popUpTo, savedState)
        callback.onDialogDismissed()
    }
}
