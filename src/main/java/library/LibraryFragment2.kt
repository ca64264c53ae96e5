/*
 * Shows the library screen: a horizontal list of recent documents, a block of folder rows and a
 * sign-in prompt that covers them when the user is logged out. The fragment-scoped view model
 * feeds the recent list, the folder rows and the login state through LiveData observed on the view
 * lifecycle, and the activity-scoped folder view model receives folder navigation. One skin
 * controller, created in onCreateView, styles the static views, every folder row and the adapter,
 * so it must exist before onViewCreated registers the observers. A change to logged in opens the
 * profile chooser, and a successful activity result reloads the recent list.
 */
package library

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.hide
import app.android.isNotBlank
import app.android.makeVisible
import app.android.setShown
import app.api.loadImageResource
import app.android.setOnSafeClick
import app.creator.RenvoriaEditor
import androidx.activity.result.ActivityResult
import app.providers.RenvoriaFoldersViewModel
import app.skin.decorators.BackgroundTintSkinDecorator
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.DefaultCardSkinDecorator
import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.skin.views.AppBarSkinHolder
import app.skin.views.StrokeTextSkinHolder
import app.skin2.CardStyle
import app.skin2.Screen
import app.skin2.SkinData
import app.ui.binding.LibraryRootBinding
import ui.binding.BlurImageBinding
import cards.MyKahootsAdapter
import com.renvoria.kids.R
import folders.FolderViewModel
import folders.LibraryFolderData
import ui.AlphaViewHolder
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.kahoots.folders.FolderDto
import no.ixbevan.renvoria.android.kahoots.folders.FolderType
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment

class LibraryFragment2 : BaseResultFragment() {

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance; it
     * also supplies the skins repository used by the controller.
     */
    private val foldersViewModel: FolderViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built by the inherited viewModelFactory; it owns the recent
     * list, the folders and the login state.
     */
    private val kahootsViewModel: RenvoriaFoldersViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    private lateinit var binding: LibraryRootBinding

    private lateinit var skinsApplicator: SkinDecoratorController

    /**
     * Null until the first login emission, and kept on the fragment rather than the view, so it
     * survives view recreation.
     */
    private var lastLoggedIn: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LibraryRootBinding.inflate(inflater)

        setupAppBar(binding.appBar)

        // This must be created here, before onViewCreated, because the adapter and every folder
        // row built by the observers below use it. It is bound to the view lifecycle.
        skinsApplicator = SkinDecoratorController(foldersViewModel.skinsRepository.getSelectedSkinModelFlow(), viewLifecycleOwner.lifecycle)

        skinsApplicator.applyDecorators(
            DefaultCardSkinDecorator(binding.renvoriaBlockContainer),
            DefaultCardSkinDecorator(binding.featureBlockContainer),
            AppBarSkinHolder(binding.appBar, Screen.LIBRARY),
            StrokeTextSkinHolder(Screen.LIBRARY, binding.recentListHeader),
            AlphaViewHolder(binding.overlay),
            TextColorSkinDecorator(::selectOnScreenTextColor, binding.authenticationLayout.title),
            TextColorSkinDecorator(::selectOnScreenTextColor, binding.authenticationLayout.subtitle)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recentList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = MyKahootsAdapter(accountManager, renvoriaCreationManager, skinsApplicator)

        // An empty list hides both the header and the list; any other list shows them and replaces
        // the adapter's items.
        kahootsViewModel.filteredKahootsLiveData.observe(viewLifecycleOwner) { list ->
            binding.recentListHeader.setShown(list.isNotEmpty())
            binding.recentList.setShown(list.isNotEmpty())
            adapter.setItems(list, kahootsViewModel.hasRecentKahoots())
        }
        // Tapping an item opens it through the view model with the current activity.
        adapter.setListener {
            kahootsViewModel.openRenvoriaDocument(requireActivity(), it)
        }
        // Scrolling to the end of the horizontal list asks the view model to reload the recent
        // items.
        adapter.setOnEndReached {
            kahootsViewModel.refreshRecentKahoots()
        }
        binding.recentList.adapter = adapter

        // The feature block starts hidden, and nothing here shows it again.
        binding.featureBlockContainer.hide()
        // Logged in hides the prompt and overlay and shows the folder block; logged out does the
        // reverse through showLoginPrompt, so each emission leaves exactly one of the two visible.
        kahootsViewModel.authenticatedLiveData.observe(viewLifecycleOwner) { isUserLoggedIn ->
            if (isUserLoggedIn) {
                binding.authenticationLayout.root.hide()
                binding.overlay.hide()
                binding.renvoriaBlockContainer.makeVisible()
            } else {
                showLoginPrompt(binding)
            }
        }

        kahootsViewModel.foldersLiveData.observe(viewLifecycleOwner) { folders ->
            binding.renvoriaBlock.removeAllViews()
            folders.forEach {
                // The flag is true for each folder that is not equal to the last one. For folders
                // A, B, C, rows A and B get true and C gets false, so only C's divider is hidden.
                addFolderView(binding.renvoriaBlock, it, it != folders.last())
            }
        }

        observeProfileChoice()
    }

    override fun onActivityResult(result: ActivityResult) {
        with(result) {
            // Any other result code leaves the list as it is.
            if (resultCode == Activity.RESULT_OK) {
                kahootsViewModel.refreshRecentKahoots()
            }
        }
    }

    // Prefers the library screen's text colour and falls back to the default screen's
    private fun selectOnScreenTextColor(skinData: SkinData): Int? {
        // If neither the library nor the default screen has an entry, the result is null.
        val libraryScreen = skinData.screenData[Screen.LIBRARY]
        return if (libraryScreen != null) {
            libraryScreen.primaryTextColor
        } else {
            skinData.screenData[Screen.DEFAULT]?.primaryTextColor
        }
    }

    private fun addFolderView(layoutContainer: ViewGroup, folderData: LibraryFolderData, isLast: Boolean) {
        // Passing true attaches the inflated row to the container immediately, so rows appear in
        // the order of the list.
        val binding = BlurImageBinding.inflate(LayoutInflater.from(context), layoutContainer, true)

        binding.imageView.loadImageResource(folderData.folderType.icon)
        binding.textView.text = folderData.resolveTitle(context, kahootsViewModel.hasOrganisation())
        binding.textView.setFont(R.string.renvoriaFont)
        binding.textView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorText1, null))
        // The divider is shown when the flag is true, which for the folders observer means every
        // row except the last.
        binding.divider.setShown(isLast)
        binding.root.setOnSafeClick {
            openFolder(folderData)
        }
        // All four decorators use the card style. The divider tint comes from that style's divider
        // colour and is null when the skin defines no card style.
        val skinType = CardStyle.CARD
        skinsApplicator.applyDecorators(
            BlurViewSkinner(skinType, binding.blurView),
            ImageViewColorFilterSkinDecorator(skinType, binding.imageView),
            TextColorSkinDecorator(skinType, binding.textView),
            BackgroundTintSkinDecorator({ skinData -> skinData.getViewSkin(skinType)?.dividerColor }, binding.divider)
        )
    }

    /**
     * The title check here uses whether the organisation id is non-blank, while the row title uses
     * the view model's hasOrganisation. The org id is passed for every folder type.
     */
    private fun openFolder(folderData: LibraryFolderData) {
        foldersViewModel.navigateToFolder(
            FolderDto(
                folderType = folderData.folderType,
                folderName = folderData.resolveTitle(context, accountManager.organisationId.isNotBlank()),
                orgId = accountManager.organisationId,
                folderId = folderData.resolveFolderId()
            )
        )
    }

    // Organisation folders are addressed by the organisation id, others by the current profile's main folder
    private fun LibraryFolderData.resolveFolderId(): String? =
        if (folderType == FolderType.ORG) {
            accountManager.organisationId
        } else {
            workspaceManager.getCurrentProfileMainFolderId()
        }

    private fun onBackClicked() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    private fun setupAppBar(appBar: RenvoriaAppBar) {
        appBar.title = getString(R.string.library_kahoots)
        appBar.startIcon = R.drawable.ic_back_arrow
        appBar.startIconVisibility = View.VISIBLE
        // The start icon is a back arrow that behaves like the system back action.
        appBar.setOnStartIconClick { onBackClicked() }
    }

    /**
     * The host activity must be an AppCompatActivity, because otherwise the casts in both click
     * handlers throw. Each logged-out emission sets the handlers again.
     */
    private fun showLoginPrompt(binding: LibraryRootBinding) {
        binding.authenticationLayout.root.makeVisible()
        binding.overlay.makeVisible()
        binding.renvoriaBlockContainer.hide()
        binding.authenticationLayout.loginButton.setOnSafeClick {
            SubscriptionFlowHelper.openSignInFlow(requireActivity() as AppCompatActivity, "My kahoots")
        }
        binding.authenticationLayout.signupButton.setOnSafeClick {
            SubscriptionFlowHelper.openSignUpFlow(requireActivity() as AppCompatActivity, "My kahoots")
        }
    }

    private fun observeProfileChoice() {
        // Registered separately from the visibility observer in onViewCreated, so both react to
        // every emission. For example, null to true opens the chooser, true to true does not, and
        // true to false to true opens it again.
        kahootsViewModel.authenticatedLiveData.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn && lastLoggedIn != true) {
                // A change to logged in opens the profile chooser for workspace selection. False
                // emissions do nothing.
                launchActivityForResult(ProfileChooserActivity.createIntent(activityReference, openedForWorkspaceSelection = true))
            }
            // Updated on every emission, including false, so the next true counts as a change.
            lastLoggedIn = loggedIn
        }
    }

}
