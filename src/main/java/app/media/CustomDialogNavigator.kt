package app.media

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.navigation.e0_2
import androidx.navigation.y_2
import resources.AnimResources
import resources.Styleable

@e0_2.b_2("custom-dialog")
class CustomDialogNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val callback: BaseActivity
) : e0_2<CustomDialogNavigator.CustomDialogDestination>() {

    /**
     * Holds one back-stack entry name per open dialog, in opening order; saved and restored with
     * the navigator state.
     */
    private val backStack = ArrayList<String>()

    override fun h(savedState: Bundle) {
        val stack = savedState.getStringArrayList("custom_dialog_stack")
        // With no saved stack the current entries are kept.
        if (stack != null) {
            backStack.clear()
            backStack.addAll(stack)
        }
    }

    override fun i(): Bundle {
        return Bundle().apply {
            putStringArrayList("custom_dialog_stack", backStack)
        }
    }

    override fun k(): Boolean {
        // Popping is refused once the manager has saved its state or when no dialog is open.
        if (fragmentManager.Z0() || backStack.isEmpty()) {
            return false
        }
        val tag = backStack.last()
        // Inclusive pop removes the newest dialog and anything added above it.
        fragmentManager.p1(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        callback.onDialogDismissed()
        return true
    }

    override fun a(): CustomDialogDestination = CustomDialogDestination(this)

    override fun d(
        destination: CustomDialogDestination,
        args: Bundle?,
        navOptions: y_2?,
        navigatorExtras: e0_2.a_2?
    ): androidx.navigation.r_2? {
        // No transaction can run after the manager has saved its state, so navigation is dropped.
        if (fragmentManager.Z0()) {
            return null
        }

        // A class name starting with a dot is relative to the app package, e.g. ".Foo" becomes
        // "<package>.Foo". An empty name throws here.
        val classFinalName = if (destination.fragmentClassName[0] == '.') {
            context.packageName + destination.fragmentClassName
        } else {
            destination.fragmentClassName
        }

        val fragment = fragmentManager.fragmentFactory
            .instantiate(context.classLoader, classFinalName)
        fragment.arguments = args

        // Names follow stack depth, e.g. the third open dialog is "custom_dialog_2".
        val name = "custom_dialog_${backStack.size}"
        backStack.add(name)
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(AnimResources.enter, AnimResources.exit, AnimResources.enter, AnimResources.exit)
        ft.b(containerId, fragment)
        ft.g(name)
        ft.v(true)
        ft.h()

        callback.onDialogShown()

        return destination
    }

    class CustomDialogDestination(fragmentNavigator: e0_2<*>) : androidx.navigation.r_2(fragmentNavigator) {

        lateinit var fragmentClassName: String
            private set

        override fun t(context: Context, attrs: AttributeSet) {
            super.t(context, attrs)

            val array = context.resources.obtainAttributes(attrs, Styleable.customDialog)
            // A destination without a class name fails at inflation rather than at navigation.
            fragmentClassName = requireNotNull(array.getString(Styleable.customDialogClassName)) { "Custom dialog requires fragment class name" }
            array.recycle()
        }
    }

    private companion object
}
