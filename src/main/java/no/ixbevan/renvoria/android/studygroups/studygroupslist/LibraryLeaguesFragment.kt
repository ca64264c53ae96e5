/*
 * Hosts a list of study groups and switches the screen between a list view, an empty state and a
 * loading view on instructions from LibraryLeaguesPresenter, which it builds with itself as the
 * view. User actions (app bar icons, swipe-to-refresh, item taps, the empty-state button) are
 * forwarded to the presenter. Photo picker results and permission results are passed on to
 * StudyGroupDialogController. The presenter, skin controller and dialog controller are all
 * lateinit and set in onCreateView, so the public methods must not run before it.
 */
package no.ixbevan.renvoria.android.studygroups.studygroupslist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LibraryLeaguesBinding
import com.renvoria.kids.R
import app.api.animateTumbleweed
import app.android.setOnSafeClick
import app.api.toIntent
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import app.skin2.Screen
import sectionlist.AdapterStyle
import sectionlist.SectionListAdapter
import app.skin.views.AppBarSkinHolder
import studygroup.dialog.StudyGroupDialogController
import studygroups.LibraryLeaguesPresenter
import ui.AlphaViewHolder
import app.android.hide
import app.android.makeVisible

class LibraryLeaguesFragment : Fragment() {
    private lateinit var binding: LibraryLeaguesBinding
    private lateinit var createStudyGroupHelper: StudyGroupDialogController
    private lateinit var presenter: LibraryLeaguesPresenter
    private lateinit var skinsApplicator: SkinDecoratorController
    /**
     * Registered while the fragment is being constructed, because activity-result registration has
     * to happen before the fragment reaches STARTED. It is unregistered in onDestroy.
     */
    private val photoPickerLauncher = registerForActivityResult(GetContent()) { uri: Uri? -> onPhotoPicked(uri) }

    /**
     * The start icon does not navigate back here. It only forwards to presenter.onRefresh.
     */
    private fun handleBackClick() {
        presenter.onRefresh()
    }

    private fun launchPhotoPicker() {
        presenter.onCreateGroupClicked(photoPickerLauncher)
    }

    /**
     * The spinner is switched on here and switched off by showGroups or showEmptyState.
     * showErrorState leaves it running.
     */
    private fun refreshGroups() {
        presenter.openArchivedGroups()
        binding.swipeToRefresh.setRefreshing(true)
    }

    private fun closeActivity() {
        activity?.finish()
    }

    // Hands the picked image over to the regular activity result handling
    private fun onPhotoPicked(uri: Uri?) {
        // A null uri, such as from a cancelled pick, is dropped. Otherwise it is wrapped as an
        // Intent with result code -1 (Activity.RESULT_OK) and request code 2, and sent through
        // this fragment's onActivityResult to the dialog controller.
        if (uri != null) {
            onActivityResult(2, -1, uri.toIntent())
        }
    }

    private fun onSectionItemClicked(sectionItem: SectionItem) {
        // Only study group rows react to taps. Divider rows are ignored.
        if (sectionItem is SectionItem.StudyGroupItem) {
            presenter.openStudyGroup(sectionItem.studyGroup)
        }
    }

    private fun onLoadMore() {
        presenter.openStudyGroupsList()
    }

    private fun onEmptyButtonClicked(it: View) {
        presenter.onCreateGroupClicked(photoPickerLauncher)
    }

    private fun setupSkins() {
        // Reads presenter.skinsRepository, so the presenter must already exist. The controller is
        // kept in skinsApplicator because the list adapter is built from it afterwards.
        val skinDecoratorController = SkinDecoratorController(presenter.skinsRepository.getSelectedSkinModelFlow(), viewLifecycleOwner.lifecycle)
        skinsApplicator = skinDecoratorController
        skinDecoratorController.applyDecorators(
            AppBarSkinHolder(binding.appBar, Screen.LIBRARY),
            AlphaViewHolder(binding.overlay)
        )
    }

    fun handleBackNavigation() {
        // An open create dialog takes the back press first. Only when none is showing does the
        // activity handle it.
        if (createStudyGroupHelper.isDialogShowing) {
            createStudyGroupHelper.closeDialog()
        } else {
            activity?.onBackPressed()
        }
    }

    fun showAddButton() {
        binding.emptyButton.makeVisible()
        binding.appBar.endIcon = R.drawable.ic_plus_thin
        // 0 is View.VISIBLE. hideEndIcon sets 4 (View.INVISIBLE), which keeps the icon's space in
        // the app bar.
        binding.appBar.endIconVisibility = 0
    }

    fun startCreateStudyGroup(photoPickerLauncher: ActivityResultLauncher<*>) {
        createStudyGroupHelper.startCreate(photoPickerLauncher)
    }

    /**
     * Builds one row per group, optionally followed by a divider. For example, 3 groups with
     * shouldAddDivider true give 4 items, with the divider last.
     */
    fun showGroups(data: List<StudyGroup>, shouldAddDivider: Boolean) {
        binding.emptyState.hide()
        binding.loading.hide()
        binding.swipeToRefresh.makeVisible()
        val sectionListAdapter = binding.list.adapter as SectionListAdapter
        // The explicit type arguments let the list also take the DividerItem.
        val items = data.map<StudyGroup, SectionItem> { SectionItem.StudyGroupItem(it) }.toMutableList()
        if (shouldAddDivider) {
            items.add(SectionItem.DividerItem)
        }
        sectionListAdapter.updateItems(items)
        // The click and empty-action listeners are set again on every call, so each call replaces
        // the previous ones.
        sectionListAdapter.setOnItemClickListener { onSectionItemClicked(it) }
        sectionListAdapter.setOnEmptyAction { onLoadMore() }
        binding.swipeToRefresh.setRefreshing(false)
    }

    fun showEmptyState() {
        binding.swipeToRefresh.hide()
        binding.loading.hide()
        binding.emptyState.makeVisible()
        binding.emptyButton.setOnSafeClick { onEmptyButtonClicked(it) }
        binding.swipeToRefresh.setRefreshing(false)
    }

    fun showErrorState() {
        binding.swipeToRefresh.hide()
        binding.emptyState.hide()
        // The loading view doubles as the error display. The refresh spinner is not reset here.
        binding.loading.makeVisible()
    }

    fun setupPhotoPicker() {
        createStudyGroupHelper.setupPhotoPicker(photoPickerLauncher)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Receives real activity results and the ones built in onPhotoPicked, and forwards all of
        // them.
        createStudyGroupHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters here. The presenter comes before setupSkins, which reads its repository.
     * setupSkins comes before the adapter, which needs skinsApplicator. The dialog controller is
     * created before loadStudyGroups starts the presenter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LibraryLeaguesBinding.inflate(inflater)
        binding.tumbleweed.animateTumbleweed()
        presenter = LibraryLeaguesPresenter(this)
        setupSkins()
        binding.appBar.setOnStartIconClick { handleBackClick() }
        binding.appBar.setOnEndIconClick { launchPhotoPicker() }
        binding.list.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        binding.list.adapter = SectionListAdapter(AdapterStyle.NORMAL, false, skinsApplicator)
        binding.swipeToRefresh.setOnRefreshListener { refreshGroups() }
        createStudyGroupHelper = StudyGroupDialogController(requireActivity())
        createStudyGroupHelper.setOnClose { closeActivity() }
        presenter.loadStudyGroups()
        return binding.root
    }

    override fun onDestroy() {
        photoPickerLauncher.unregister()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        createStudyGroupHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Stops the user from starting a swipe refresh until enableRefresh is called.
     */
    fun disableRefresh() {
        binding.swipeToRefresh.setEnabled(false)
    }

    fun enableRefresh() {
        binding.swipeToRefresh.setEnabled(true)
    }

    fun hideEndIcon() {
        binding.emptyButton.hide()
        binding.appBar.endIconVisibility = 4
    }
}
