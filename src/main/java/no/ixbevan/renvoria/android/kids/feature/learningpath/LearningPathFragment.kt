/*
 * Shows a learning path as a scrolling list with a header card and an optional upgrade banner, all
 * driven by one view model that is shared across the learning path navigation graph.
 * initializeViews sets up the adapters and click listeners, then collects the view model's state
 * flow. Each emission first renders the list and the banner, then carries out the attached action:
 * it scrolls, navigates, opens an app, opens profile editing or starts the upgrade flow. Every
 * action except Idle ends with onNavigationConsumed, and a scroll ends with onScrollConsumed, so
 * the view model learns each one has been handled. onResume is forwarded to the view model.
 */
package no.ixbevan.renvoria.android.kids.feature.learningpath

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.ui.binding.LearningPathAppItemBinding
import app.ui.binding.LearningPathBinding
import app.ui.binding.LearningPathHeaderItemBinding
import app.android.layoutInflater
import app.velnono.KidsProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.learningpaths.LearningItemAdapter
import ui.learningpaths.LearningItemViewHolder
import ui.learningpaths.PathItemViewHolder
import app.navigation.GraphLearningPathArgs
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsEditProfileActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import no.ixbevan.renvoria.android.ui.core.NavigationBindingFragment
import app.reaction.KidsScreen
import app.android.isPackageInstalled
import app.ui.widgets.navigateIfCurrentIn
import app.ui.widgets.SingleItemAdapter

class LearningPathFragment : NavigationBindingFragment<LearningPathBinding>() {

    /**
     * Scoped to the graph_learning_path back stack entry, so every fragment in that graph that
     * asks for it gets the same instance; the factory reads GraphLearningPathArgs from this
     * fragment's arguments the first time the view model is needed.
     */
    private val viewModel: LearningPathViewModel by navGraphViewModels(R.id.graph_learning_path) {
        val args: GraphLearningPathArgs by navArgs()
        GenericArgumentsViewModelFactory(args, LearningPathViewModel::class.java)
    }

    /**
     * Both adapters are held by the fragment rather than the view, so the same instances are
     * reused if the view is recreated.
     */
    private val adapter: LearningItemAdapter by lazy { createAdapter() }
    private val headerAdapter: SingleItemAdapter by lazy { createHeaderAdapter() }

    override val destinationId: Int = R.id.learning_path_fragment
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = LearningPathBinding.inflate(inflater, container, false)

    override fun enableDependencyInjection() = false

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.headerBinding.closeButton.visibility = View.VISIBLE
        viewBinding.headerBinding.title.text = getString(R.string.kids_settings_progress_learning_path)
        // The header adapter comes first, so the header occupies position 0 and learning items
        // start at 1; a scroll target such as 3 therefore lands on the third learning item.
        viewBinding.recyclerView.adapter = ConcatAdapter(headerAdapter, adapter)
        viewBinding.upgradeBannerBinding.text.setText(R.string.learning_path_upgrade_to_gain_full_access)
        bindClickListeners()
        // flowWithLifecycle pauses collection while the view is below STARTED and resumes it
        // afterwards, and collectLatest cancels handling of an older state when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { navigationAction ->
                    renderState(navigationAction.uiData)
                    when (navigationAction) {
                        is LearningPathViewModel.NavigationAction.Idle ->
                            scrollToPosition(navigationAction.smoothScrollIndex)
                        is LearningPathViewModel.NavigationAction.NavigateToDestination -> {
                            navigateTo(navigationAction.directions)
                            // Reported only after navigation has been attempted, letting the view
                            // model move away from this action.
                            viewModel.onNavigationConsumed()
                        }
                        is LearningPathViewModel.NavigationAction.OpenLearningApp -> {
                            launchApp(
                                app = navigationAction.appToOpen,
                                analyticsPosition = navigationAction.analyticsPosition,
                                startedFrom = navigationAction.startedFrom,
                            )
                            viewModel.onNavigationConsumed()
                        }
                        is LearningPathViewModel.NavigationAction.EditLearningPath -> {
                            navigateTo(navigationAction.directions)
                            // Navigates within the graph and also starts the separate profile
                            // editing activity on top of it.
                            openEditProfile()
                            viewModel.onNavigationConsumed()
                        }
                        is LearningPathViewModel.NavigationAction.StartSubscriptionFlow -> {
                            // The upsell product is chosen for the kids feature, and the screen's
                            // analytics name is passed as the position.
                            SubscriptionFlowHelper.openUpgradeFlow(
                                context = activityReference,
                                flowData = SubscriptionFlowData(
                                    position = KidsScreen.LEARNING_PATH.analyticsName,
                                    product = viewModel.subscriptionRepository.getUpsellProductForFeature(Feature.RENVORIA_KIDS),
                                ),
                                unlockType = UnlockType.UNLEASH_YOUR_KIDS,
                            )
                            viewModel.onNavigationConsumed()
                        }
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * Each row is inflated from the app item binding without attaching it to the parent, because
     * RecyclerView attaches item views itself.
     */
    private fun createAdapter() = LearningItemAdapter { inflater: LayoutInflater, parent: ViewGroup ->
        parent.createItemHolder(inflater)
    }

    private fun ViewGroup.createItemHolder(inflater: LayoutInflater): LearningItemViewHolder {
        val itemBinding = LearningPathAppItemBinding.inflate(inflater, this, false)
        return PathItemViewHolder(itemBinding)
    }

    private fun createHeaderAdapter() = SingleItemAdapter(::createHeaderView)

    private fun createHeaderView(parent: ViewGroup): View {
        val itemBinding = LearningPathHeaderItemBinding.inflate(parent.layoutInflater, parent, false)
        // Clips the header's content to the outline of its root view.
        itemBinding.root.clipToOutline = true

        itemBinding.actionButton.setOnClickListener { viewModel.onLearnMoreClicked() }

        return itemBinding.root
    }

    private fun openEditProfile() {
        KidsEditProfileActivity.start(
            context = requireActivity(),
            profileIdToEdit = viewModel.profileId,
            editMode = KidsProfileViewModel.ProfileEditMode.LearningPath
        )
    }

    private fun createSmoothScroller(): RecyclerView.SmoothScroller = LearningPathScroller(requireContext())

    /**
     * An installed app is reported to analytics and launched, and this screen then finishes; a
     * missing app is sent to the Play Store instead, and no open event is reported.
     */
    private fun launchApp(app: LearningApp, analyticsPosition: String, startedFrom: String) {
        if (isPackageInstalled(app.packageName, requireContext().packageManager)) {
            viewModel.onOpenAppClicked(analyticsPosition, startedFrom, app.analyticsName)
            SolveRelActivity.startActivityFor(requireContext(), app)
            finish()
        } else {
            FamilyAppsHelper.openInPlayStore(app, requireActivity() as AppCompatActivity, viewModel.analytics, startedFrom)
        }
    }

    private fun scrollToPosition(position: Int?) {
        // With no target index there is nothing to scroll to.
        if (position == null) return

        val layoutManager = viewBinding.recyclerView.layoutManager
        // Before any child has been laid out the scroll is skipped and onScrollConsumed is not
        // called, which leaves the index unconsumed.
        if (layoutManager == null || layoutManager.childCount == 0) return

        val smoothScroller = createSmoothScroller()
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)

        // Called only after a scroll has actually started.
        viewModel.onScrollConsumed()
    }

    private fun renderState(uiData: LearningPathViewModel.UiData) {
        // The callback runs once the list difference has been committed, so onLayoutReady signals
        // that the new items are in the adapter.
        adapter.submitList(uiData.data) { viewModel.onLayoutReady() }
        viewBinding.upgradeBannerBinding.root.isVisible = uiData.showUpgradeBanner
    }

    private fun bindClickListeners() {
        viewBinding.apply {
            headerBinding.closeButton.setOnClickListener { onBackButtonPressed() }
            upgradeBannerBinding.root.setOnClickListener { viewModel.onUpgradeClicked() }
        }
    }

    private fun navigateTo(directions: NavDirections) {
        // This screen, the explanation screen and the apps-unlocked screen are passed as the
        // destinations from which navigation is allowed.
        navigateIfCurrentIn(listOf(
                destinationId,
                R.id.learning_path_explanation_fragment,
                R.id.learning_path_apps_unlocked_fragment
            ), directions)
    }

    /**
     * Only the vertical snap preference is overridden; -1 is LinearSmoothScroller.SNAP_TO_START,
     * and horizontal snapping keeps its default.
     */
    private class LearningPathScroller(
        context: Context,
    ) : LinearSmoothScroller(context) {
        // Aligns the target item with the start of the list
        override fun getVerticalSnapPreference() = -1
    }
}
