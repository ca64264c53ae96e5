/*
 * Base for the app's activities. It swaps fragments into a container with optional animation and
 * back-stack clearing, and shows a loading dialog either at once or after a cancellable delay. It
 * forwards legacy activity results to registered listeners and routes the newer launcher's results
 * to onLaunchActivityResult. On create it sets window insets and locale layout direction before
 * super.onCreate, then builds the dialog helper that back presses consult. Activities other than
 * LaunchActivity are passed to redirectIfRestricted.
 */
package no.ixbevan.renvoria.android.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.renvoria.kids.R
import app.dialogs.DraftDialogController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.application.LaunchActivity
import no.ixbevan.renvoria.android.ui.core.ActivityLauncher
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
import androidx.activity.result.ActivityResult
import app.media2.ActivityResultData
import utils.applyWindowInsets
import app.api.redirectIfRestricted

abstract class BaseActivity : AppCompatActivity() {

    private var baseContextWrappingDelegate: AppCompatDelegate? = null

    internal lateinit var dialogHelper: DraftDialogController

    open val forceLandscape = false

    /**
     * Listeners are matched by reference on removal, so the same lambda instance that was added
     * must be passed to remove it.
     */
    private val activityResultListeners = ArrayList<(ActivityResultData) -> Unit>()

    private var progressDialog: RenvoriaDialog? = null
    /**
     * Holds the pending delayed show, so that a later show or a dismiss can cancel it before the
     * dialog appears.
     */
    private var progressDialogDelayJob: Job? = null
    private var activityLaunchObserver: ActivityLauncher? = null

    open fun onLaunchActivityResult(result: ActivityResult) {}

    fun addActivityResultListener(listener: (ActivityResultData) -> Unit) {
        activityResultListeners += listener
    }

    fun removeActivityResultListener(listener: (ActivityResultData) -> Unit) {
        activityResultListeners -= listener
    }

    fun commitFragment(
        fragment: BaseResultFragment,
        enter: Int = R.anim.slide_in_right,
        exit: Int = R.anim.slide_out_left,
        popEnter: Int = R.anim.slide_in_left,
        popExit: Int = R.anim.slide_out_right,
        addToBackStack: Boolean = true,
        clearBackStack: Boolean = false,
        containerId: Int = R.id.fragmentContainer
    ) {
        replaceFragment(
            fragment,
            addToBackStack,
            clearBackStack,
            containerId
        ) { it.setCustomAnimations(enter, exit, popEnter, popExit) }
    }

    fun commitFragmentWithoutAnimation(
        fragment: BaseResultFragment,
        addToBackStack: Boolean = true,
        containerId: Int = R.id.fragmentContainer
    ) {
        replaceFragment(fragment, addToBackStack, false, containerId)
    }

    private fun replaceFragment(
        fragment: BaseResultFragment,
        addToBackStack: Boolean = true,
        clearBackStack: Boolean = false,
        containerId: Int = R.id.fragmentContainer,
        transactionBlock: ((FragmentTransaction) -> Unit)? = null
    ) {
        // The fragment class's canonical name is used as its tag, so the back-stack clearing below
        // can look fragments up with findFragmentByTag.
        val idString = fragment::class.java.canonicalName
        val transaction = supportFragmentManager.beginTransaction()
            .apply { transactionBlock?.invoke(this) }

        // The animation block has already been applied to the transaction by this point, so the
        // removals below are animated as well.
        if (clearBackStack) {
            supportFragmentManager.popBackStack()
            for (i in (supportFragmentManager.backStackEntryCount - 1) downTo 0) {
                // Reads entry i, so each pass of the loop looks up that entry's name.
                supportFragmentManager.findFragmentByTag(supportFragmentManager.getBackStackEntryAt(i).name)?.let { fragmentToRemove ->
                    transaction.remove(fragmentToRemove)
                }
            }
        }

        transaction.replace(containerId, fragment, idString)
        // A null back-stack name is used here, so popBackStack() pops one entry at a time.
        if (addToBackStack) transaction.addToBackStack(null)
        // This commits even after the activity's state has been saved, in which case the change
        // may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    /**
     * With the 500 ms default, a dismissProgressDialog call made 300 ms after this one cancels the
     * job, so the dialog never appears.
     */
    fun showProgressDialogWithDelay(text: String = "", delayInMillis: Long = 500) {
        progressDialogDelayJob?.cancel()
        progressDialogDelayJob = lifecycleScope.launch {
            delay(delayInMillis)
            showProgressDialog(text)
        }
    }

    fun showProgressDialog(text: String = "") {
        // The existing dialog is reused but re-initialised, and a fresh loading view is added on
        // every call.
        if (progressDialog == null) {
            progressDialog = RenvoriaDialog(this)
        }
        progressDialog?.init(null, null, RenvoriaDialog.DialogType.LOADING_GENERIC)
        val loadingView = LayoutInflater.from(this)
            .inflate(R.layout.layout_loading_generic, progressDialog?.dialogView, false)
        // A blank text, including the default "", falls back to the generic loading string.
        loadingView.findViewById<TextView>(R.id.text)?.text = if (text.isBlank()) getString(R.string.loading) else text
        progressDialog?.setCloseButtonVisibility(View.GONE)
        progressDialog?.addContentView(loadingView)
        progressDialog?.present(true)
    }

    /**
     * The dialog is set to null after dismissal so the next show creates a new one.
     */
    fun dismissProgressDialog() {
        progressDialogDelayJob?.cancel()
        progressDialogDelayJob = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * The wrapping delegate is created once and cached, so every call returns the same instance.
     */
    override fun getDelegate(): AppCompatDelegate {
        if (baseContextWrappingDelegate == null) {
            baseContextWrappingDelegate = BaseContextWrappingDelegate(super.getDelegate())
        }
        return baseContextWrappingDelegate!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Insets and layout direction are applied before super.onCreate, so they are in place
        // before any content view is set.
        applyWindowInsets(true, false)

        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        super.onCreate(savedInstanceState)
        dialogHelper = DraftDialogController(this)

        // LaunchActivity is skipped here, and every other activity passes its
        // shouldLaunchHomeIfFirstActivity answer on.
        if (this !is LaunchActivity) {
            redirectIfRestricted(shouldLaunchHomeIfFirstActivity())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending delayed show as well, so its coroutine cannot try to present a
        // dialog for a destroyed activity.
        dismissProgressDialog()
    }

    protected fun initializeActivityResultLauncher() {
        // This must be called before launchActivityForResult, since the launch is silently skipped
        // while the observer is still null.
        activityLaunchObserver = ActivityLauncher("start_activity_for_result_key", this, this)
        activityLaunchObserver?.setResultListener { onLaunchActivityResult(it) }
    }

    protected fun launchActivityForResult(intent: Intent) {
        activityLaunchObserver?.launch(intent)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each registered listener receives the same ActivityResultData, in the order it was
        // added.
        if (activityResultListeners.size > 0) {
            ActivityResultData(requestCode, resultCode, data)
                .run {
                    activityResultListeners.forEach { it.invoke(this) }
                }
        }
    }

    override fun onBackPressed() {
        // An open dialog from the dialog helper takes the back press, so the press closes that
        // dialog instead of leaving the screen.
        if (dialogHelper.isDialogShowing) {
            dialogHelper.dismissDialog()
        } else {
            super.onBackPressed()
        }
    }

    open fun shouldLaunchHomeIfFirstActivity() = true

    protected fun popBackStack() {
        // When one entry or none is left, the activity finishes instead, so the last fragment is
        // never popped out of the container.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    open fun sendActionToActivity(actionId: Int) {}
}
