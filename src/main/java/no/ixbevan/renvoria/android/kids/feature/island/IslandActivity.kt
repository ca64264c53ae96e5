/*
 * Runs the kids splash and profile-picking screen. IslandViewModel drives it in two ways: LiveData
 * states go through renderViewState to play the splash, the clouds and the logo-out animation, and
 * one-shot actions from a lifecycle-bound flow open dialogs, settings or the upgrade flow. Each
 * new profile list first picks profileLayoutMode from the device type, orientation and profile
 * count. Then it sizes the island, the logo, the clouds and the list from that mode. Intent extras
 * reach the view model through setPendingLaunch, both when it is created and on every new intent.
 */
package no.ixbevan.renvoria.android.kids.feature.island

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.island.SplashAnimations
import app.audio2.SoundManager
import app.ui.binding.ActivityIslandsBinding
import cards.RefreshableScreen
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.api.loadAnimationAsset
import app.api.loadImageResource
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.kids.MainHostActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.profile.SettingsActivity
import no.ixbevan.renvoria.android.ui.core.GenericViewModelFactory
import app.reaction.KidsDialogs
import app.reaction.KidsSettingsNavigator
import app.reaction.KidsScreen
import ui.profile.ProfileAdapter
import ui.profile.RecyclerViewProfileData
import app.ui.DeviceUtils
import app.ui.setPaddingBottom
import app.android.addInsetListener
import app.android.setGridLayoutManager
import app.android.setHorizontalLinearLayoutManager
import app.android.setNavigationBarColor
import app.android.setStartDrawable
import app.android.setStatusBarColor

class IslandActivity : BaseBindingActivity<ActivityIslandsBinding>() {

    /**
     * Read once, when the activity is constructed.
     */
    override val forceLandscape = KidsAppConfig.kidsModeEnabled

    /**
     * Handed to the account dialog as its sound manager and released in onDestroy.
     */
    private val accountManager = SoundManager(AppEdition.RENVORIA_KIDS)

    private var splashDismissed: Boolean = false
    /**
     * Holds the first non-zero measured island width; once set, the shown code never changes it,
     * so later logo resizes reuse it.
     */
    private var islandWidth = 0
    /**
     * Placeholder until the first profile list arrives and updateProfileLayout picks the real
     * mode.
     */
    private var profileLayoutMode: IslandClouds = IslandClouds.PhoneVerticalSmallIsland

    private lateinit var viewModel: IslandViewModel

    private val profilesAdapter = ProfileAdapter(
        ::onProfileSelected,
        { false },
    )

    /**
     * setupViewModel must run before observeViewModel and the click listener, because viewModel is
     * lateinit and reading it earlier throws.
     */
    override fun initializeViews(savedInstanceState: Bundle?) {
        setupEdgeToEdge()
        setupViewModel()
        bindStaticImages()
        observeViewModel()

        viewBinding.logo.loadImageResource(R.drawable.kids_splash_logo)
        viewBinding.profiles.adapter = profilesAdapter
        viewBinding.settingsButton.setOnClickListener { viewModel.prepareAgeGate() }
    }

    private fun observeViewModel() {
        viewModel.events.observe(this) { renderViewState(it) }
        viewModel.kidProfiles.observe(this) { updateProfiles(it) }

        lifecycleScope.launch {
            // Collects only while the activity is at least STARTED and stops when it drops below
            // that. Every branch calls back into the view model once it has handled the event.
            viewModel.actions.flowWithLifecycle(lifecycle).collectLatest { event ->
                when (event) {
                    is IslandEvent.ShowAgeGateDialog -> {
                        // onAgeGateShown is reported here right after the dialog opens, and again
                        // inside the dialog's success callback.
                        showSubscriptionDialog(event.action)
                        viewModel.onAgeGateShown()
                    }
                    IslandEvent.Started -> {
                        openSettings()
                        viewModel.onSettingsShown()
                    }
                    IslandEvent.Closed -> {
                        // The upgrade flow is tagged with the onboarding screen's analytics name.
                        val data = SubscriptionFlowData(KidsScreen.KIDS_ONBOARDING.analyticsName)
                        // With no plan nothing opens and nothing covers the island: it moves on at once.
                        SubscriptionFlowHelper.openUpgradeFlow(this@IslandActivity, data, UnlockType.UNLEASH_YOUR_KIDS, fallback = viewModel::startAnimating)
                        viewModel.onSubscriptionShown()
                    }
                    IslandEvent.Dismissed -> {
                        // no-op
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.combinedFlow.flowWithLifecycle(lifecycle).collectLatest {
                // The settings icon is rebuilt on each emission; collectLatest drops a rebuild
                // still running when a newer value arrives.
                viewBinding.settingsButton.setStartDrawable(KidsSettingsNavigator.buildSettingsIcon(it, this@IslandActivity))
            }
        }
    }

    private fun openSettings() {
        // Kids builds go to MainHostActivity, all other builds to SettingsActivity.
        if (KidsSettingsNavigator.isKidsBuild()) {
            MainHostActivity.start(this)
        } else {
            SettingsActivity.launch(this)
        }
    }

    /**
     * Order matters: updateProfileLayout sets profileLayoutMode, bindIslandLayout reads it, and
     * each item's width is copied from that same mode. Example: a phone in portrait with 2
     * profiles gets PhoneVerticalIsland and a 2-column grid.
     */
    private fun updateProfiles(profiles: List<RecyclerViewProfileData>) {
        updateProfileLayout(profiles.size)
        bindIslandLayout()
        profilesAdapter.submitList(
            profiles.map {
                it.copy(
                    textColor = R.color.colorGray4,
                    width = profileLayoutMode.cloudWidth,
                )
            },
        )
    }

    private fun renderViewState(state: IslandState) {
        when (state) {
            // Only reveals the static first-frame cover; nothing is animated.
            IslandState.Paused -> {
                viewBinding.fakeSplashScreen.isVisible = true
            }
            // Restores full opacity on the views that Idle sets to 0 and stops the cloud
            // animation.
            IslandState.Intro -> {
                resetSplashState()
                viewBinding.lottieAnimation.isVisible = false
                viewBinding.bottomCloudBackground.alpha = 1f
                viewBinding.settingsBackground.alpha = 1f
                viewBinding.settingsButton.alpha = 1f
                viewBinding.profiles.alpha = 1f
                profileLayoutMode.stopClouds(viewBinding)
            }
            IslandState.Resumed -> {
                // The listener is added before the asset is loaded below. Once the composition is
                // ready, onAnimationFinished is reported 200 ms later.
                viewBinding.lottieAnimation.addLottieOnCompositionLoadedListener {
                    viewBinding.lottieAnimation.postDelayed({
                        viewModel.onAnimationFinished()
                    }, 200)
                }

                viewBinding.lottieAnimation.loadAnimationAsset(getSplashAnimationPath(), false)
                viewBinding.fakeSplashScreen.isVisible = true
            }
            IslandState.Idle -> {
                // The views are made visible at alpha 0 before showSplash runs. showSplash gets
                // the mode's cloudAlpha, and its callback hands the same state back through
                // onEvent.
                viewBinding.profiles.isVisible = true
                viewBinding.profiles.alpha = 0f
                viewBinding.bottomCloudBackground.isVisible = true
                viewBinding.bottomCloudBackground.alpha = 0f
                viewBinding.settingsButton.alpha = 0f
                viewBinding.settingsBackground.alpha = 0f

                SplashAnimations.showSplash(viewBinding, profileLayoutMode.cloudAlpha) {
                    viewModel.onEvent(state)
                }
            }
            IslandState.Ended -> {
                resetSplashState()
                // Hands the Ended state back to the view model once hideSplash calls its callback.
                SplashAnimations.hideSplash(viewBinding) {
                    viewModel.onEvent(state)
                }
            }
            is IslandState.ZoomingToRenvoriaIsland -> {
                // isInvisible hides the views but keeps their layout space while the logo animates
                // out. The launch pad opens only after that animation, then the view model is told
                // the island closed.
                viewBinding.bottomCloudBackground.isInvisible = true
                viewBinding.profiles.isInvisible = true

                SplashAnimations.animateLogoOut(viewBinding) {
                    openLaunchPad(state)
                    viewModel.onIslandClosed()
                }
            }
            IslandState.Finished -> {
                // no-op
            }
        }
    }

    private fun bindStaticImages() {
        // Set once at startup; bindIslandLayout later swaps the island image for the current
        // mode's cloudLeft.
        with(viewBinding) {
            fakeSplashScreenContent.loadImageResource(R.drawable.kids_splash_first_frame)
            settingsBackground.loadImageResource(R.drawable.splash_screen_cloud_2)
            cloud1.loadImageResource(R.drawable.splash_screen_cloud_1)
            cloud2.loadImageResource(R.drawable.splash_screen_cloud_2)
            cloud3.loadImageResource(R.drawable.splash_screen_cloud_3)
            cloud4.loadImageResource(R.drawable.splash_screen_cloud_4)
            island.loadImageResource(R.drawable.kids_island_vertical)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as intent.data in openLaunchPad, see this
        // new intent. The extras are applied again because the factory only runs when the view
        // model is first created.
        setIntent(intent)
        applyIntentExtras(
            viewModel = viewModel,
            intent = intent,
        )
        viewModel.startAnimating()
    }

    private fun setupViewModel() {
        // The factory lambda runs only when no IslandViewModel exists yet for this activity; after
        // a configuration change the retained instance is reused and its extras are not applied
        // again. Reading the delegate below forces creation.
        val islandViewModel: IslandViewModel by viewModels {
            GenericViewModelFactory {
                IslandViewModel().apply {
                    applyIntentExtras(this, intent)
                }
            }
        }
        viewModel = islandViewModel
    }

    private fun setupEdgeToEdge() {
        setEdgeToEdge()
        val root = viewBinding.root
        root.setStatusBarColor(window)
        root.setNavigationBarColor(window)
        // The bottom system inset becomes the profile list's bottom padding, so the last row
        // clears the navigation bar.
        root.addInsetListener { _, _, bottom ->
            viewBinding.profiles.setPaddingBottom(bottom)
        }
    }

    private fun onProfileSelected(profile: RecyclerViewProfileData) {
        // Startup is tracked before the selected id is passed on.
        viewModel.trackStartup()
        viewModel.onRenvoriaSelected(profile.id)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the splash and cloud animations, clears the logo drawable and releases the sound
        // manager.
        SplashAnimations.cancelAnimations(viewBinding)
        profileLayoutMode.stopClouds(viewBinding)
        viewBinding.logo.setImageDrawable(null)
        accountManager.release()
    }

    override fun setViewBinding(): ActivityIslandsBinding = ActivityIslandsBinding.inflate(layoutInflater)

    private fun bindIslandLayout() {
        // The mode's cloudAlpha value is used as both scale factors of the island container.
        viewBinding.island.loadImageResource(profileLayoutMode.cloudLeft)

        viewBinding.islandContainer.scaleX = profileLayoutMode.cloudAlpha
        viewBinding.islandContainer.scaleY = profileLayoutMode.cloudAlpha

        resizeLogo()
        updateCloudLayout()
    }

    private fun updateCloudLayout() {
        with(viewBinding) {
            // While the root is unmeasured, another pass is posted for after layout, so the
            // height-based cap below is worked out again with a real height.
            if (root.height == 0) {
                root.post { updateCloudLayout() }
            }

            bottomCloudBackground.setBackgroundResource(profileLayoutMode.cloudBackground)
            bottomCloudBackground.layoutParams = (bottomCloudBackground.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = profileLayoutMode.cloudHeight
                // a wrap-content cloud is capped at the default maximum width
                this.matchConstraintMinWidth = if (profileLayoutMode.cloudHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // If the dimension can't be resolved, the minimum width falls back to 0.
                    try { resources.getDimensionPixelSize(com.renvoria.kids.R.dimen.max_default_width) } catch (e: Exception) { 0 }
                } else {
                    0
                }
                // The mode's cloudBottom is applied as a negative top margin.
                topMargin = -profileLayoutMode.cloudBottom
            }

            profiles.layoutParams = (profiles.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = profileLayoutMode.cloudTop
                // The list may use at most half the root height minus cloudBottom. Example: root
                // 1600 px and cloudBottom 100 gives 700 px.
                matchConstraintMaxHeight = root.height / 2 - profileLayoutMode.cloudBottom
            }
        }
    }

    private fun updateProfileLayout(profileCount: Int) = with(viewBinding) {
        // Branches are checked in order: tablet landscape, tablet portrait, phone landscape, phone
        // portrait with fewer than 4 profiles, then anything else. Example: a phone in landscape
        // with 5 profiles gets HorizontalTabletIsland with 3 columns; a phone in portrait with 0
        // profiles still gets 1 column.
        if (DeviceUtils.isTablet(this@IslandActivity) && DeviceUtils.isLandscape(this@IslandActivity)) {
            profileLayoutMode = IslandClouds.HorizontalIsland(profileCount)
            profiles.setHorizontalLinearLayoutManager()
        } else if (DeviceUtils.isTablet(this@IslandActivity) && !DeviceUtils.isLandscape(this@IslandActivity)) {
            profileLayoutMode = IslandClouds.VerticalIsland(profileCount)
            profiles.setHorizontalLinearLayoutManager()
        } else if (DeviceUtils.isLandscape(this@IslandActivity)) {
            profileLayoutMode = IslandClouds.HorizontalTabletIsland
            profiles.setGridLayoutManager(profileCount.coerceIn(1, 3))
        } else if (profileCount < 4) {
            profileLayoutMode = IslandClouds.PhoneVerticalIsland
            profiles.setGridLayoutManager(profileCount.coerceAtLeast(1))
        } else {
            profileLayoutMode = IslandClouds.PhoneVerticalSmallIsland
            profiles.setGridLayoutManager(3)
        }
    }

    private fun resizeLogo(): Unit = with(viewBinding) {
        // Retries on the next frame until both the island and the logo have a measured width.
        if (island.width == 0 || logo.width == 0) {
            island.post { resizeLogo() }
        } else {
            if (islandWidth == 0) {
                islandWidth = island.width
            }

            // Example: islandWidth 900 and cloudScale 3 give logoWidth 300. A 200×100 logo then
            // gets height 100·300/200 = 150 and a bottom margin of 75.
            val logoWidth = islandWidth.div(profileLayoutMode.cloudScale).toInt()
            val logoHeight = logo.height.times(logoWidth).toFloat().div(logo.width).toInt()

            logo.layoutParams = (logo.layoutParams as FrameLayout.LayoutParams).apply {
                width = logoWidth
                bottomMargin = logoHeight / 2
            }
        }
    }

    private fun applyIntentExtras(viewModel: IslandViewModel, intent: Intent?) {
        // A null intent or missing extras give false, null and null; the == true turns a null
        // Boolean into false.
        viewModel.setPendingLaunch(
            shouldCheckSubscription = intent?.getBooleanExtra("SHOW_SUBSCRIPTION_AFTER_START", false) == true,
            profile = intent?.getStringExtra("PROFILE_ID"),
            sourceUri = intent?.data,
        )
    }

    private fun showSubscriptionDialog(action: KidsDialogs.KidsDialogAction) {
        // The dismiss listener is attached only when showAccountDialog returns a dialog. On
        // success the view model gets onAgeGateShown and then the chosen action.
        KidsDialogs.showAccountDialog(
            activity = this,
            soundManager = accountManager,
            action = action,
            accountManager = viewModel.accountManager,
            onSuccess = {
                viewModel.onAgeGateShown()
                viewModel.onAgeGateAction(action)
            },
        )?.setOnDismissListener { viewModel.onDismissedAgeVerification() }
    }

    private fun openLaunchPad(state: IslandState.ZoomingToRenvoriaIsland) {
        // Play Store builds record the profile and pass the current intent's data to
        // SolveRelActivity; other builds open RefreshableScreen.
        if (KidsSettingsNavigator.isPlayStoreBuild()) {
            viewModel.onProfileSelected(state.profileId)
            SolveRelActivity.startActivityFor(this, data = intent.data)
        } else {
            startActivity(Intent(this, RefreshableScreen::class.java))
        }
    }

    private fun resetSplashState() {
        // Returns early while splashDismissed is true; otherwise starts the cloud animation for
        // the current layout mode.
        if (splashDismissed) {
            return
        }
        splashDismissed = false

        profileLayoutMode.startClouds(viewBinding)
    }

    /**
     * Devices below Android 10 (API 29) load the low-resolution animation.
     */
    private fun getSplashAnimationPath(): String = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        "animations/kids/kids_splash_lottie_low_res.json"
    } else {
        "animations/kids/kids_splash_lottie.json"
    }

    companion object {
        fun start(
            activity: Activity,
            showSubscriptionAfterStart: Boolean,
            profileId: String? = null,
            uri: Uri? = null,
        ): Boolean {
            // Returns false without starting anything on non-Play-Store builds, so the caller can
            // tell the screen did not open. The extra keys match those read in applyIntentExtras.
            if (!KidsSettingsNavigator.isPlayStoreBuild()) {
                return false
            }
            activity.startActivity(
                Intent(activity, IslandActivity::class.java).apply {
                    putExtra("SHOW_SUBSCRIPTION_AFTER_START", showSubscriptionAfterStart)
                    putExtra("PROFILE_ID", profileId)
                    data = uri
                },
            )
            return true
        }
    }
}
