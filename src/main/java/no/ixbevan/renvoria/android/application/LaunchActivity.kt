package no.ixbevan.renvoria.android.application

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountOrgConsentsFragment
import no.ixbevan.renvoria.android.account.AccountOrgConsentsOrigin
import no.ixbevan.renvoria.android.application.WorkspaceRouterViewModel.NavigationEvent
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity

/**
 * Base of the splash screens: runs the one-time app initialization and opens whatever
 * [WorkspaceRouterViewModel] routes to. Subclasses start the router with their mode in
 * [initViewModel] and open their home screen in [handleDeepLink].
 */
abstract class LaunchActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: WorkspaceRouterViewModel

    abstract val splashBackgroundRes: Int

    /**
     * Opens the home screen with the pending deep link, or with this activity's intent when there
     * is none; the subclass clears the home navigation once it has done so.
     */
    abstract fun handleDeepLink(intent: Intent)

    /**
     * Whether this screen draws [splashBackgroundRes] itself while the router works.
     */
    open fun isSplashHeld() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so viewModelFactory is set before anything reads it.
        RenvoriaApplication.getComponentFor(this).injectLaunchActivity(this)
        super.onCreate(savedInstanceState)
        if (isSplashHeld()) {
            window.setBackgroundDrawableResource(splashBackgroundRes)
        }
        RenvoriaApplication.initializeOnLaunch(this)
        initViewModel()
    }

    open fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[WorkspaceRouterViewModel::class.java]
        AccountOrgConsentsFragment.registerResultCallback(supportFragmentManager, this) { viewModel.onOrgConsentsResult(it) }

        lifecycleScope.launch {
            // Each navigation is cleared once started, so the router moves on to Finalize.
            viewModel.uiState.flowWithLifecycle(lifecycle).collect { event ->
                when (event) {
                    is NavigationEvent.NavigateToDeeplink -> {
                        startActivity(event.pendingDeeplink)
                        viewModel.clearNavigatingToDeeplink()
                    }
                    is NavigationEvent.NavigateToOnboarding -> {
                        OnBoardingComposableActivity.start(this@LaunchActivity, intent.extras, event.pendingDeeplink)
                        viewModel.clearNavigatingToOnboarding()
                    }
                    is NavigationEvent.NavigateToProfileChooser -> {
                        ProfileChooserActivity.launch(this@LaunchActivity, pendingDeepLink = event.pendingDeeplink)
                        viewModel.clearNavigatingToProfileChooser()
                    }
                    is NavigationEvent.NavigateToHomeScreen -> handleDeepLink(event.pendingDeeplink ?: intent)
                    is NavigationEvent.NavigateToOrgConsentsDialog -> {
                        AccountOrgConsentsFragment.newInstance(event.orgId, null, true, AccountOrgConsentsOrigin.STARTUP)
                            .show(supportFragmentManager, AccountOrgConsentsFragment::class.java.canonicalName)
                        viewModel.dismissOrgConsentsDialog()
                    }
                    NavigationEvent.Finalize -> {
                        viewModel.onFinalized()
                        finish()
                    }
                    NavigationEvent.Idle -> {}
                }
            }
        }
    }
}
