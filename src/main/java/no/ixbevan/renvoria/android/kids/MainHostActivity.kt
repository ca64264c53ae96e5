/*
 * Hosts the kids area inside a nav host fragment with a bottom menu, driven by a view model that
 * turns deep-link actions and a personal-account request into states. Callers launch it with
 * start, or with startWithParams, which stores a KidsDeepLinkAction under "params" for the
 * view-model factory to read. Menu setup, destination listening and the first processNavParam call
 * wait until the nav host view is ready. Every handled state is followed by a matching reset call
 * on the view model. A second flow toggles the badge on the my-kids graph.
 */
package no.ixbevan.renvoria.android.kids

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renvoria.kids.R
import app.ui.binding.ActivityMainHostBinding
import app.media.CustomDialogNavigator
import kotlinx.coroutines.launch
import app.kids.ui.CannotUseAccountDialog
import app.kids.ui.MyKidsFragmentArgs
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.kids.parentarea.playlists.list.OpenPlaylistListSource
import no.ixbevan.renvoria.android.profile.ProfileViewUtil
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import no.ixbevan.renvoria.android.ui.navigation.CustomNavHostFragment
import app.navigation.GraphCreatePlaylistArgs
import app.navigation.GraphPlaylistListArgs

class MainHostActivity : BaseBindingActivity<ActivityMainHostBinding>() {
    companion object {
        /**
         * Only ids listed here can show the bottom bar. Any other destination id maps to null and
         * hides it.
         */
        private val destinations = mapOf(
            R.id.account_fragment to DestinationInfo(hasVisibleBottomNavigation = true),
            R.id.my_kids_fragment to DestinationInfo(hasVisibleBottomNavigation = true),
        )

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MainHostActivity::class.java))
        }

        fun startWithParams(activity: Activity, params: KidsDeepLinkAction) {
            val intent = Intent(activity, MainHostActivity::class.java)
            // The key "params" must match the one the view-model factory reads below.
            intent.putExtra("params", params)
            activity.startActivity(intent)
        }

        private data class DestinationInfo(val hasVisibleBottomNavigation: Boolean)
    }

    private val viewModel: KidsNavigationViewModel by viewModels {
        GenericViewModelFactory {
            // The action is null when the activity was launched through start instead of
            // startWithParams.
            KidsNavigationViewModel(intent?.getParcelableExtra<KidsDeepLinkAction>("params"))
        }
    }
    /**
     * Remembers the last sheet shown so that showDialog can close it before presenting a new one.
     */
    private var activeSheet: RenvoriaDialog? = null

    private val navHostFragment: CustomNavHostFragment by lazy {
        val currentNavHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CustomNavHostFragment
        currentNavHostFragment
    }

    private val navHost get() = navHostFragment
    private val accountManager get() = viewModel.accountManager
    val sessionStore get() = viewModel.quameRelManager
    val uiState get() = viewModel.createRenvoriaMenuUtil
    private val themeCode get() = viewModel.getThemeCode()

    override fun setViewBinding(): ActivityMainHostBinding =
        ActivityMainHostBinding.inflate(layoutInflater)

    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()

        // Deferred because setupScreen needs the nav controller and bottom menu, which exist only
        // once the nav host view is ready.
        navHost.runWhenViewReady { setupScreen() }

        ProfileViewUtil.showQuameRelMenu(this, accountManager, sessionStore, uiState, themeCode)

        lifecycleScope.launch {
            // flowWithLifecycle uses STARTED by default, so collection stops when the activity
            // drops below STARTED and starts again on return.
            viewModel.state
                .flowWithLifecycle(lifecycle)
                .collect { state -> handleEvent(state) }
        }

        lifecycleScope.launch {
            viewModel.anySubscriptionFlow
                .flowWithLifecycle(lifecycle)
                .collect { navHost.setBadgeVisible(R.id.graph_my_kids, it) }
        }
    }

    override fun onStop() {
        super.onStop()
        sessionStore.stopCollection()
    }

    private fun setupScreen() {
        inflateMenu()
        setupMenu()
        observeDestinations()
        // Runs last, after the destination listener is registered, so any navigation the deep link
        // triggers also updates bottom-bar visibility.
        viewModel.processNavParam()
    }

    private fun inflateMenu() {
        navHost.setBottomMenu(R.menu.menu_kids_settings)
    }

    private fun setupMenu() {
        navHost.setItemSelectedListener { onMenuItemSelected(it) }
    }

    private fun observeDestinations() {
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            val info = destinations[destination.id]

            // For example, account_fragment maps to true and shows the bar, while
            // settings_fragment is not in the map and hides it.
            navHost.setBottomBarVisible(info != null && info.hasVisibleBottomNavigation)
        }
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (navHost.navController.currentDestination is CustomDialogNavigator.CustomDialogDestination) {
            return false // Menu clicks are ignored while a dialog destination is shown
        }
        // The menu item id is used directly as the navigation target, so every entry in
        // menu_kids_settings must match a destination or graph id.
        navHost.navController.navigate(menuItem.itemId)
        return true
    }

    private fun showDialog() {
        activeSheet?.close()
        // The dialog receives closeSheet as its callback and passes itself back to be closed.
        val sheet = CannotUseAccountDialog(this, ::closeSheet)
        activeSheet = sheet
        sheet.present(false)
    }

    private fun closeSheet(sheet: RenvoriaDialog) {
        sheet.close()
    }

    private fun handleEvent(state: KidsNavigationState) {
        when (state) {
            // Neither state needs any UI work.
            KidsNavigationState.WaitingForInitialization -> {}
            KidsNavigationState.Idle -> {}
            is KidsNavigationState.HandleNavParam -> {
                handleUiAction(state.navParam)
                // Reset right after handling, so that a replayed latest value on re-collection
                // does not navigate a second time.
                viewModel.resetHandledNavParam()
            }
            KidsNavigationState.ShowPersonalAccountRequired -> {
                showDialog()
                // Cleared the same way as nav params, so the dialog is not presented again from
                // the same state.
                viewModel.resetPersonalAccountRequest()
            }
        }
    }

    private fun handleUiAction(navParam: KidsDeepLinkAction) {
        when (navParam) {
            is KidsDeepLinkAction.OpenPlaylistListForKid -> {
                navHost.navController.navigate(
                    R.id.graph_playlist_list,
                    GraphPlaylistListArgs(navParam.userId, navParam.source, true).toBundle(),
                )
            }
            KidsDeepLinkAction.OpenDefaultAction -> {
                navHost.navController.navigate(R.id.settings_fragment)
            }
            is KidsDeepLinkAction.OpenCreatePlaylist -> {
                // The order matters. The playlist list is opened first so that it sits beneath
                // create-playlist, and going back from creation lands on that kid's list.
                navHost.navController.navigate(
                    R.id.graph_playlist_list,
                    GraphPlaylistListArgs(navParam.userId, OpenPlaylistListSource.QUIZ_GAMES_CARD, true).toBundle(),
                )
                navHost.navController.navigate(
                    R.id.graph_create_playlist,
                    GraphCreatePlaylistArgs(preselectedChildProfileId = navParam.userId).toBundle(),
                )
            }
            is KidsDeepLinkAction.OpenMyKidsForLearningPath -> {
                // startLearningPath tells the my-kids screen to begin the learning path for the
                // given profile.
                navHost.navController.navigate(
                    R.id.graph_my_kids,
                    MyKidsFragmentArgs(startLearningPath = true, profileId = navParam.profileId).toBundle(),
                )
            }
        }
    }
}
