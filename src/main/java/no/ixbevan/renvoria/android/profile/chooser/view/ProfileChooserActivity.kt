/*
 * Shows the user's profiles in a grid and moves on to the chosen one. launch and createIntent pack
 * the caller's options into extras. initializeViews reads those extras back into fields, sets up
 * the list, and observes the view model's profiles and title before asking it to load. When a
 * different profile is tapped, it becomes the workspace, and the screen either returns RESULT_OK
 * or records startup and opens the pending deep link or RefreshableScreen. Every tap, including
 * one on the current profile, finishes the activity and runs the post-flow action.
 */
package no.ixbevan.renvoria.android.profile.chooser.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import app.ui.binding.ProfileChooserBinding
import app.ui.DeviceUtils
import app.android.addInsetListener
import app.android.applyInsetPadding
import app.android.orFalse
import app.android.setGridLayoutManager
import app.android.setNavigationBarColor
import app.android.setStatusBarColor
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import ui.profile.ProfileAdapter
import ui.profile.RecyclerViewProfileData
import cards.RefreshableScreen
import app.api.observeWhen
import app.api.startWithBackStack
import app.workspace2.ProfileChooserViewModel

class ProfileChooserActivity : BaseBindingActivity<ProfileChooserBinding>() {
    private val viewModel by viewModels<ProfileChooserViewModel> { viewModelFactory }
    private val profileAdapter = ProfileAdapter(
        onProfileSelected = ::onProfileSelected,
        onProfileLongPressed = { false },
    )

    /**
     * Stays empty when no extra was given, so no real profile id matches it and every tap counts
     * as a change.
     */
    private var currentProfile: String = ""
    private var postFlowAction: AccountActivity.PostFlowAction? = null
    private var analyticsPosition: String? = null
    /**
     * Changes both what back does and what happens after a selection.
     */
    private var openedForWorkspaceSelection = false

    override fun setViewBinding(): ProfileChooserBinding {
        return ProfileChooserBinding.inflate(layoutInflater)
    }

    override fun initializeViews(savedInstanceState: Bundle?) {
        addActivityInjection()
        // Extras are read first because later steps and the tap handler depend on these fields,
        // and loading is requested last, once the observers are attached.
        readIntentExtras()
        setupInsets()
        setupRecyclerView()
        observeProfiles()
        observeTitle()
        viewModel.openProfileChooser()
    }

    private fun readIntentExtras() {
        currentProfile = intent?.getStringExtra(EXTRA_CURRENT_PROFILE).orEmpty()
        analyticsPosition = intent?.getStringExtra(EXTRA_ANALYTICS_POSITION)
        // orFalse covers a null intent, where the safe call yields null instead of a Boolean.
        openedForWorkspaceSelection = intent?.getBooleanExtra(EXTRA_OPENED_FOR_WORKSPACE_SELECTION, false).orFalse()
        // createIntent stores the action as its enum name, and getValue maps that string back.
        postFlowAction = AccountActivity.PostFlowAction.getValue(intent?.getStringExtra(EXTRA_POST_FLOW_ACTION))
    }

    private fun setupRecyclerView() {
        // Tablets show one more column of profiles
        val spanCount = when {
            DeviceUtils.isTablet(this) -> 3
            else -> 2
        }
        viewBinding.profilesRecyclerView.setGridLayoutManager(spanCount).adapter = profileAdapter
    }

    private fun setupInsets() {
        setEdgeToEdge()
        viewBinding.root.run {
            setStatusBarColor(window)
            setNavigationBarColor(window)
            // The system bar insets become padding on the root so content stays clear of the bars
            // in edge-to-edge mode.
            addInsetListener { insets, _, _ ->
                applyInsetPadding(insets)
            }
        }
    }

    override fun onBackPressed() {
        if (openedForWorkspaceSelection) {
            // Send the task to the background instead of closing the chooser
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    private fun onProfileSelected(profile: RecyclerViewProfileData) {
        // Tapping the profile already in use skips selection, tracking and navigation, but still
        // falls through to finish and the post-flow action.
        if (profile.id != currentProfile) {
            viewModel.selectWorkspace(profile.id)
            if (openedForWorkspaceSelection) {
                // Only this branch sets a result, so a tap on the current profile leaves the
                // default RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
            } else {
                val isKid = viewModel.isKidProfile(profile.id)
                viewModel.trackStartup(isKid)
                // IntentCompat reads the nested Intent type-safely on all API levels, and a
                // missing extra gives null and the default screen.
                when (val pendingDeepLink = IntentCompat.getParcelableExtra(intent, EXTRA_PENDING_DEEPLINK, Intent::class.java)) {
                    null -> startActivity(Intent(this, RefreshableScreen::class.java))
                    else -> pendingDeepLink.startWithBackStack(this)
                }
            }
        }
        // finish only marks the activity to close, so it can still be passed as context to
        // handlePostFlowAction on the next line.
        finish()
        viewModel.handlePostFlowAction(postFlowAction, analyticsPosition, this)
    }

    private fun observeProfiles() {
        viewModel.profiles.observe(this) {
            profileAdapter.submitList(it)
        }
    }

    private fun observeTitle() {
        viewModel.title.observeWhen(this) {
            // A null title is ignored, so the previous text stays on screen.
            it?.let { title -> viewBinding.titleTextView.setText(title) }
        }
    }

    companion object {
        private const val EXTRA_CURRENT_PROFILE = "CURRENT_PROFILE"
        private const val EXTRA_POST_FLOW_ACTION = "POST_FLOW_ACTION"
        private const val EXTRA_PENDING_DEEPLINK = "EXTRA_PENDING_DEEPLINK"
        private const val EXTRA_ANALYTICS_POSITION = "ANALYTICS_POSITION"
        private const val EXTRA_OPENED_FOR_WORKSPACE_SELECTION = "EXTRA_OPENED_FOR_WORKSPACE_SELECTION"

        /**
         * Java callers get a static launch with one overload per trailing default argument.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(
            activity: Activity,
            currentProfile: String = "",
            analyticsPosition: String? = null,
            postFlowAction: AccountActivity.PostFlowAction? = null,
            openedForWorkspaceSelection: Boolean = false,
            pendingDeepLink: Intent? = null,
        ) {
            activity.startActivity(
                createIntent(
                    activity = activity,
                    currentProfile = currentProfile,
                    analyticsPosition = analyticsPosition,
                    postFlowAction = postFlowAction,
                    openedForWorkspaceSelection = openedForWorkspaceSelection,
                    pendingDeepLink = pendingDeepLink,
                )
            )
        }

        fun createIntent(
            activity: Activity,
            currentProfile: String = "",
            analyticsPosition: String? = null,
            postFlowAction: AccountActivity.PostFlowAction? = null,
            openedForWorkspaceSelection: Boolean = false,
            pendingDeepLink: Intent? = null,
        ): Intent {
            val intent = Intent(activity, ProfileChooserActivity::class.java).apply {
                putExtra(EXTRA_CURRENT_PROFILE, currentProfile)
                putExtra(EXTRA_ANALYTICS_POSITION, analyticsPosition)
                putExtra(EXTRA_OPENED_FOR_WORKSPACE_SELECTION, openedForWorkspaceSelection)
                // The enum is stored as its name, and a null action stores a null string.
                putExtra(EXTRA_POST_FLOW_ACTION, postFlowAction?.name)
                // The deep-link extra is added only when present, so the read in onProfileSelected
                // returns null otherwise.
                pendingDeepLink?.let {
                    putExtra(EXTRA_PENDING_DEEPLINK, it)
                }
            }
            return intent
        }
    }
}
