/*
 * Base for dialog fragments: it applies the RenvoriaDialogs theme and sets whether the dialog
 * window fits system windows. When the dialog is a ComponentDialog, it routes system back presses
 * to onBackButtonPressed, which by default dismisses. Once the view is created, it stores the
 * hosting activity and calls initializeViews, or it dismisses itself when no activity is attached.
 * A listener can be told of each dismissal, and subclasses can color the status bar or turn back
 * handling off.
 */
package no.ixbevan.renvoria.android.ui.core

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import app.ui.isLightColor
import com.renvoria.kids.R

abstract class BaseDialogFragment : DialogFragment() {
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Read in onCreateDialog, so an overriding subclass must have its value ready before the
     * dialog is created; false lets content draw behind the system bars.
     */
    protected open var fitsSystemWindows = false

    /**
     * Set only in onViewCreated when an activity is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityReference: AppCompatActivity
        private set

    override fun getTheme(): Int = R.style.RenvoriaDialogs

    val isShowing get() = dialog?.isShowing ?: false

    abstract fun initializeViews(view: View, savedInstanceState: Bundle?)

    open fun onBackButtonPressed() {
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.run {
                WindowCompat.setDecorFitsSystemWindows(this, fitsSystemWindows)
            }
            (this as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
            activityReference = activity as AppCompatActivity
            initializeViews(view, savedInstanceState)
        } else {
            dismissAllowingStateLoss()
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    protected fun setStatusBarColorIntConsideringContentsColor(@ColorInt color: Int) {
        dialog?.window?.let { window ->
            WindowInsetsControllerCompat(window, window.decorView).apply {
                // Dark status bar icons are requested on light colors so they stay readable
                // against the new background.
                isAppearanceLightStatusBars = isLightColor(color)
            }

            window.statusBarColor = color
        }
    }

    protected fun toggleSystemBackButton(isActive: Boolean) {
        // While disabled, the callback no longer consumes back presses, and the dispatcher passes
        // them to its other handlers.
        onBackPressedCallback.isEnabled = isActive
    }

    // Routes system back presses to onBackButtonPressed
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackButtonPressed()
        }
    }
}
