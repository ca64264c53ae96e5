/*
 * Builds the library screen: an app bar with an optional workspace avatar, and two blocks of
 * folder rows, one driven by tabsLiveData and one by foldersLiveData. Dagger injection in onAttach
 * must come before the fragment-scoped view model is first read. onViewCreated sets up the profile
 * section, creates a SkinDecoratorController from the activity-scoped FolderViewModel's skin flow,
 * and only then registers the observers, so every row they inflate can be skinned through that
 * shared controller. Tapping a row hands a FolderDto to FolderViewModel for navigation.
 */
package library

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.LibraryRootBinding
import com.renvoria.kids.R
import ui.binding.BlurImageBinding
import app.skin.decorators.BackgroundTintSkinDecorator
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.DefaultCardSkinDecorator
import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.api.loadImageResource
import app.android.setOnSafeClick
import folders.FolderViewModel
import folders.LibraryFolderData
import app.skin.views.AppBarSkinHolder
import app.skin.views.StrokeTextSkinHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.kahoots.folders.FolderDto
import no.ixbevan.renvoria.android.profile.ProfileEditDialog
import ui.profile.RecyclerViewProfileData
import app.skin2.CardStyle
import app.skin2.Screen
import app.providers.FolderTabsViewModel
import app.ui.DeviceUtils
import app.android.hide
import app.android.makeVisible
import app.android.setShown
import app.profile2.WorkspaceProfileItemFactory

class LibraryFragment : Fragment() {

    /**
     * Supplies libraryViewModel; it is unset until onAttach runs, so reading libraryViewModel
     * before then would fail.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: LibraryRootBinding
    private var workspaceDialog: RenvoriaDialog? = null
    private var skinAdapter: SkinDecoratorController? = null

    /**
     * Scoped to the activity and built with the default factory, unlike libraryViewModel, so other
     * fragments in the same activity get this same instance.
     */
    private val foldersViewModel: FolderViewModel by activityViewModels()

    private val libraryViewModel: FolderTabsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so viewModelFactory is ready for any later callback that
        // touches libraryViewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LibraryRootBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the controller with the view; rows added while it is null get no skin decorators
        // because addFolderItem uses a safe call.
        skinAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateProfileSection()

        // Tied to the view lifecycle rather than the fragment's, so skin updates stop when the
        // view is destroyed.
        val skinDecorators = SkinDecoratorController(foldersViewModel.skinsRepository.getSelectedSkinModelFlow(), viewLifecycleOwner.lifecycle)
        skinAdapter = skinDecorators
        skinDecorators.applyDecorators(
            DefaultCardSkinDecorator(binding.renvoriaBlockContainer),
            DefaultCardSkinDecorator(binding.featureBlockContainer),
            AppBarSkinHolder(binding.appBar, Screen.LIBRARY),
            StrokeTextSkinHolder(Screen.LIBRARY, binding.recentListHeader)
        )

        // Each emission rebuilds its whole block, so rows never accumulate across updates.
        libraryViewModel.tabsLiveData.observe(viewLifecycleOwner, ::renderRenvoriaBlocks)
        libraryViewModel.foldersLiveData.observe(viewLifecycleOwner, ::renderFeatureBlocks)
    }

    private fun updateProfileSection() {
        binding.appBar.title = getString(R.string.library)

        // With a single workspace, the avatar stays hidden and no click listener is set, so the
        // picker cannot open.
        if (!libraryViewModel.hasMultipleWorkspaces()) {
            binding.appBar.profileView.hide()
            return
        }

        val context = context
        // A null context or a tablet also hides the avatar, so the picker only exists on phones
        // with several workspaces.
        if (context != null && !DeviceUtils.isTablet(context)) {
            binding.appBar.profileView.makeVisible()
            bindProfileAvatar()
            // The listener goes on startIconView, not on profileView.
            binding.appBar.startIconView.setOnSafeClick(::showWorkspaceDialog)
        } else {
            binding.appBar.profileView.hide()
        }
    }

    private fun showWorkspaceDialog(view: View) {
        // The dialog is reused until its dismiss callback clears the field, and the next tap then
        // creates a fresh one.
        if (workspaceDialog == null) {
            workspaceDialog = RenvoriaDialog(context)
        }

        workspaceDialog?.let { dialog ->
            dialog.showWithPresenter(
                ProfileEditDialog(
                    dialog,
                    libraryViewModel.buildWorkspaceItems(),
                    R.string.multiple_workspace_selection_dialog_title,
                    ::onWorkspaceSelected,
                    ::onWorkspaceDialogDismissed
                )
            )
        }
    }

    private fun onWorkspaceSelected(data: RecyclerViewProfileData) {
        // Picking the workspace that is already selected only closes the dialog; with no selected
        // profile, every id counts as a change.
        if (data.id != libraryViewModel.selectedWorkspaceProfile?.id) {
            libraryViewModel.selectWorkspace(data.id)
            libraryViewModel.refreshTabs()
            bindProfileAvatar()
        }
        workspaceDialog?.close()
    }

    private fun onWorkspaceDialogDismissed() {
        workspaceDialog = null
    }

    private fun renderRenvoriaBlocks(folders: List<LibraryFolderData>) {
        binding.renvoriaBlock.removeAllViews()
        folders.forEach { folder ->
            val divider = folder != folders.last()
            addFolderItem(binding.renvoriaBlock, folder, renvoriaBlock = true, divider)
        }
    }

    private fun renderFeatureBlocks(folders: List<LibraryFolderData>) {
        binding.featureBlock.removeAllViews()
        folders.forEach { folder ->
            val divider = folder != folders.last()
            addFolderItem(binding.featureBlock, folder, renvoriaBlock = false, divider)
        }
    }

    private fun bindProfileAvatar() {
        // The selected profile may be null, as the safe call in onWorkspaceSelected shows; it is
        // passed through as is.
        val profileItem = WorkspaceProfileItemFactory.createProfileItem(
            libraryViewModel.selectedWorkspaceProfile,
            libraryViewModel.reactionAssetsRepository
        )
        WorkspaceProfileItemFactory.bindProfileView(binding.appBar.profileView, profileItem)
    }

    private fun addFolderItem(parent: ViewGroup, folder: LibraryFolderData, renvoriaBlock: Boolean, divider: Boolean) {
        // attachToParent is true, so rows are appended in list order.
        val folderBinding = BlurImageBinding.inflate(LayoutInflater.from(context), parent, true)

        folderBinding.imageView.loadImageResource(folder.folderType.icon)
        // The title depends on hasOrganisation, and openFolder uses the same rule, so the
        // navigated folder name matches the visible row.
        folderBinding.textView.text = folder.resolveTitle(context, isOrganizerFolder = libraryViewModel.hasOrganisation())
        // Rows in the tabs block use the bold font; rows in the feature block use the regular one.
        folderBinding.textView.setFont(if (renvoriaBlock) R.string.renvoriaFontBold else R.string.renvoriaFont)
        folderBinding.textView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorText1, null))
        folderBinding.divider.setShown(divider)
        folderBinding.root.setOnSafeClick { openFolder(folder) }

        // Every decorator for a row uses the list style.
        val cardStyle = CardStyle.LIST
        skinAdapter?.applyDecorators(
            BlurViewSkinner(cardStyle, folderBinding.blurView),
            ImageViewColorFilterSkinDecorator(cardStyle, folderBinding.imageView),
            TextColorSkinDecorator(cardStyle, folderBinding.textView),
            // The separator tint comes from the list skin, falling back to the card skin
            BackgroundTintSkinDecorator(
                { skinData -> skinData.getViewSkin(listOf(cardStyle, CardStyle.CARD))?.dividerColor },
                folderBinding.divider
            )
        )
    }

    private fun openFolder(folder: LibraryFolderData) {
        // Only the folder type and the resolved title are passed on to navigation.
        foldersViewModel.navigateToFolder(
            FolderDto(
                folderType = folder.folderType,
                folderName = folder.resolveTitle(context, isOrganizerFolder = libraryViewModel.hasOrganisation())
            )
        )
    }
}
