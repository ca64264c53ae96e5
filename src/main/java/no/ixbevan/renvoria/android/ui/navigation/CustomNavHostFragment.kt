/*
 * Hosts navigation inside a layout that has a bottom navigation bar and two fragment containers,
 * and connects two custom navigators to those containers. Each navigator gets a listener that
 * flips the forwardTransition flag of its own container, so the direction the navigator reports
 * sets the draw order there. The view binding lives from onCreateView until onDestroyView, and the
 * badge, menu, listener and bottom bar methods do nothing while it is null. runWhenViewReady lets
 * a caller queue one callback that runs in onViewCreated.
 */
package no.ixbevan.renvoria.android.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import transitions.SlideAnimator
import callbacks.VoidCallback
import com.google.android.material.navigation.NavigationBarView
import ui.binding.NavigationBinding
import app.media.ClientFragmentNavigator
import app.media.CustomDialogNavigator
import navigator.TransitionListener
import res.ColorResources
import com.renvoria.kids.R

class CustomNavHostFragment : NavHostFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: NavigationBinding? = null
    /**
     * Holds at most one callback; a later runWhenViewReady call made before the view exists
     * replaces the earlier one.
     */
    private var pendingReadyCallback: VoidCallback? = null

    /**
     * Updates the transition direction of the secondary fragment container.
     */
    private val secondaryTransitionListener = object : TransitionListener {
        override fun onTransitionForward() {
            binding?.secondFragment?.forwardTransition = true
        }

        override fun onTransitionBack() {
            binding?.secondFragment?.forwardTransition = false
        }
    }

    /**
     * Same as [secondaryTransitionListener] for the primary fragment container.
     */
    private val primaryTransitionListener = object : TransitionListener {
        override fun onTransitionForward() {
            binding?.firstFragment?.forwardTransition = true
        }

        override fun onTransitionBack() {
            binding?.firstFragment?.forwardTransition = false
        }
    }

    fun runWhenViewReady(listener: VoidCallback) {
        // Runs at once if the binding exists, which is already true between onCreateView and
        // onViewCreated; otherwise the callback waits for onViewCreated.
        if (binding != null) listener.invoke()
        else pendingReadyCallback = listener
    }

    fun setBadgeVisible(position: Int, visible: Boolean) {
        binding?.bottomNavigation?.getOrCreateBadge(position)?.apply {
            setVisible(visible)
            // getOrCreateBadge creates the badge on first use, and the background color is set
            // again on every call.
            setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.badgeBackground))
        }
    }

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container as parent; the fragment framework attaches the returned
        // root.
        binding = NavigationBinding.inflate(inflater)

        binding?.let { currentBinding ->
            currentBinding.bottomNavigation.setupWithNavController(navController)
            // Routes insets through applyInsetsToChildren, so each child of the root gets its own
            // copy and the root passes the insets on unchanged.
            currentBinding.root.setOnApplyWindowInsetsListener { _, insets -> applyInsetsToChildren(currentBinding, insets) }
        }

        // The !! cannot fail here, because binding was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dropping the queued callback here means it will not run against a later view.
        pendingReadyCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the queued callback once and clears it, so a later onViewCreated does not run it
        // again.
        pendingReadyCallback?.invoke()
        pendingReadyCallback = null
    }

    //endregion

    fun setItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener) {
        binding?.bottomNavigation?.setOnItemSelectedListener(listener)
    }

    fun setBottomBarVisible(visible: Boolean) {
        // Returns early when there is no view; the slide distance is the bar's current height.
        val bottomBar = binding?.bottomNavigation ?: return
        if (visible) {
            SlideAnimator.slideIn(bottomBar, SlideAnimator.SlideDirection.UP, bottomBar.height)
        } else {
            SlideAnimator.slideOut(bottomBar, SlideAnimator.SlideDirection.DOWN, bottomBar.height)
        }
    }

    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        // Registered after super, so both join the navigators that NavHostFragment sets up; the
        // dialog navigator drives firstFragment and the client fragment navigator drives
        // secondFragment, each with the listener for its container.
        navHostController.navigatorProvider.addNavigator(
            CustomDialogNavigator(requireContext(), childFragmentManager, R.id.firstFragment, primaryTransitionListener)
        )
        navHostController.navigatorProvider.addNavigator(
            ClientFragmentNavigator(requireContext(), childFragmentManager, R.id.secondFragment, secondaryTransitionListener)
        )
    }

    fun setBottomMenu(menuRes: Int) {
        binding?.bottomNavigation?.let { bottomNavigation ->
            bottomNavigation.menu.clear()
            // The menu is cleared first because inflateMenu adds items to the existing menu;
            // without the clear, items would pile up on each call.
            bottomNavigation.inflateMenu(menuRes)
        }
    }

    //region Insets

    companion object {

        /**
         * Kept in the companion and given the binding as a parameter; it passes a fresh copy of
         * the insets to each root child, whatever earlier children consume, and returns the
         * originals.
         */
        private fun applyInsetsToChildren(binding: NavigationBinding, insets: WindowInsets): WindowInsets {
            val root = binding.root
            for (i in 0 until root.childCount) {
                root.getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
            }
            return insets
        }
    }

    //endregion
}
