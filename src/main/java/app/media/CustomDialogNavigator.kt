/*
 * Navigator named "custom-dialog" that adds destination fragments over the container with plain
 * transactions, tracking them in its own list of tags instead of the fragment manager's back
 * stack. navigate builds the fragment from the destination's class name, tags and adds it, then
 * reports a forward transition; popBackStack removes the newest tagged fragment and reports a
 * backward one. The tag list is saved and restored with navigator state so pops still find their
 * fragments after recreation.
 */
package app.media

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.NavOptions
import navigator.TransitionListener
import res.AnimResources
import res.Styleable

@Navigator.Name("custom-dialog")
class CustomDialogNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val callback: TransitionListener
) : Navigator<CustomDialogNavigator.CustomDialogDestination>() {

    /**
     * Tags of the added dialogs, oldest first; the last entry is the next one popped.
     */
    private val backStack = ArrayList<String>()

    override fun onRestoreState(savedState: Bundle) {
        val stack = savedState.getStringArrayList("custom_dialog_stack")
        if (stack != null) {
            backStack.clear()
            backStack.addAll(stack)
        }
    }

    override fun onSaveState(): Bundle {
        return Bundle().apply {
            putStringArrayList("custom_dialog_stack", backStack)
        }
    }

    override fun popBackStack(): Boolean {
        // After state is saved a commit would throw, so nothing is done; false also tells the
        // caller nothing was popped.
        if (fragmentManager.isStateSaved || backStack.isEmpty()) {
            return false
        }
        val tag = backStack.removeAt(backStack.lastIndex)
        // The newest dialog is removed by its tag: the fragment manager's back stack belongs to the
        // fragment navigator, which rejects any fragment it did not add there.
        fragmentManager.findFragmentByTag(tag)?.let {
            fragmentManager.beginTransaction().setCustomAnimations(AnimResources.enter, AnimResources.exit).remove(it).commit()
        }
        callback.onTransitionBack()
        return true
    }

    override fun createDestination(): CustomDialogDestination = CustomDialogDestination(this)

    override fun navigate(
        destination: CustomDialogDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): androidx.navigation.NavDestination? {
        // Returning null reports that no navigation took place, leaving the tag list untouched.
        if (fragmentManager.isStateSaved) {
            return null
        }

        // A leading dot marks a name relative to the app package; for example ".ui.Sheet" becomes
        // packageName + ".ui.Sheet".
        val classFinalName = if (destination.fragmentClassName[0] == '.') {
            context.packageName + destination.fragmentClassName
        } else {
            destination.fragmentClassName
        }

        val fragment = fragmentManager.fragmentFactory
            .instantiate(context.classLoader, classFinalName)
        fragment.arguments = args

        // Tags come from the current stack size, so with two entries the new one is
        // custom_dialog_2, and after a pop the freed tag is reused.
        val name = "custom_dialog_${backStack.size}"
        backStack.add(name)
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(AnimResources.enter, AnimResources.exit, AnimResources.enter, AnimResources.exit)
        ft.add(containerId, fragment, name)
        ft.setReorderingAllowed(true)
        ft.commit()

        callback.onTransitionForward()

        return destination
    }

    class CustomDialogDestination(fragmentNavigator: Navigator<*>) : androidx.navigation.NavDestination(fragmentNavigator) {

        lateinit var fragmentClassName: String
            private set

        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)

            val array = context.resources.obtainAttributes(attrs, Styleable.customDialog)
            // Graph inflation fails at once if the class name attribute is missing.
            fragmentClassName = requireNotNull(array.getString(Styleable.customDialogClassName)) { "Custom dialog requires fragment class name" }
            array.recycle()
        }
    }

    private companion object
}
