/*
 * Base fragment that injects dependencies on attach unless a subclass opts out. Once the view
 * exists, it stores the host activity and registers a back callback bound to the view lifecycle.
 * Back presses go to onBackButtonPressed, which by default pops the back stack or finishes the
 * activity. Results of activities started with launchActivityForResult arrive in onActivityResult.
 */
package no.ixbevan.renvoria.android.ui.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseResultFragment : Fragment() {

    open fun enableDependencyInjection() = true

    fun finish() {
        // Pops only when an entry would remain: a count of 2 pops to 1, while a count of 1 or 0
        // finishes the activity.
        if (activityReference.supportFragmentManager.backStackEntryCount > 1) {
            activityReference.supportFragmentManager.popBackStack()
        } else {
            activityReference.finish()
        }
    }

    /**
     * Set in onViewCreated; finish and the default back handling throw if called before that.
     */
    lateinit var activityReference: AppCompatActivity
        private set

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    protected var isFragmentInitialized = false

    protected fun toggleSystemBackButton(enabled: Boolean) {
        onBackPressedCallback.isEnabled = enabled
    }

    open fun onBackButtonPressed() {
        finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) throw IllegalStateException("Fragment $this not attached to an activity.")
        activityReference = requireActivity() as AppCompatActivity
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for each new view.
        activityReference.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (enableDependencyInjection()) {
            AndroidSupportInjection.inject(this)
        }
    }

    // Routes system back presses to onBackButtonPressed
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButtonPressed()
            }
        }

    /**
     * Registered while the fragment is constructed, because registerForActivityResult must be
     * called before the fragment is created.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    protected fun launchActivityForResult(intent: Intent) {
        activityResultLauncher.launch(intent)
    }

    open fun onActivityResult(result: ActivityResult) { }
}
