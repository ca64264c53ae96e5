/*
 * Wraps subclass content in a dialog-style layout tied to one navigation destination: createView
 * supplies the child, which goes into the binding's content container. The enter transition is
 * held until the first global layout. While the view exists, a destination listener turns the
 * system back button on only when the current destination is getDestinationId(). Back presses and
 * taps on the root close the screen through finishIfCurrent.
 */
package app.media

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import app.ui.runOnNextGlobalLayout
import app.ui.widgets.finishIfCurrent
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import androidx.navigation.fragment.NavHostFragment
import ui.binding.DialogBinding

abstract class BaseNavigationFragment : BaseResultFragment() {

    /**
     * Uptime when the first layout pass after view creation ran; null until then.
     */
    private var shownAtMillis: Long? = null

    override fun enableDependencyInjection(): Boolean = false

    override fun onBackButtonPressed() {
        finishIfCurrent(getDestinationId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Released by startPostponedEnterTransition after the first layout, so the transition runs
        // only once the child has been measured and placed.
        postponeEnterTransition()

        val binding = DialogBinding.inflate(inflater)
        val child = createView(inflater, binding, savedInstanceState)
        binding.contentContainer.addView(child)

        binding.root.runOnNextGlobalLayout {
            shownAtMillis = SystemClock.uptimeMillis()
            startPostponedEnterTransition()
        }
        // Clicks that reach the root rather than the content ask to close; subclasses can change
        // this by overriding requestClose.
        binding.root.setOnClickListener {
            requestClose()
        }

        val navController = NavHostFragment.findNavController(this)
        // Added here and removed in onDestroyView, so the listener lives exactly as long as the
        // view.
        navController.addOnDestinationChangedListener(navigationListener)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val navController = NavHostFragment.findNavController(this)
        navController.removeOnDestinationChangedListener(navigationListener)
    }

    abstract fun createView(inflater: LayoutInflater, parentViewBinding: DialogBinding, savedInstanceState: Bundle?): View

    open fun requestClose() {
        onBackButtonPressed()
    }

    protected abstract fun getDestinationId(): Int

    /**
     * Matches the new destination's id against this fragment's own, so back handling is enabled
     * only while this screen is the current one.
     */
    private val navigationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        toggleSystemBackButton(destination.id == getDestinationId())
    }
}
