/*
 * Builds a bottom sheet that offers four ways to use one course: study it, host it live, assign
 * it, or review it. The course id comes from the fragment arguments. initializeViews asks the
 * activity-shared CourseDetailViewModel to load that course, binds each card, and then starts
 * three collectors on the view model's UI state. Card clicks either open ChooseCourseFragment as a
 * child sheet or call into the view model. The collectors react to navigation events in the state,
 * start the course player, and post a new event object back so a handled event is replaced.
 */
package app.gamemode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.loadImageResource
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.course.viewmodel.CourseDetailViewModel
import app.ui.binding.GameModeCourseBinding
import dagger.android.support.AndroidSupportInjection
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment
import rk.StudyModesLockedUiData
import rk.OpenCourseIntroUiData
import rk.StartCourseReviewUiData
import app.studymode.LearningMode
import javax.inject.Inject

class ChooseGameModeFragment : BaseBottomSheetFragment<GameModeCourseBinding>() {

    private lateinit var binding: GameModeCourseBinding
    /**
     * Holds the inventory item id of the campaign course from the latest UI state. It stays null
     * until a state with campaignCourseData arrives, and the study card passes it on as it is.
     */
    private var pendingCourseId: String? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the hosting activity, so this sheet shares course state with
     * that activity instead of owning its own copy.
     */
    private val viewModel: CourseDetailViewModel by activityViewModels {
        viewModelFactory
    }

    companion object {
        /**
         * Stores the id under "course_id", the same key initializeViews reads back, so the two
         * strings must stay equal.
         */
        fun newInstance(courseId: String) =
            ChooseGameModeFragment().apply {
                arguments = Bundle().apply {
                    putString("course_id", courseId)
                }
            }
    }

    /**
     * Keeps the inflated binding in the field so the bind methods can reach the card views.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GameModeCourseBinding.inflate(inflater).also { binding = it }

    override fun getBottomSheetBackground(context: Context) =
        ContextCompat.getColor(context, R.color.gray0)

    override fun getHeaderData(): BaseBottomSheetFragment.HeaderData =
        BaseBottomSheetFragment.HeaderData.TextHeader(resources.getString(R.string.choose_game_mode))

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before the lazy
        // viewModel can first be read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // A missing argument gives null, which is still sent to loadCourseDetails. The live and
        // assign cards then ignore clicks, while the review card forwards the null.
        val courseId = arguments?.getString("course_id")
        viewModel.loadCourseDetails(courseId)
        bindStudyCourseCard()
        bindLiveGameCard(courseId)
        bindHostOrAssignCard(courseId)
        bindCourseReviewCard(courseId)
        observeStartState()
        observeCourseStart(courseId)
        observeCourseInstance()
    }

    private fun bindHostOrAssignCard(courseId: String?) {
        // The assign card is shown only when no kids profile is selected; otherwise its layout is
        // hidden.
        if (viewModel.isKidsProfileNotSelected()) {
            with(binding.assignCourseView) {
                image.loadImageResource(R.drawable.ic_game_mode_challenge)
                title.text = context?.getString(R.string.game_mode_assign)
                subtitle.makeVisible().text = context?.getString(R.string.game_mode_assign_subtitle)
                layout.setSafeClickListener {
                    if (courseId != null) {
                        // The second argument is false here and true in bindLiveGameCard. It is
                        // the only difference between the two cards' child sheets, which also
                        // share one tag.
                        ChooseCourseFragment.newInstance(courseId, false)
                            .show(childFragmentManager, "ChooseActivityBottomSheet")
                    }
                }
            }
        } else {
            binding.assignCourseView.layout.hide()
        }
    }


    private fun observeCourseStart(courseId: String?) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the onError flag is watched. With distinctUntilChanged the dialog opens
                // once each time the flag turns true, not on every state emitted while it stays
                // true.
                viewModel.getUiStateFlow()
                    .map { it.onError }
                    .distinctUntilChanged()
                    .collect { shouldShowRefreshDialog ->
                        if (shouldShowRefreshDialog) {
                            // The first callback retries by reloading the same course id, and the
                            // second closes this sheet.
                            RenvoriaDialog.showGeneric(
                                requireActivity(),
                                { viewModel.loadCourseDetails(courseId) },
                                { dismiss() })
                        }
                    }
            }
        }
    }

    private fun bindCourseReviewCard(courseId: String?) {
        with(binding.groupedItemsLayout.secondGameModeView) {
            image.loadImageResource(R.drawable.ic_course_review)
            title.text = context?.getString(R.string.game_mode_course_review)
            subtitle.makeVisible().text =
                context?.getString(R.string.game_mode_course_summary_subtitle)
            container.setSafeClickListener {
                // Unlike the live and assign cards, this card forwards courseId even when it is
                // null.
                viewModel.openCourseContent(courseId, CourseContentType.COURSE_REVIEW)
            }
        }
    }

    private fun bindLiveGameCard(courseId: String?) {
        with(binding.hostCourseView) {
            image.loadImageResource(R.drawable.ic_game_mode_livegame)
            title.text = context?.getString(R.string.game_mode_host_live)
            subtitle.makeVisible().text =
                context?.getString(R.string.game_mode_study_course_desktop_only)
            layout.setSafeClickListener {
                if (courseId != null) {
                    ChooseCourseFragment.newInstance(courseId, true)
                        .show(childFragmentManager, "ChooseActivityBottomSheet")
                }
            }
        }
    }

    private fun bindStudyCourseCard() {
        with(binding.groupedItemsLayout.firstGameModeView) {
            image.loadImageResource(R.drawable.ic_course_start)
            title.text = context?.getString(R.string.game_mode_study_course_title)
            subtitle.makeVisible().text =
                context?.getString(R.string.game_mode_study_course_subtitle)
            container.setSafeClickListener {
                // Uses pendingCourseId from observeStartState rather than the argument id, so a
                // tap before campaign data arrives sends null.
                viewModel.studyCourse(pendingCourseId, true)
            }
        }
    }

    private fun observeStartState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keeps pendingCourseId in step with the newest state. States without
                // campaignCourseData leave the previous value in place.
                viewModel.getUiStateFlow().collectLatest { state ->
                    state.campaignCourseData?.apply {
                        pendingCourseId = inventoryItemId
                    }
                }
            }
        }
    }

    private fun observeCourseInstance() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiStateFlow().collectLatest { state ->
                    when (val event = state.uiNavigationEvents) {
                        is OpenCourseIntroUiData -> {
                            openNextCourseItem(event, state.courseInstance)
                        }
                        is StartCourseReviewUiData -> {
                            if (event.shouldOpenCourseReview) {
                                // The callback starts the course player with false as its last
                                // argument, whereas openNextCourseItem passes true.
                                viewModel.loadCourseInstance(true) { courseInstance ->
                                    viewModel.getPreviewHelper()
                                        .startCourse(
                                            requireActivity(),
                                            courseInstance,
                                            false
                                        )
                                }
                                // The reset is posted right after the request, not inside the
                                // callback, so the event is cleared even before the course
                                // instance arrives.
                                viewModel.onCourseEvent(StartCourseReviewUiData())
                            }
                        }
                        StudyModesLockedUiData -> {
                            // When study modes are locked, the challenge mode of test-yourself
                            // opens in their place.
                            viewModel.openTestYourself(
                                requireActivity(),
                                LearningMode.CHALLENGE
                            )
                            // Replaces the locked event so it is acted on once. The replacement is
                            // then routed to openNextCourseItem.
                            viewModel.onCourseEvent(OpenCourseIntroUiData())
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // Opens the next course item if it has content, then resets the event
    private fun openNextCourseItem(event: OpenCourseIntroUiData, courseInstance: CourseInstance?) {
        if (event.shouldShowCourseInProgressDetails) {
            courseInstance?.apply {
                val nextItemIndex = this.nextItemIndex
                // Matches on contentIndex, not list position. For example, nextItemIndex 3 picks
                // the entry whose contentIndex is 3, wherever it sits in the list.
                val content = this.content.find { it.contentIndex == nextItemIndex }
                if (content?.content != null) {
                    // The sheet is dismissed before the course starts. A missing item or null
                    // content leaves the sheet open and starts nothing.
                    dismissAllowingStateLoss()
                    viewModel.getPreviewHelper()
                        .startCourse(requireActivity(), this, true)
                }
            }
            // The reset runs whether or not a course was started, including when courseInstance is
            // null.
            viewModel.onCourseEvent(OpenCourseIntroUiData())
        }
    }
}
