/*
 * Base activity that owns a view binding supplied by its subclass. onCreate creates the binding,
 * sets its root as the content view and only then calls initializeViews, so subclasses can use
 * viewBinding there. Reading viewBinding or calling withViewBinding before onCreate throws,
 * because the backing field is lateinit. The remaining helpers draw the window edge to edge, pick
 * light or dark system bar icons from the dark mode setting, and pad a view by the system bar
 * insets.
 */
package no.ixbevan.renvoria.android.common

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.android.addInsetListener
import app.android.hideSystemBars
import app.android.isDarkMode
import app.android.setNavigationBarColor
import app.android.setStatusBarColor
import javax.inject.Inject

abstract class BaseBindingActivity<T : androidx.viewbinding.ViewBinding> : BaseActivity() {
    private lateinit var _viewBinding: T

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    abstract fun initializeViews(savedInstanceState: Bundle?)
    abstract fun setViewBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initializeViews, which both use it.
        _viewBinding = setViewBinding()
        setContentView(_viewBinding.root)
        initializeViews(savedInstanceState)
    }

    /**
     * Draws behind the system bars, uses light bar styling when not in dark mode, and then re-pads
     * the view on every inset update.
     */
    fun showFullScreen(view: View, applyBottomPadding: Boolean = true) {
        setEdgeToEdge()
        view.setStatusBarColor(window, isLight = !isDarkMode())
        view.setNavigationBarColor(window, isLight = !isDarkMode())

        view.addInsetListener { insets, top, bottom ->
            applyPadding(view, applyBottomPadding, insets, top, bottom)
        }
    }

    val viewBinding: T
        get() = _viewBinding

    protected fun addActivityInjection() {
        dagger.android.AndroidInjection.inject(this)
    }

    protected fun withViewBinding(block: (T) -> Unit) {
        block(_viewBinding)
    }

    protected fun updateSystemBars() {
        viewBinding.root.setStatusBarColor(window, isLight = !isDarkMode())
        viewBinding.root.setNavigationBarColor(window, isLight = !isDarkMode())
    }

    protected fun setFullScreen() {
        setEdgeToEdge()
        hideSystemBars()
    }

    protected fun setEdgeToEdge() {
        // With decor fitting off, content extends under the status and navigation bars, and the
        // views must handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    private fun applyPadding(view: View, applyBottomPadding: Boolean, insets: WindowInsetsCompat, top: Int, bottom: Int) {
        // Padding is changed only when it differs, so repeated inset dispatches with equal values
        // cause no relayout. With bottom padding disabled, only a top mismatch counts and the
        // existing bottom padding is kept.
        val shouldApplyTop = view.paddingTop != top
        val shouldApplyBottom = applyBottomPadding && view.paddingBottom != bottom

        if (shouldApplyTop || shouldApplyBottom) {
            view.setPaddingRelative(
                view.paddingStart,
                top,
                view.paddingEnd,
                if (applyBottomPadding) bottom else view.paddingBottom
            )
        }
    }

    protected fun hideSystemBars() {
        viewBinding.root.hideSystemBars()
    }
}
