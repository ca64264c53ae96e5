/*
 * Shows a parent's list of kid profiles with an add tile, plus playlist and learning-path rows,
 * and sends taps to a view model scoped to the my-kids navigation graph. initializeViews sets up
 * the header, the list and the rows. observeViewModel collects the profile list, the learning-path
 * badge and the selected profile while the view is started. It also routes navigation events to
 * handleEvent, which starts the creator or edit activities, opens the upgrade flow, or navigates
 * within the graph.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.ui.binding.KidsProfileViewHolderBinding
import app.ui.binding.MyKidsBinding
import app.ui.binding.SettingsItemBinding
import app.velnono.AddProfileViewModel
import app.velnono.KidsProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.android.dpToPxRounded
import app.android.setLinearLayoutManager
import app.kids.ui.MyKidsFragmentArgs
import navutil.navigateSafely
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.kids.feature.profile.KidsEditProfileActivity
import no.ixbevan.renvoria.android.kids.feature.profile.KidsProfileCreatorActivity
import no.ixbevan.renvoria.android.kids.parentarea.KidsProfileEvent.EditKidsProfile
import no.ixbevan.renvoria.android.kids.parentarea.KidsProfileEvent.NavigateToDestination
import no.ixbevan.renvoria.android.kids.parentarea.KidsProfileEvent.ShowLearningPathSetup
import no.ixbevan.renvoria.android.kids.parentarea.KidsProfileEvent.StartCreateKidFlow
import no.ixbevan.renvoria.android.kids.parentarea.KidsProfileEvent.StartUpgradeFlow
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import no.ixbevan.renvoria.android.ui.core.GenericArgumentsViewModelFactory
import kids.profiles.ProfileAddStyle
import kids.profiles.ProfileListAdapter
import kids.profiles.ProfileListItems
import app.ui.setTextColorRes
import app.api.loadImageResource
import app.android.setOnSafeClick
import app.android.DimensionUtils.dpToPxRounded

class MyKidsFragment : BaseBindingFragment<MyKidsBinding>() {

    /**
     * The view model is tied to graph_my_kids, so other destinations in that graph share the same
     * instance while the graph is on the back stack. The factory producer reads this fragment's
     * navArgs only when the view model is first created.
     */
    private val viewModel: ParentAreaViewModel2 by navGraphViewModels(
        navGraphId = R.id.graph_my_kids,
        factoryProducer = {
            val args: MyKidsFragmentArgs by navArgs()
            GenericArgumentsViewModelFactory(args, ParentAreaViewModel2::class.java)
        }
    )

    /**
     * The adapter takes bound references such as viewModel::onAddKidClicked, which read viewModel
     * when the adapter is built. Building it lazily delays that until initializeViews attaches the
     * adapter to the list.
     */
    private val profileAdapter: ProfileListAdapter by lazy { createProfileAdapter() }

    override fun enableDependencyInjection(): Boolean {
        return false
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): MyKidsBinding {
        return MyKidsBinding.inflate(inflater, container, false)
    }

    /**
     * bindViews makes the playlist and learning-path rows visible, but once the view is started
     * the selectedProfile collector sets their visibility from the current selection and overrides
     * that.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.header.apply {
            closeButton.isVisible = true

            observeViewModel()

            closeButton.setOnClickListener { onBackPressedClicked(it) }
        }
        viewBinding.avatarList.adapter = profileAdapter
        viewBinding.avatarList.setLinearLayoutManager()
        bindViews()
    }

    /**
     * The view model is told about every resume, including returns from the activities started in
     * handleEvent.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun observeViewModel() {
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
        // restarts on the next start. collectLatest drops an unfinished update when a newer list
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.profileItems
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { profiles ->
                    profileAdapter.submitList(profiles)
                }
        }
        // Only the learning-path badge comes from the view model; the playlists badge is set once
        // in bindViews from shared preferences.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showLearningPath
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { isNew ->
                    viewBinding.learningPath.newBadge.visibility = if (isNew) View.VISIBLE else View.GONE
                }
        }
        // navigationEvent is observed with the view lifecycle owner, like the flows, which are
        // collected in the view's lifecycle scope.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
        // Example: a selected profile with nickname "Mia" puts "Mia" in the header and shows both
        // rows. No selection shows the my-kids tab title and hides both rows. A selection with a
        // null nickname shows the tab title but keeps both rows visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedProfile
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { profileItem ->
                    val name = profileItem?.userFamilyProfileData?.nickname
                        ?: getString(R.string.kids_bottom_navigation_my_kids_tab)
                    viewBinding.header.nickname.text = name
                    viewBinding.playlists.root.visibility = if (profileItem != null) View.VISIBLE else View.GONE
                    viewBinding.learningPath.root.visibility = if (profileItem != null) View.VISIBLE else View.GONE
                }
        }
    }

    private fun handleEvent(event: KidsProfileEvent) {
        when (event) {
            // Matched without "is", so StartCreateKidFlow is a single object compared by equality,
            // while the "is" branches carry data.
            StartCreateKidFlow -> {
                KidsProfileCreatorActivity.start(
                    activityReference,
                    AddProfileViewModel.LaunchMode.KidsAddProfile,
                    null
                )
            }
            is EditKidsProfile -> {
                // The false flag is passed to ProfileEditMode.Profile unchanged.
                KidsEditProfileActivity.start(
                    requireActivity(),
                    event.id,
                    KidsProfileViewModel.ProfileEditMode.Profile(false)
                )
            }
            StartUpgradeFlow -> {
                openUpgradeFlow()
            }
            is ShowLearningPathSetup -> {
                // Navigates inside the graph first and then launches the edit activity in
                // learning-path setup mode. The graph destination is then already in place beneath
                // the activity when the user comes back.
                navigateTo(event.directions)
                KidsEditProfileActivity.start(
                    requireActivity(),
                    event.id,
                    KidsProfileViewModel.ProfileEditMode.SetupLearningPath
                )
            }
            is NavigateToDestination -> {
                navigateTo(event.directions)
            }
        }
    }

    /**
     * Callback order follows the adapter's constructor: view holder factory, add-tile style, item
     * tap, add tap, edit tap, then the reaction assets repository.
     */
    private fun createProfileAdapter(): ProfileListAdapter {
        return ProfileListAdapter(
            { parent -> createProfileViewHolder(parent) },
            ProfileAddStyle.LOGO,
            // A tap on a kid selects it; the add tile is the only other item.
            { item -> (item as? ProfileListItems.User)?.let(viewModel::selectProfileForEdit) },
            viewModel::onAddKidClicked,
            viewModel::onEditProfileClicked,
            viewModel.reactionAssetsRepository
        )
    }

    /**
     * Labels are set from string resources here, and clicks go through setOnSafeClick to the view
     * model.
     */
    private fun bindViews() {
        viewBinding.apply {
            playlists.label.text = getString(R.string.kids_settings_library)
            bindSettingsItem(playlists)
            header.closeButton.isVisible = true

            playlists.root.isVisible = true
            // The badge is shown until the preference records that playlists were viewed.
            playlists.newBadge.isVisible = !KidsSharedPrefUtil.getViewedPlaylists()
            with(viewBinding) {
                learningPath.root.isVisible = true
                learningPath.label.text = getString(R.string.kids_settings_progress_learning_path)
                bindSettingsItem(learningPath)
                playlists.root.setOnSafeClick { viewModel.onPlaylistsClicked() }
                learningPath.root.setOnSafeClick { viewModel.startLearningPath() }
            }
        }
    }

    /**
     * Turning the back-arrow drawable by 180 degrees makes it point forward, marking the row as a
     * link to another screen.
     */
    private fun bindSettingsItem(item: SettingsItemBinding) {
        with (item) {
            image.isVisible = true
            image.loadImageResource(R.drawable.ic_back_arrow)
            image.rotation = 180f
        }
    }

    /**
     * The two ids are the graph's my-kids screen and its learning-path tutorial screen. Both
     * handleEvent branches that navigate go through this method.
     */
    private fun navigateTo(directions: NavDirections) {
        navigateSafely(
            listOf(R.id.my_kids_fragment, R.id.my_kids_learning_path_tutorial_fragment),
            directions
        )
    }

    /**
     * Starts from the adapter's default holder and resizes it for a horizontal strip. Each item
     * wraps its content with 18dp margins on both sides, so neighbours sit 36dp apart, and the
     * avatar is fixed at 92dp square.
     */
    private fun createProfileViewHolder(parent: ViewGroup): KidsProfileViewHolderBinding {
        val viewHolder = ProfileListAdapter.defaultViewHolderFactory(parent)
        viewHolder.root.updateLayoutParams<RecyclerView.LayoutParams> {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            marginStart = dpToPxRounded(18)
            marginEnd = dpToPxRounded(18)
        }
        viewHolder.avatar.updateLayoutParams {
            width = dpToPxRounded(92)
            height = dpToPxRounded(92)
        }
        // The nickname text colour is also set here, at holder creation.
        viewHolder.nickname.setTextColorRes(R.color.colorGray5)

        return viewHolder
    }

    private fun onBackPressedClicked(view: View) {
        onBackButtonPressed()
    }

    /**
     * Uses the subscription repository's upsell product for the RENVORIA_KIDS feature. The flow is
     * tagged with the "Kids-Avatars" position, finishes after purchase and uses the PLAY_QUIZZES
     * unlock type.
     */
    private fun openUpgradeFlow() {
        val flow = SubscriptionFlowHelper
        val defaultPlan = viewModel.subscriptionRepository.getUpsellProductForFeature(Feature.RENVORIA_KIDS)
        flow.openUpgradeFlow(
            activityReference,
            SubscriptionFlowData(
                position = "Kids-Avatars",
                product = defaultPlan,
                postFlowAction = AccountActivity.PostFlowAction.FINISH_AFTER_PURCHASE
            ),
            UnlockType.PLAY_QUIZZES
        )
    }
}
