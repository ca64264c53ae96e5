/*
 * Shows a filterable list of campaign courses, with loader and empty-state views, driven by the
 * view model's uiState flow. initializeViews requests an initial filter and sets up the app bar.
 * It then starts one collector that rebuilds the list from each state and another that re-filters
 * whenever spinnerPosition changes. Adapter callbacks send filter choices, tag toggles and
 * course-preview requests back to the view model. Tapping a course, or a child fragment result
 * carrying a course id, opens CampaignCourseBottomSheet.
 */
package library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.makeVisible
import app.android.setShown
import app.badges.CampaignCourseData
import app.gamemode.CampaignCourseBottomSheet
import app.courses.filter.CourseListAdapter
import app.providers.CampaignCoursesViewModel
import app.skin.views.AppBarSkinHolder
import app.skin.views.StrokeTextSkinHolder
import app.skin2.Screen
import app.ui.binding.LibraryCoursesBinding
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.kahoots.folders.viewmodel.UiState
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment

class CoursesFragment : BaseBindingFragment<LibraryCoursesBinding>() {

    companion object {
        private const val ITEM_SPACING_DP = 8
    }

    /**
     * Assigned in setViewBinding and read by every view-wiring method; reading it before
     * setViewBinding runs throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LibraryCoursesBinding
    private val viewModel: CampaignCoursesViewModel by viewModels { viewModelFactory }
    /**
     * Lazy, so the controller and its skin flow are first created when configureSkinItems or
     * handleUiState reaches for it.
     */
    private val skinController: SkinDecoratorController by lazy { createSkinController() }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryCoursesBinding {
        // Inflates from the fragment's own layoutInflater with no parent, so the inflater and
        // container arguments go unused.
        binding = LibraryCoursesBinding.inflate(layoutInflater)
        return binding
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // This unfiltered call runs before the collectors start. observeSpinnerPosition then calls
        // filterCourses again with the spinner position of the first state it sees.
        viewModel.filterCourses()
        setupAppBar(binding.appBar)
        setupRecyclerView()
        observeSpinnerPosition()
        configureSkinItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this fragment is the lifecycle owner, results sent under this key reach
        // onChildFragmentResult only while it is at least STARTED.
        childFragmentManager.setFragmentResultListener(
            "request_child_bundle_key",
            this,
            ::onChildFragmentResult
        )

    }

    private fun configureSkinItems() {
        skinController.applyDecorators(
            AppBarSkinHolder(binding.appBar, Screen.LIBRARY),
            StrokeTextSkinHolder(
                Screen.LIBRARY,
                binding.emptyState.emptyStateMessage,
                true
            )
        )
    }

    private fun onChildFragmentResult(requestKey: String, data: Bundle) {
        // A bundle without a string under this key yields null, and no sheet opens.
        val courseId = data.getString("course_id_key")
        courseId?.let { CampaignCourseBottomSheet.newInstanceForCourse(childFragmentManager, it) }
    }

    private fun setupRecyclerView() {
        binding.coursesList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.coursesList.addItemDecoration(
            SpacingItemDecoration(bottomSpacing = DimensionUtils.dpToPxRounded(ITEM_SPACING_DP))
        )

        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                handleUiState(uiState = uiState)
            }
        }
    }

    private fun setupAppBar(appBarView: RenvoriaAppBar) {
        appBarView.title = getString(R.string.library_courses)
        appBarView.startIcon = R.drawable.ic_back_arrow
        appBarView.startIconVisibility = View.VISIBLE
        appBarView.setOnStartIconClick {
            navigateBack()
        }
    }

    private fun createSkinController(): SkinDecoratorController {
        return SkinDecoratorController(
            dataFlow = viewModel.skinsRepository.getSelectedSkinModelFlow(),
            lifecycle = this.lifecycle
        )
    }

    private fun observeSpinnerPosition() {
        // distinctUntilChanged lets only real position changes through. For example, positions 0,
        // 0, 2 trigger filterCourses(0) and then filterCourses(2), so states emitted by filtering
        // itself do not re-filter endlessly.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .map { it.spinnerPosition }
                .distinctUntilChanged()
                .collectLatest {
                    viewModel.filterCourses(it)
                }
        }
    }

    private fun openCourseDialog(courseId: String) {
        CampaignCourseBottomSheet.newInstanceForCourse(childFragmentManager, courseId)
    }

    private fun onOptionSelected(position: Int) {
        viewModel.selectFilter(position = position)
    }

    private fun onToggleChanged(isChecked: Boolean) {
        viewModel.setLoadingState(isLoading = isChecked)
    }

    private fun onCourseInstanceClicked(instanceItem: Pair<CampaignCourseData, CourseInstanceContentData>) {
        // The preview opens only from the callback, which supplies the resolved course instance
        // and its readiness flag.
        viewModel.openCoursePreview(instanceItem.first) { instance, hasInstanceIsChecking ->
            showCourseDetails(instanceItem, instance, hasInstanceIsChecking)
        }
    }

    private fun showCourseDetails(
        instanceItem: Pair<CampaignCourseData, CourseInstanceContentData>,
        instance: CourseInstance,
        hasInstanceIsChecking: Boolean,
    ) {
        // Uses the activity as lifecycle owner, so the opened content is bound to the activity
        // rather than to this fragment's view.
        viewModel.campaignCoursePreviewHelper.openContent(
            lifecycleOwner = requireActivity(),
            courseInstanceContentData = instanceItem.second,
            courseInstance = instance,
            isCourseReadyToStart = hasInstanceIsChecking,
            isPreview = true
        )
    }

    private fun handleUiState(uiState: UiState) {
        binding.loader.setShown(uiState.isLoading)
        // emptyData is nullable, and null counts as not empty. The image and message show only for
        // an explicit true or when onError is set.
        binding.emptyState.emptyStateImage.setShown((uiState.emptyData == true) || uiState.onError)
        binding.emptyState.emptyStateMessage.setShown((uiState.emptyData == true) || uiState.onError)

        // Each emitted state builds a fresh adapter carrying the current lists, filter options,
        // selected position and callbacks, and makes the list visible.
        binding.coursesList.makeVisible<RecyclerView>().adapter = CourseListAdapter(
            courseItems = uiState.courseDataList,
            data = uiState.campaignCourseData,
            filterOptions = uiState.options,
            currentFilter = uiState.spinnerPosition,
            showTags = uiState.showTag,
            skinsApplicator = skinController
        ).apply {
            onItemClick = { courseId ->
                openCourseDialog(courseId)
            }
            onFilterSelected = { option ->
                onOptionSelected(option)
            }
            onTagClick = { isChecked ->
                onToggleChanged(isChecked)
            }
            // The adapter hands over (content, course), and the pair is reversed into the (course,
            // content) order that onCourseInstanceClicked expects.
            onCourseAction = { (content, course) ->
                onCourseInstanceClicked(course to content)
            }
        }
    }

    private fun navigateBack() {
        // If the fragment is detached, activity is null and the back press is skipped.
        activity?.onBackPressed()
    }
}
