/*
 * Shows one course in a bottom sheet: the arguments carry course, instance, participant and
 * inventory item ids, initializeViews hands them to CourseDetailViewModel, and the sheet then
 * renders whatever that view model emits. Two coroutines collect the same UI state flow.
 * observeCourseInstance binds course data through bindCourse, and observeUiState reacts to
 * one-shot navigation events, resetting each one in the view model after acting on it. bindCourse
 * replaces the LiveData observers for action state and content access, and these drive the
 * in-progress tabs, the purchase options and the upsell cards. The bottom padding of the scroll
 * content is recomputed after layout whenever an overlaid card or button bar changes visibility.
 */
package app.gamemode

import app.courses2.CourseAdapter
import app.courses2.CourseInstanceAdapter
import app.courses2.CourseStatsAdapter
import app.courses2.CoverPagerAdapter
import app.courses2.ResourceAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvoria.kids.R
import upsell.ContentType
import rk.CourseCreatorInfoUiData
import rk.CampaignCourseUiStateEvent
import rk.CourseUiDataWrapper
import rk.OpenCourseIntroUiData
import rk.OpenCourseLeaderboardUiData
import rk.OpenCoursePreviewUiData
import rk.ResourceItem
import app.course2.CourseInstanceActivity
import app.badges.CourseDocumentData
import app.badges.CourseTheme
import app.ui.binding.CampaignCourseBinding
import app.dialogs.DraftDialogController
import app.android.clearCompoundDrawables
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.formatString
import app.android.gone
import app.android.makeInvisible
import app.android.isNotNullOrBlank
import channel.RenvoriaChannelEntity
import app.android.openUrl
import app.android.orZero
import app.android.runDelayed
import app.android.setBottomMargin
import app.android.setSafeClickListener
import app.android.setStartDrawableResource
import app.android.tintCompoundDrawables
import app.android.visible
import app.android.visibleIf
import follow.FollowLoginDialog
import follow.FollowState
import follow.UnfollowDialog
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.courses.CourseLauncher
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionUtil
import no.ixbevan.renvoria.android.account.billing.getPriceWithCurrency
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import app.lottie.queue.AnimationHelper
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment
import playstate.CourseStatus
import timber.log.Timber
import app.course.ContentUpsellController
import app.api.loadImageWithListener
import app.course.viewmodel.CourseAccessViewModel
import app.course.viewmodel.CourseDetailViewModel
import app.ui.parseColorOrNull
import app.ui.DeviceUtils
import app.ui.setExpandableText
import app.ui.setPaddingBottom

/**
 * The sheet keeps its inflated CampaignCourseBinding in the binding field, which setViewBinding
 * fills before returning it. Every view access here goes through that field.
 */
class CampaignCourseBottomSheet : BaseBottomSheetFragment<CampaignCourseBinding>() {

    /**
     * Injected launcher. This class only uses it for findContentIndex, when a document from the
     * resources list is opened.
     */
    @Inject
    lateinit var campaignCoursePreviewHelper: CourseLauncher

    /**
     * Created in initializeViews with the host activity. It owns the follow, login and unfollow
     * dialogs, and back presses check it so an open dialog is dismissed first.
     */
    private var presenter: DraftDialogController? = null

    /**
     * Assigned in setViewBinding. It must be set before initializeViews or any observer touches a
     * view, since none of the accesses check for it.
     */
    private lateinit var binding: CampaignCourseBinding

    /**
     * Read from the arguments in initializeViews. When the sheet was opened by course id,
     * observeCourseInstance overwrites it with the id of the instance in each UI event. onStart
     * then refetches that instance instead of reloading the course.
     */
    private var courseInstanceId: String? = null
    /**
     * Passed unchanged to every view model load call. It is null when the sheet was opened through
     * newInstanceForCourse.
     */
    private var participantId: String? = null
    private var inventoryItemId: String? = null
    /**
     * Only newInstanceForCourse sets this. onStart falls back to it when no non-blank instance id
     * is known, and studyCourse receives it as is.
     */
    private var courseId: String? = null

    /**
     * Created in initializeViews and fed from the info items LiveData. bindCourse only updates its
     * color scheme.
     */
    private var courseStatsAdapter: CourseStatsAdapter? = null
    /**
     * Receives course items in bindCourse only when no list was submitted before or
     * hasResourceChanged reports a change. A repeated identical UI state therefore does not
     * resubmit the list.
     */
    private var contentAdapter: CourseInstanceAdapter? = null

    // Last content items submitted to the content adapter
    private var previousResources: List<List<ResourceItem>>? = null

    /**
     * Factory behind both viewModels delegates. It must be injected before either view model is
     * first read in initializeViews.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lets onStart skip its refetch on the first start, because initializeViews has already asked
     * the view model to load the course details.
     */
    private var firstStart = true

    /**
     * Handle of the collector started by observeCourseInstance. While it is active, later calls
     * return early, so the flow has one binding collector at a time.
     */
    private var courseInstanceJob: Job? = null

    /**
     * Kept so observeAccess can drop the observer on the previous access LiveData before it asks
     * for a new one on each bindCourse.
     */
    private var accessLiveData: LiveData<Boolean>? = null

    /**
     * Scoped to this fragment through the viewModels delegate. Every load, navigation event and
     * follow action goes through it.
     */
    private val courseViewModel: CourseDetailViewModel by viewModels { viewModelFactory }
    /**
     * Answers whether content for an inventory item is accessible and maps an inventory item to
     * its store product for the price label.
     */
    private val inventoryViewModel: CourseAccessViewModel by viewModels { viewModelFactory }
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Its
     * result callback is empty, and it is only handed to startCourse for subscription and purchase
     * flows.
     */
    private val subscriptionLauncher = with(ContentSubscriptionUtil) { registerForContentSubscriptionResult {} }
    private val upsellController = ContentUpsellController()
    /**
     * On RESULT_OK the launched activity's index extra is logged. The value is 0 when the extra is
     * missing and null when no data intent came back.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Timber.d("RESULT_INDEX_EXTRA_DATA: ${result.data?.getIntExtra("RESULT_INDEX_EXTRA_DATA", 0)}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the launcher registration and closes any channel dialog the upsell controller
        // opened, so neither outlives the sheet.
        resultLauncher.unregister()
        upsellController.dismissChannelDialog()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    /**
     * Order matters: the arguments are read first, then the child result listener, the course load
     * and the flow collectors are set up, and only then are the adapters created and attached.
     * observeCourseInstance also captures savedInstanceState here, and that value later decides
     * whether gallery transactions run.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        presenter = DraftDialogController(requireActivity())

        binding.itemList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Vertical content list with 4 dp of spacing between items.
        binding.itemList.addItemDecoration(SpacingItemDecoration(4.dpToPxRounded()))

        courseInstanceId = arguments?.getString(KEY_EXTRA_COURSE_INSTANCE_ID)
        participantId = arguments?.getString(KEY_EXTRA_PARTICIPANT_ID)
        inventoryItemId = arguments?.getString(KEY_EXTRA_INVENTORY_ITEM_ID)
        courseId = arguments?.getString(KEY_COURSE_ID)
        // getBoolean already returns false for a missing key. The elvis operator only covers the
        // case where arguments itself is null.
        val fromDeepLink = arguments?.getBoolean(KEY_EXTRA_FROM_DEEPLINK, false) ?: false
        val showCourseTabs = arguments?.getBoolean(KEY_EXTRA_SHOW_COURSE_TABS) ?: false
        val isCourseAssigned = arguments?.getBoolean(KEY_EXTRA_IS_COURSE_ASSIGNED) ?: false
        // If the fragment is no longer attached, nothing below runs: no load, no observers and no
        // adapters.
        if (!isAdded) {
            return
        }

        // A child fragment can post a bundle under KEY_REQUEST_CHILD_BUNDLE. When
        // KEY_CLOSE_FRAGMENT is true, the gallery is closed through closeFragmentFromRoot. Passing
        // this as the lifecycle owner removes the listener when the sheet is destroyed.
        childFragmentManager.setFragmentResultListener(
            KEY_REQUEST_CHILD_BUNDLE,
            this
        ) { _, result ->
            if (result.getBoolean(KEY_CLOSE_FRAGMENT, false)) {
                closeFragmentFromRoot(savedInstanceState)
            }
        }
        // Starts the load with whichever ids the arguments carried. The results come back through
        // getUiStateFlow, which both collectors read.
        courseViewModel.loadCourseDetails(
            courseId = courseId,
            instanceId = courseInstanceId,
            participantId = participantId,
            inventoryItemId = inventoryItemId
        )
        // Preselects content index 0. This matches tab position 0 in setupTabs, which shows the
        // content list and course state.
        if (showCourseTabs) courseViewModel.setContentIndex(0)
        // Only a deep-link open sets the join flag. For every other open the view model receives
        // false.
        courseViewModel.setShouldJoinCourse(fromDeepLink)
        setupUpsellCards()

        // The savedInstanceState passed here is kept for the collector's lifetime. Gallery
        // transactions are skipped when it is non-null, because the fragment manager restores
        // child fragments itself.
        observeCourseInstance(courseId, savedInstanceState)
        observeUiState()

        // Creator info is collected only while the sheet is at least STARTED. Null values are
        // ignored, so the creator section keeps its last content.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                courseViewModel.getInfoState().collect { creatorInfo ->
                    creatorInfo?.let { bindCreatorInfo(it) }
                }
            }
        }

        courseStatsAdapter = CourseStatsAdapter()
        binding.courseStats.courseStatsHorizontalRv.adapter = courseStatsAdapter
        // Stats are observed as LiveData with the fragment as owner, so updates stop when the
        // fragment is destroyed.
        courseViewModel.getInfoItems().observe(this) { list -> courseStatsAdapter?.submitList(list) }

        // Item clicks pass along the inventory item that came with the click, not the one from the
        // arguments.
        contentAdapter = CourseInstanceAdapter().apply {
            onItemClick = { contentData, inventoryItem, _ ->
                openContent(contentData, inventoryItem)
            }
        }
        binding.itemList.adapter = contentAdapter

        // Related courses are wired last; their paging collector also runs only while STARTED.
        setupCourseList()
    }

    private fun setupUpsellCards() {
        // The activity cast yields null when the host is not an AppCompatActivity, and the
        // controller receives that null as is.
        upsellController.attachCards(
            activity as? AppCompatActivity,
            binding.contentUpsellExpandedCard,
            binding.contentUpsellFixedCard,
            binding.contentUpsellFloatingCard,
            ContentType.COURSE
        )
    }

    /**
     * Runs only while attached and only when the sheet was not restored from saved state.
     * popBackStack undoes the gallery replace that showCoverImages added to the back stack.
     */
    private fun closeFragmentFromRoot(savedInstanceState: Bundle?) {
        if (!isAdded) {
            return
        }

        if (savedInstanceState == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(ImageGalleryFragment.newInstance())
            transaction.commitAllowingStateLoss()
            childFragmentManager.popBackStack()
        }
    }

    override fun onBackButtonClicked() {
        // An open presenter dialog absorbs the back press instead of the base back handling.
        // closeView runs in both cases.
        if (presenter?.isDialogShowing == true) {
            presenter?.dismissDialog()
        } else super.onBackButtonClicked()
        closeView()
    }

    private fun closeView() {
        activity?.apply {
            return
        }
    }

    override fun onClickCloseButton() {
        super.onClickCloseButton()
        closeView()
    }

    /**
     * On every start after the first, the course data is refetched, for example after returning
     * from a launched content activity. A non-blank instance id wins over the course id, and when
     * both are missing nothing is fetched.
     */
    override fun onStart() {
        super.onStart()
        if (firstStart) {
            firstStart = false
            return
        }

        lifecycleScope.launch {
            when {
                !courseInstanceId.isNullOrBlank() -> {
                    // The non-null assertion holds because this branch requires a non-blank
                    // courseInstanceId.
                    courseViewModel.fetchCourseInstance(
                        instanceId = courseInstanceId!!,
                        participantId = participantId,
                        inventoryItemId = inventoryItemId
                    )
                }
                courseId != null -> {
                    // Reached with a non-null courseId when the instance id is null or blank. The
                    // instance id is still passed as it is.
                    courseViewModel.loadCourse(
                        instanceId = courseInstanceId,
                        courseId = courseId!!,
                        participantId = participantId,
                        inventoryItemId = inventoryItemId
                    )
                }
            }
        }
        // The collector of courseDataFlow started in initializeViews stays active on
        // lifecycleScope, so this call does not add a second one.
        observeCourseInstance(courseId, null)
    }

    private fun observeCourseInstance(courseId: String?, savedInstanceState: Bundle?) {
        // isActive is false both before the first launch and after the job is cancelled. In either
        // case a new collector starts with the savedInstanceState passed in this call.
        if (courseInstanceJob?.isActive == true) return
        // Launched on lifecycleScope without repeatOnLifecycle, so it keeps binding while the
        // sheet is stopped and ends only when that scope is cancelled.
        courseInstanceJob = lifecycleScope.launch {
            courseViewModel.getUiStateFlow().collectLatest { uiEvent ->
                val data = uiEvent.campaignCourseData ?: return@collectLatest
                if (courseId != null) {
                    // Only a sheet opened by course id learns its instance id here. The id is
                    // overwritten on every event, and becomes null if an event has no instance.
                    courseInstanceId = uiEvent.courseInstance?.id
                }
                bindCourse(savedInstanceState, uiEvent, data)
            }
        }
    }

    /**
     * A second collector on the same flow handles navigation. When the navigation event is of
     * another type, each handler receives a freshly built default object instead. A handler that
     * acts resets its event through onCourseEvent, so a later emission or restart does not act on
     * it again.
     */
    private fun observeUiState() {
        // Read once when the collector starts and captured for all later states.
        val isCourseAssigned = arguments?.getBoolean(KEY_EXTRA_IS_COURSE_ASSIGNED) ?: false
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                courseViewModel.getUiStateFlow().collect { state ->
                    handleContentSelection(state.uiNavigationEvents as? OpenCoursePreviewUiData ?: OpenCoursePreviewUiData(), state.courseInstance, isCourseAssigned)
                    handleInstanceClick(state.courseInstance, state.uiNavigationEvents as? OpenCourseIntroUiData ?: OpenCourseIntroUiData())
                    showCertificateShare(state.uiNavigationEvents as? OpenCourseLeaderboardUiData ?: OpenCourseLeaderboardUiData(), state.courseInstance)
                }
            }
        }
    }

    /**
     * Derives the buttons of the content tab from the instance. Example: with a null instance,
     * isExpired is false, isParticipating is true because null differs from "ABSENT", and both
     * isFinished and hasStarted are false. The start button then shows only for assigned courses,
     * with the start label. With participationStatus "ABSENT", nothing completed and no solo
     * start, an assigned course gets the assign-to-me label instead.
     */
    private fun bindCourseState(inventoryItemId: String?, isAssigned: Boolean, assignedBy: String?, instance: CourseInstance?) {
        val isExpired = instance?.isExpired() ?: false

        val isParticipating = instance?.participationStatus != "ABSENT"

        // This parses as (instance present and completed) or expired, so an expired instance
        // counts as finished even when it is not completed.
        val isFinished = instance != null && instance.isCompleted() || isExpired

        // Either at least one completed item or a started solo course counts as started. Both
        // checks require an instance.
        val hasStarted = instance != null && instance.getTotalCompletedItems() > 0 ||
            instance != null && instance.isSoloCourseStarted

        // The button bar shows only for assigned courses. Once it is laid out and visible, its
        // height is added to the bottom padding of the content.
        binding.studyCourseButtonsLayout?.visibleIf(isAssigned)?.doOnLayout {
            if (it.isVisible) {
                updateContentBottomPadding()
            }
        }

        // The start button shows for assigned or started courses that are not finished.
        binding.startCourseButton?.visibleIf(
            (isAssigned || hasStarted) && !isFinished
        )?.text = if (!isParticipating && !hasStarted) {
            getString(R.string.activity_feed_btn_assign_to_me_text)
        } else {
            getString(R.string.courses_play_button_start)
        }

        // For an assigned course, the leaderboard button replaces the start button once the course
        // is finished.
        binding.checkLeaderboardButton?.visibleIf(isAssigned && isFinished)
        // Shows only when the course is assigned and has a host name. The label resource is
        // formatted with the name and parsed as HTML.
        binding.assignedName?.visibleIf(
            isAssigned && assignedBy != null
        )?.text = Html.fromHtml(
            resources.getString(R.string.course_detail_assigned_by_label).formatString(assignedBy)
        )

        // Content-tab layout: description, creator, related courses, purchase block and upsell
        // cards are hidden, while the item list and the resources are shown. setDescription
        // applies the opposite set for the info tab.
        binding.startCourseBackground.gone()
        binding.contentUpsellExpandedCard.gone()
        binding.contentUpsellFixedCard.gone()
        binding.contentUpsellFloatingCard.gone()
        binding.purchaseContent.gone()
        binding.descriptionTitle.gone()
        binding.description.gone()
        binding.itemsTitle.visible().text = getString(R.string.campaign_course_items_header)
        binding.contentDisclaimerSubtitle?.gone()
        binding.itemList.visible()
        binding.downloadableResource.root.visible()
        binding.courseCreator.root.gone()
        binding.relatedCoursesTitle.gone()
        binding.relatedCoursesList.gone()
        binding.courseBottomInfo?.root?.gone()

        // The listener is replaced on each call, so a click uses the flags and instance from the
        // most recent bindCourseState.
        binding.startCourseButton?.setSafeClickListener {
            onStartCourseClick(isParticipating, isAssigned, instance, inventoryItemId)
        }

        // The leaderboard button only asks the view model to complete the course if it has
        // expired. The leaderboard itself opens through the navigation event that
        // showCertificateShare handles.
        binding.checkLeaderboardButton?.setSafeClickListener { courseViewModel.completeCourseIfExpired() }
    }

    /**
     * Chooses between joining and studying. The join path runs only when the user is not
     * participating in an assigned course, and it needs an instance with a non-blank puid;
     * otherwise the click does nothing. A successful join dismisses the sheet. Every other case
     * calls studyCourse with the courseId field, which is null when the sheet was opened by
     * instance id.
     */
    private fun onStartCourseClick(
        isParticipating: Boolean,
        isAssigned: Boolean,
        instance: CourseInstance?,
        inventoryItemId: String?
    ) {
        if (!isParticipating && isAssigned) {
            // Not yet a participant of an assigned course: assign it to the user first
            if (instance != null) {
                val puid = instance.puid
                if (puid != null && !puid.isBlank()) {
                    courseViewModel.joinCourse(instance.id, instance.puid!!) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        } else {
            courseViewModel.studyCourse(courseId)
        }
    }

    /**
     * Info-tab layout. The description and its title show only when the text is not blank, and the
     * item list and resources are hidden.
     */
    private fun setDescription(description: String) {
        binding.studyCourseButtonsLayout?.gone()
        binding.descriptionTitle.visibleIf(description.isNotNullOrBlank())
        binding.description.visibleIf(description.isNotNullOrBlank())
        binding.assignedName?.gone()
        binding.courseCreator.root.visible()
        binding.itemsTitle.visible().text = getString(R.string.campaign_course_info_conent_and_resources_header)
        binding.contentDisclaimerSubtitle?.visible()
        binding.itemList.gone()
        binding.downloadableResource.root.gone()
        // Related courses are shown only if their adapter already holds items when the tab is
        // selected. orZero turns a missing adapter into zero, which hides them.
        if ((binding.relatedCoursesList.adapter?.itemCount).orZero() > 0) {
            binding.relatedCoursesTitle.visible()
            binding.relatedCoursesList.visible()
        } else {
            binding.relatedCoursesTitle.gone()
            binding.relatedCoursesList.gone()
        }
        binding.courseBottomInfo?.root?.visible()
    }

    /**
     * Each theme color is optional. A missing or unparseable value leaves the layout defaults of
     * that group untouched. primaryColor sets the page background, primaryTextColor the headings,
     * secondaryTextColor the body text and compound drawable tints, and secondaryColor the
     * dividers and bottom bars.
     */
    private fun applyColorScheme(binding: CampaignCourseBinding, courseTheme: CourseTheme?) {
        courseTheme?.primaryColor?.let { baseBg ->
            parseColorOrNull(baseBg)?.let { baseColor ->
                binding.root.setBackgroundColor(baseColor)
            }
        }

        courseTheme?.primaryTextColor?.let { primaryColor ->
            parseColorOrNull(primaryColor)?.let { primaryInt ->
                binding.title.setTextColor(primaryInt)
                binding.descriptionTitle.setTextColor(primaryInt)
                binding.coursesInfoTitle?.setTextColor(primaryInt)
                binding.itemsTitle.setTextColor(primaryInt)
                binding.relatedCoursesTitle.setTextColor(primaryInt)
                binding.downloadableResource.resourcesTitle.setTextColor(primaryInt)
                binding.courseCreator.creatorTitle.setTextColor(primaryInt)
                binding.courseCreator.creatorName.setTextColor(primaryInt)
                // this.binding reads the field rather than the parameter. bindCourse passes the
                // field, so both name the same object there.
                this.binding.checkLeaderboardButton?.setTextColor(primaryInt)
            }
        }

        courseTheme?.secondaryTextColor?.let { secondaryColor ->
            parseColorOrNull(secondaryColor)?.let { secondaryInt ->
                binding.description.setTextColor(secondaryInt)
                binding.courseOwnerText.setTextColor(secondaryInt)
                binding.campaignCourseBuyText.setTextColor(secondaryInt)
                binding.campaignCourseTermsText.setTextColor(secondaryInt)
                binding.coursesInfoDescription1?.setTextColor(secondaryInt)
                binding.coursesInfoDescription2?.setTextColor(secondaryInt)
                binding.coursesInfoDescription3?.setTextColor(secondaryInt)
                binding.coursesInfoDescription4?.setTextColor(secondaryInt)
                binding.coursesInfoSubtitle1?.setTextColor(secondaryInt)
                binding.coursesInfoSubtitle1?.tintCompoundDrawables(secondaryInt)
                binding.coursesInfoSubtitle2?.setTextColor(secondaryInt)
                binding.coursesInfoSubtitle2?.tintCompoundDrawables(secondaryInt)
                binding.coursesInfoSubtitle3?.setTextColor(secondaryInt)
                binding.coursesInfoSubtitle3?.tintCompoundDrawables(secondaryInt)
                binding.coursesInfoSubtitle4?.setTextColor(secondaryInt)
                binding.coursesInfoSubtitle4?.tintCompoundDrawables(secondaryInt)
                binding.courseCreator.creatorDescription.setTextColor(secondaryInt)
                binding.courseCreator.creatorInfoCourses.setTextColor(secondaryInt)
                binding.courseCreator.creatorInfoCourses.tintCompoundDrawables(secondaryInt)
                binding.courseCreator.creatorInfoRenvoria.setTextColor(secondaryInt)
                binding.courseCreator.creatorInfoRenvoria.tintCompoundDrawables(secondaryInt)
                binding.courseCreator.creatorInfoPlays.setTextColor(secondaryInt)
                binding.courseCreator.creatorInfoPlays.tintCompoundDrawables(secondaryInt)
                binding.courseCreator.creatorInfoPlayers.setTextColor(secondaryInt)
                binding.courseCreator.creatorInfoPlayers.tintCompoundDrawables(secondaryInt)
                this.binding.assignedName?.setTextColor(secondaryInt)
                this.binding.contentDisclaimerSubtitle?.setTextColor(secondaryInt)
                this.binding.contentDisclaimerSubtitle?.tintCompoundDrawables(secondaryInt)
            }
        }

        // The stats dividers, the start bar and the assigned button bar share this surface color.
        courseTheme?.secondaryColor?.let { surface ->
            parseColorOrNull(surface)?.let { surfaceColor ->
                binding.courseStats.horizontalScrollDividerBottom.setBackgroundColor(surfaceColor)
                binding.courseStats.horizontalScrollDividerTop.setBackgroundColor(surfaceColor)
                binding.startCourseBackground.setBackgroundColor(surfaceColor)
                binding.studyCourseButtonsLayout?.setBackgroundColor(surfaceColor)
            }
        }
    }

    /**
     * Builds a new themed adapter on each call. A click first loads the course instance, so
     * openDocument receives its id and expiry state.
     */
    private fun bindResources(documents: List<CourseDocumentData>, data: CourseUiDataWrapper, hasAccess: Boolean) {
        val resourceAdapter = ResourceAdapter(data.courseTheme)

        binding.downloadableResource.root.visible()
        binding.downloadableResource.resourcesList.visible().layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val resourcesList = binding.downloadableResource.resourcesList
        resourceAdapter.submitList(documents)
        resourceAdapter.onItemClick = { documentData, index ->
            courseViewModel.loadCourseInstance { courseInstance ->
                openDocument(data, hasAccess, documentData, index, courseInstance)
            }
        }
        resourcesList.adapter = resourceAdapter

        // This angle is also the expanded or collapsed state: 0 shows the documents and 180
        // submits an empty list. The local is recreated on every call, so each rebind starts
        // expanded. Cancelling the animation and resetting the rotation keeps the icon in step
        // with that state.
        var resourcesArrowAngle = 0f
        binding.downloadableResource.resourcesIcon.animate().cancel()
        binding.downloadableResource.resourcesIcon.rotation = resourcesArrowAngle
        binding.downloadableResource.resourcesIcon.visible().setSafeClickListener {
            resourcesArrowAngle = if (resourcesArrowAngle == 0f) 180f else 0f
            binding.downloadableResource.resourcesIcon.animate()
                .rotation(resourcesArrowAngle)
                .setDuration(500L)
                .start()
            resourceAdapter.submitList(if (resourcesArrowAngle != 0f) emptyList() else documents)
        }

        binding.downloadableResource.resourcesTitle.visible().text = getString(R.string.campaign_course_resources_header)
    }

    /**
     * Does nothing without an activity or without at least one course content item. The first
     * content item is what findContentIndex and openPdf receive alongside the instance.
     */
    private fun openDocument(
        data: CourseUiDataWrapper,
        hasAccess: Boolean,
        documentData: CourseDocumentData,
        index: Int,
        courseInstance: CourseInstance
    ) {
        if (activity != null && data.courseContent.firstOrNull() != null) {
            courseViewModel.getPreviewHelper().openPdf(
                activity as AppCompatActivity,
                hasAccess,
                courseInstance.isExpired(),
                courseInstance.id,
                campaignCoursePreviewHelper.findContentIndex(data.courseContent.first(), courseInstance),
                documentData,
                data.courseContent.first(),
                index,
                true
            )
        }
    }

    /**
     * Runs for every UI state that carries course data. The arguments are read on each call, and
     * the uuid argument is removed after its first use so later calls do not reopen content.
     */
    private fun bindCourse(savedInstanceState: Bundle?, uiEvent: CampaignCourseUiStateEvent, data: CourseUiDataWrapper) {
        val renvoriaUuid = arguments?.getString(KEY_RENVORIA_UUID)
        val isCourseAssigned = arguments?.getBoolean(KEY_EXTRA_IS_COURSE_ASSIGNED) ?: false
        // Unchecked cast. A list of another shape would only fail where its elements are read as
        // ResourceItem.
        val items = uiEvent.courseItems as List<List<ResourceItem>>?
        val hasAccess = uiEvent.hasAccessToContent
        val purchaseData = uiEvent.inventoryItem
        val documents = uiEvent.resourceList

        binding.content.visible()
        // The terms text is set here for every state, while the purchase block may replace it
        // later in bindPurchaseOptions.
        binding.campaignCourseTermsText.text =
            Html.fromHtml(requireContext().getString(R.string.campaign_course_paid_terms))
        // The start bar shows only with content access. Its visibility feeds the bottom padding
        // and the floating card position after layout.
        binding.startCourseBackground.visibleIf(hasAccess)

        // The theme is applied before the adapters receive their color scheme, so all of them use
        // the same course theme.
        applyColorScheme(binding, data.courseTheme)

        binding.courseStats.courseStatsHorizontalRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        courseStatsAdapter?.colorScheme = data.courseTheme

        // Null cover urls are dropped before the cover count decides between the pager and the
        // single image.
        data.courseCoverList?.let { covers ->
            setupCoverImages(data, covers.filterNotNull(), savedInstanceState)
        }

        // The observer is replaced on every bindCourse call, so only the latest course data is used.
        courseViewModel.getActionState().removeObservers(this)
        // Only a true showCourseInProgress acts. A false value does not hide the tabs once they
        // are shown.
        courseViewModel.getActionState().observe(this) { event ->
            if (event.showCourseInProgress) {
                showCourseInProgress(data, uiEvent.courseInstance, purchaseData?.id, isCourseAssigned)
            }
        }

        binding.title.text = data.courseTitle

        val avatarUrl = data.creatorAvatarImageUrl
        val name = data.creatorAvatarName
        binding.courseOwnerImage.loadImageWithListener(avatarUrl, true)

        binding.courseOwnerText.text = name
        // Clearing the drawable on unverified content matters because the same view is rebound on
        // every state.
        if (data.isContentVerified) {
            binding.courseOwnerText.setStartDrawableResource(R.drawable.ic_verified)
        } else {
            binding.courseOwnerText.clearCompoundDrawables()
        }

        // Blank descriptions skip this call, so the view keeps any previously set text. The text
        // starts collapsed to three lines with the view-more suffix.
        if (!data.courseDescription.isBlank()) {
            binding.description.setExpandableText(
                data.courseDescription,
                getString(R.string.view_more_suffix),
                3,
                true
            )
        }
        // The title needs a non-blank description and an action state that is explicitly false. A
        // null action state, before any event, hides it.
        binding.descriptionTitle.isVisible = !data.courseDescription.isBlank() &&
            courseViewModel.getActionState().value?.showCourseInProgress == false

        // Update course items only if they have changed
        contentAdapter?.apply {
            // These properties update on every bind, even when the list itself is not resubmitted.
            colorScheme = data.courseTheme
            inventoryItem = purchaseData
            purchased = hasAccess

            // Example: on the first bind previousResources is null, so the list is submitted. On a
            // later bind with null items the condition is false and the previous list stays. If
            // the first bind had null items, previousResources remains null, so the next non-null
            // list is submitted.
            if (previousResources == null || (items != null && hasResourceChanged(items))) {
                previousResources = items
                items?.let { submitList(it) }
            }
        }

        // Only runs when the course has a creator user id.
        data.creatorUserId?.let { creatorId ->
            courseViewModel.loadDorlaNo(creatorId)
        }

        // Access is observed separately, so purchases that change access rebind the upsell cards
        // without a new UI state.
        observeAccess(data, purchaseData, uiEvent)

        // The content to open is picked by matching renvoriaId against the argument; the 200 ms
        // delay lets the bound views settle before the content opens.
        if (renvoriaUuid != null && renvoriaUuid.isNotEmpty()) {
            // Only the first content item with a matching renvoriaId is opened. When nothing
            // matches, the argument is still removed below.
            val targetContent = data.courseContent.firstOrNull { item -> item.renvoriaId == renvoriaUuid }
            targetContent?.let { content ->
                runDelayed(200L) {
                    openContent(content, purchaseData)
                }
            }
            // Clear the argument so it doesn't retrigger
            arguments?.remove(KEY_RENVORIA_UUID)
        }

        // An empty document list skips bindResources, which leaves the resources section as
        // earlier calls left it.
        if (documents.isNotEmpty()) {
            bindResources(documents, data, hasAccess)
        }

        // The constraints are rebuilt on each bind, because the marketplace flag chooses the
        // tablet layout.
        applyTabletConstraints(data)

        binding.exploreCoursesButton?.setSafeClickListener {
            // The page variant passed depends only on the marketplace flag.
            AccessPassLauncher.openCampaignPage(
                requireActivity(),
                if (data.isCourseMarketPlace) "marketplace" else "accesspass"
            )
        }

        // Both branches recompute the padding and the floating card position once the start bar is
        // laid out, so its measured height is used either way.
        binding.startCourseBackground.doOnLayout {
            if (binding.startCourseBackground.isVisible) {
                updateContentBottomPadding()
                updateFloatingCardPosition()
            } else {
                updateContentBottomPadding()
                updateFloatingCardPosition()
            }
        }
        // Runs last. It only ever sets the header color and never resets it.
        applyHeaderBackground(data)
    }

    private fun showCourseInProgress(
        data: CourseUiDataWrapper,
        instance: CourseInstance?,
        inventoryItemId: String?,
        isAssigned: Boolean
    ) {
        // Tabs come first, then the content-tab state, which matches tab 0 being selected by
        // default.
        showTabs(data, instance, inventoryItemId, isAssigned)
        bindCourseState(inventoryItemId, isAssigned, data.assignedCourseHostName, instance)
    }

    private fun showTabs(
        data: CourseUiDataWrapper,
        instance: CourseInstance?,
        inventoryItemId: String?,
        isAssigned: Boolean
    ) {
        val tabs = binding.courseInProgressTabLayout
        // The check for an already visible tab layout lets repeated in-progress events add no
        // further tab listeners. A layout without tabs skips all of this.
        if (tabs != null && tabs.visibility != View.VISIBLE) {
            binding.courseInProgressTabLayout?.visible()?.let { layout ->
                data.courseTheme?.primaryTextColor?.let { parseColorOrNull(it) }?.let {
                    layout.setSelectedTabTextColor(it)
                }
                data.courseTheme?.secondaryTextColor?.let { parseColorOrNull(it) }?.let {
                    layout.setNormalTextColor(it)
                }
                data.courseTheme?.secondaryColor?.let { parseColorOrNull(it) }?.let {
                    layout.setNormalBackgroundColor(it)
                }
                data.courseTheme?.primaryColor?.let { parseColorOrNull(it) }?.let {
                    layout.setSelectedTabBackgroundColor(it)
                }
                setupTabs(data, instance, inventoryItemId, isAssigned)
            }
        }
    }

    private fun setupTabs(
        data: CourseUiDataWrapper,
        instance: CourseInstance?,
        inventoryItemId: String?,
        isAssigned: Boolean
    ) {
        // The listener keeps the data, instance and ids from the call that first showed the tabs.
        binding.courseInProgressTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position becomes the content index, and a null tab falls back to 0.
                courseViewModel.setContentIndex(tab?.position ?: 0)
                val position = tab?.position
                // Position 0 restores the content layout and position 1 the info layout. Any other
                // position only updates the index and the padding.
                if (position == 0) {
                    bindCourseState(inventoryItemId, isAssigned, data.assignedCourseHostName, instance)
                } else if (position == 1) {
                    setDescription(data.courseDescription)
                }
                // The padding is recomputed because switching tabs shows or hides the assigned
                // button bar, whose height counts toward it.
                updateContentBottomPadding()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun observeAccess(data: CourseUiDataWrapper, purchaseData: InventoryItemData?, uiEvent: CampaignCourseUiStateEvent) {
        // The observer of the previous bindCourse call is dropped, so only the latest course data is used.
        accessLiveData?.removeObservers(this)
        // Asks for access to the course's own inventory item. Each emitted value rebinds the cards
        // with the purchase data and event captured in this call.
        accessLiveData = inventoryViewModel.canAccessContentLiveData(data.inventoryItemId)
        accessLiveData?.observe(this) { hasAccess ->
            bindUpsellCards(data, purchaseData, uiEvent, hasAccess)
        }
    }

    /**
     * The purchase block is shown only without access. The price label is set only when both a
     * product and its sku data exist; otherwise the button keeps its previous text.
     */
    private fun bindPurchaseOptions(hasAccess: Boolean, purchaseData: InventoryItemData, data: CourseUiDataWrapper) {
        binding.purchaseContent.visibleIf(!hasAccess)
        if (!hasAccess) {
            inventoryViewModel.getProductForInventoryItem(purchaseData)?.skuData?.let { skuData ->
                binding.purchaseButton.text = skuData.getPriceWithCurrency()
            }
            binding.campaignCourseBuyText.visible().text =
                context?.getString(R.string.marketplace_upsell_banner_title)
            binding.campaignCourseTermsText.visible().text =
                Html.fromHtml(context?.getString(R.string.campaign_course_paid_terms))
            binding.campaignCourseTermsText.setSafeClickListener { openHelpLink(it) }
            binding.purchaseButton.setSafeClickListener { onPurchaseClick(purchaseData, it) }
        }
    }

    private fun openHelpLink(view: View) {
        // Opens the terms URL from SettingsPresenter with the current context. Nothing happens
        // once the fragment is detached.
        context?.openUrl(SettingsPresenter.getTermsUrl())
    }

    /**
     * Single-type items disable the button while startPurchase runs. It is enabled again as soon
     * as that call returns.
     */
    private fun onPurchaseClick(data: InventoryItemData, view: View) {
        if (data.isSingleType()) {
            binding.purchaseButton.isEnabled = false
        }
        startPurchase(data.id)
        binding.purchaseButton.isEnabled = true
    }

    /**
     * Opens another instance of this sheet as a child fragment for a related course. Blank ids are
     * ignored, as are clicks while the sheet is not attached.
     */
    private fun showCourseMenu(course: CourseUiDataWrapper) {
        val courseId = course.courseId
        if (!courseId.isBlank()) {
            if (isAdded) {
                newInstanceForCourse(childFragmentManager, courseId)
            }
        }
    }

    private fun requestSubscription(course: CourseUiDataWrapper) {
        // The course's inventory item id goes to the same startCourse flow that purchases use,
        // with an empty completion callback.
        courseViewModel.startCourse(activity as BaseActivity, subscriptionLauncher, course.inventoryItemId) {}
    }

    private fun bindUpsellCards(
        data: CourseUiDataWrapper,
        purchaseData: InventoryItemData?,
        uiEvent: CampaignCourseUiStateEvent,
        hasAccess: Boolean
    ) {
        // Purchase options only apply to marketplace courses with purchase data. Every other
        // course hides the purchase block.
        if (data.isCourseMarketPlace && purchaseData != null) {
            bindPurchaseOptions(hasAccess, purchaseData, data)
        } else {
            binding.purchaseContent.gone()
        }

        // Only RenvoriaChannelEntity items from the channel list reach the controller. The action
        // callback casts its item back to InventoryItemData.
        upsellController.updateExpandedCards(
            hasAccess,
            purchaseData,
            data.isCourseMarketPlace,
            uiEvent.channelDetailsList.filterIsInstance<RenvoriaChannelEntity>()
        ) { item, action -> onUpsellAction(item as InventoryItemData, action) }

        // An empty price string is passed when there is no purchase data, no product or no sku
        // data.
        val priceWithCurrency = purchaseData
            ?.let { courseViewModel.getProductForItem(it) }
            ?.skuData
            ?.getPriceWithCurrency() ?: ""

        upsellController.updateContentCards(
            listOf(binding.purchaseButton, binding.contentUpsellExpandedCard, binding.contentUpsellFixedCard),
            ContentType.COURSE,
            hasAccess,
            purchaseData,
            uiEvent.channelDetailsList.filterIsInstance<RenvoriaChannelEntity>(),
            priceWithCurrency
        ) { inventoryItemId, action -> onAccessAction(inventoryItemId as String, action) }

        // The floating card's height and margin count toward the bottom padding, so the padding is
        // recomputed once the card is laid out.
        binding.contentUpsellFloatingCard.doOnLayout {
            updateContentBottomPadding()
        }

        setupScrollBehavior(binding.contentUpsellFloatingCard)
    }

    private fun setupScrollBehavior(view: View) {
        // NestedScrollView holds a single scroll listener, so each call replaces the previous one.
        // Scroll deltas fade the floating card through the controller.
        binding.content.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                upsellController.animateFloatingCardAlpha(binding.contentUpsellFloatingCard, scrollY, oldScrollY)
            }
        )
    }

    private fun onUpsellAction(purchaseData: InventoryItemData, action: ContentUpsellController.UpsellAction) {
        // Only the subscribe action starts a purchase here; every other action is ignored.
        when (action) {
            ContentUpsellController.UpsellAction.SUBSCRIBE_TO_ACCESS_PASS -> startPurchase(purchaseData.id)
            else -> {}
        }
    }

    private fun openContent(
        instanceContent: CourseInstanceContentData,
        purchaseData: InventoryItemData?
    ) {
        // The preview helper receives the purchase context before the view model opens the content
        // by its id and type.
        courseViewModel.getPreviewHelper().setInventoryItem(purchaseData)
        courseViewModel.openCourseContent(instanceContent.idByType, instanceContent.type)
    }

    private fun onAccessAction(
        inventoryItemId: String,
        action: ContentUpsellController.UpsellAction
    ) {
        // Both actions start the same purchase with the id the card reported. Other actions are
        // ignored.
        when (action) {
            ContentUpsellController.UpsellAction.SUBSCRIBE_TO_ACCESS_PASS -> {
                startPurchase(inventoryItemId)
            }
            ContentUpsellController.UpsellAction.PURCHASE_COURSE -> {
                startPurchase(inventoryItemId)
            }
            else -> {}
        }
    }

    private fun startPurchase(inventoryItemId: String) {
        // The activity cast assumes a BaseActivity host.
        courseViewModel.startCourse(activity as BaseActivity, subscriptionLauncher, inventoryItemId) {}
    }

    private fun bindCreatorInfo(creatorInfo: CourseCreatorInfoUiData) {
        // The loader follows the loading flag, while the name and description fall back to empty
        // strings when null.
        binding.courseCreator.creatorLoader.visibleIf(creatorInfo.isCourseCreatorInfoLoading)
        binding.courseCreator.creatorName.visible().text = creatorInfo.creatorName ?: ""
        if (creatorInfo.isContentVerified) {
            binding.courseCreator.creatorName.setStartDrawableResource(R.drawable.ic_verified)
        } else {
            binding.courseCreator.creatorName.clearCompoundDrawables()
        }
        binding.courseCreator.creatorDescription.visible().text = creatorInfo.creatorDescription ?: ""
        // The profile view gets empty strings for a missing image or name. Its callback plays an
        // animation for the image URL, or for an empty string when there is none.
        binding.courseCreator.creatorProfileView.visible().setProfile(
            creatorInfo.creatorImageUrl ?: "",
            creatorInfo.creatorName ?: ""
        ) { _ ->
            AnimationHelper.playAnimation(this, creatorInfo.creatorImageUrl.orEmpty(), true)
        }

        // Each stat row shows only when its number is not null. The resource string is formatted
        // with the number and parsed as HTML.
        binding.courseCreator.creatorInfoRenvoria.visibleIf(creatorInfo.creatorInfoNumberOfKahoots != null).text = Html.fromHtml(
            resources.getString(R.string.campaign_course_course_creator_info_kahoots)
                .formatString(creatorInfo.creatorInfoNumberOfKahoots)
        )
        binding.courseCreator.creatorInfoPlays.visibleIf(creatorInfo.creatorInfoNumberOfPlays != null).text = Html.fromHtml(
            resources.getString(R.string.campaign_course_course_creator_info_plays)
                .formatString(creatorInfo.creatorInfoNumberOfPlays)
        )
        binding.courseCreator.creatorInfoCourses.visibleIf(creatorInfo.creatorInfoNumberOfCourses != null).text = Html.fromHtml(
            resources.getString(R.string.campaign_course_course_creator_info_courses)
                .formatString(creatorInfo.creatorInfoNumberOfCourses)
        )
        binding.courseCreator.creatorInfoPlayers.visibleIf(creatorInfo.creatorInfoNumberOfPlayers != null).text = Html.fromHtml(
            resources.getString(R.string.campaign_course_course_creator_info_players)
                .formatString(creatorInfo.creatorInfoNumberOfPlayers)
        )

        // The follow state is refreshed and its observer replaced on every call, so exactly one
        // observer from this sheet stays attached.
        courseViewModel.refreshFollowState()
        courseViewModel.getFollowState().removeObservers(this)
        courseViewModel.getFollowState().observe(this) { state -> onFollowStateChanged(state) }
        // The click handler captures this creator info, so it follows the latest bindCreatorInfo.
        binding.courseCreator.creatorFollowButton.setSafeClickListener { onFollowClick(creatorInfo) }
    }

    private fun onFollowStateChanged(state: FollowState) {
        // CHECKING_FOLLOWING_STATE keeps the button visible with no text, and NONE shows the same
        // follow label as NOT_FOLLOWING. HIDE_FOLLOW_BUTTON and ERROR both hide it.
        when (state) {
            FollowState.CHECKING_FOLLOWING_STATE ->
                binding.courseCreator.creatorFollowButton.visible().text = ""
            FollowState.NOT_FOLLOWING ->
                binding.courseCreator.creatorFollowButton.visible().text = getString(R.string.follow_user)
            FollowState.FOLLOWING ->
                binding.courseCreator.creatorFollowButton.visible().text = getString(R.string.unfollow_user_title)
            FollowState.NONE ->
                binding.courseCreator.creatorFollowButton.visible().text = getString(R.string.follow_user)
            FollowState.HIDE_FOLLOW_BUTTON ->
                binding.courseCreator.creatorFollowButton.gone()
            FollowState.ERROR ->
                binding.courseCreator.creatorFollowButton.gone()
        }
    }

    private fun onFollowClick(creatorInfo: CourseCreatorInfoUiData) {
        // Any open dialog is closed first. The view model then chooses one callback: the login
        // dialog, the unfollow confirmation for the creator id, or the presenter's generic dialog.
        presenter?.dismissDialog()
        courseViewModel.onFollowClicked(
            creatorInfo.userId,
            { showBottomSheetDialog() },
            { creatorId -> showUnfollowDialog(creatorId) },
            { presenter?.showGenericDialog() }
        )
    }

    private fun showBottomSheetDialog() {
        // Without a presenter or dialog nothing is shown. The dialog wraps a login content with
        // sign-up and sign-in actions.
        val dialog = presenter?.orCreateDialog
        if (dialog != null) {
            dialog.showWithPresenter(
                FollowLoginDialog(
                    dialog,
                    { onSignUpClick() },
                    { onSignInClick() }
                )
            )
        }
    }

    private fun showUnfollowDialog(creatorId: String?) {
        val dialog = presenter?.orCreateDialog
        if (dialog != null) {
            // Confirming the dialog calls onUnfollowClick with the captured creator id.
            dialog.showWithPresenter(
                UnfollowDialog(
                    dialog,
                    "",
                    { onUnfollowClick(creatorId) }
                )
            )
        }
    }

    private fun onSignUpClick() {
        presenter?.dismissDialog()
        // Closes the dialog before the sign-up flow starts, tagged with "Follow". The activity
        // cast assumes an AppCompatActivity host.
        SubscriptionFlowHelper.openSignUpFlow(
            requireActivity() as AppCompatActivity,
            "Follow"
        )
    }

    private fun onSignInClick() {
        presenter?.dismissDialog()
        // Closes the dialog before the sign-in flow starts, tagged with "Follow". The activity
        // cast assumes an AppCompatActivity host.
        SubscriptionFlowHelper.openSignInFlow(
            requireActivity() as AppCompatActivity,
            "Follow"
        )
    }

    private fun onUnfollowClick(creatorId: String?) {
        presenter?.dismissDialog()
        // Passes the creator id to followUser once the dialog is closed.
        courseViewModel.followUser(creatorId)
    }

    private fun handleInstanceClick(
        instance: CourseInstance?,
        openCourseIntroUiData: OpenCourseIntroUiData
    ) {
        // Without an instance nothing happens. Example: a completed campaign course never opens
        // its intro, whereas any other course always reaches openInstanceDetail, which still
        // checks the event flag.
        if (instance != null) {
            // Campaign courses open their intro only while not completed
            if (instance.isCampaignCourse()) {
                if (!instance.isCompleted()) {
                    openInstanceDetail(instance, openCourseIntroUiData, openCourseIntroUiData.currentContentIndex)
                }
            } else {
                openInstanceDetail(instance, openCourseIntroUiData, openCourseIntroUiData.currentContentIndex)
            }
        }
    }

    private fun handleContentSelection(
        openCoursePreviewUiData: OpenCoursePreviewUiData,
        instance: CourseInstance?,
        isCourseAssigned: Boolean
    ) {
        // With an instance, the content whose idByType matches the selected id opens in the
        // preview helper. Without an instance, the event is only reset.
        if (openCoursePreviewUiData.shouldShowCoursePreview) {
            if (instance != null) {
                val selectedId = openCoursePreviewUiData.currentContentId
                val targetContent = instance.content.firstOrNull { content ->
                    content.content?.idByType == selectedId
                }?.content ?: return

                courseViewModel.getPreviewHelper().openContent(
                    requireActivity(),
                    targetContent,
                    instance,
                    isCourseAssigned
                )
            }
            courseViewModel.onCourseEvent(OpenCoursePreviewUiData())
        }
    }

    // Compare against the previously submitted items to detect changes
    private fun hasResourceChanged(resources: List<List<ResourceItem>>): Boolean {
        // A null previousResources has a null size, so this comparison reports a change.
        if (resources.size != previousResources?.size) return true
        for (i in resources.indices) {
            // A null previous list counts as changed, so the first submission always goes through.
            // A different number of rows is reported as a change before the rows are walked.
            val previous = previousResources ?: return true
            val previousRow = previous.getOrNull(i)
            if (previousRow == null || resources[i].size != previousRow.size) return true
            for (j in resources[i].indices) {
                // Each field is compared by equality with the matching previous item.
                if (resources[i][j].courseVideoDataItem != previousResources?.get(i)?.get(j)?.courseVideoDataItem) return true
                if (resources[i][j].modulesHeader != previousResources?.get(i)?.get(j)?.modulesHeader) return true
                if (resources[i][j].courseContent != previousResources?.get(i)?.get(j)?.courseContent) return true
                if (resources[i][j].courseInstance != previousResources?.get(i)?.get(j)?.courseInstance) return true
                // The status only counts when the new status is not NONE. Example: IN_PROGRESS
                // changing to NONE is not reported by this check.
                if (resources[i][j].courseCardStatus != CourseStatus.NONE) {
                    if (resources[i][j].courseCardStatus != previousResources?.get(i)?.get(j)?.courseCardStatus) return true
                }
            }
        }
        // Reached only when every row has the same size and every compared field matches.
        return false
    }

    /**
     * Replaces the container with the gallery and adds it to the back stack, so back or
     * closeFragmentFromRoot removes it. Skipped when not attached or when restored from saved
     * state.
     */
    private fun showCoverImages(savedInstanceState: Bundle?, courseCoverImageUrl: String, coverImageViewList: List<String>) {
        if (!isAdded) return
        if (savedInstanceState == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                viewBinding.fragmentContainer.id,
                ImageGalleryFragment.newInstance(coverImageViewList, courseCoverImageUrl)
            )
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun applyHeaderBackground(data: CourseUiDataWrapper) {
        // Only premium, non-marketplace courses seen by a social user get the fixed header color.
        // Other cases keep the current background.
        if (data.isPremium && !data.isCourseMarketPlace && courseViewModel.isSocialUser()) {
            binding.coverContainer.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.blue6
                )
            )
        }
    }

    // Keeps the scroll content clear of the cards overlaid at the bottom
    private fun updateContentBottomPadding() {
        // Runs after the content is laid out so that the card heights are measured. Example: a
        // visible floating card 120 px high with a 16 px bottom margin, plus a visible 64 px start
        // bar and a hidden button bar, gives 200 px plus 16 dp in pixels.
        binding.content.doOnLayout {
            var bottomPadding = 0
            if (binding.contentUpsellFloatingCard.isVisible) {
                val height = binding.contentUpsellFloatingCard.height
                val params = binding.contentUpsellFloatingCard.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    bottomPadding = params.bottomMargin
                }
                bottomPadding += height
            }
            if (binding.startCourseBackground.isVisible) {
                bottomPadding += binding.startCourseBackground.height.orZero()
            }
            val assignedCourseCard = binding.studyCourseButtonsLayout
            if (assignedCourseCard != null && assignedCourseCard.isVisible) {
                bottomPadding += binding.studyCourseButtonsLayout?.height.orZero()
            }
            binding.content.setPaddingBottom(bottomPadding + 16.dpToPxRounded())
        }
    }

    private fun updateFloatingCardPosition() {
        // Only when both the start bar and the floating card are visible is the card lifted 8 dp
        // above the bar and raised. The controller is also told the bar's height.
        if (binding.startCourseBackground.isVisible && binding.contentUpsellFloatingCard.isVisible) {
            binding.contentUpsellFloatingCard.setBottomMargin(
                8.dpToPxRounded() + binding.startCourseBackground.height
            )
            binding.contentUpsellFloatingCard.elevation = 8.dpToPx()

            upsellController.addExpandedHeight(binding.startCourseBackground.height)
        }
    }

    private fun openInstanceDetail(
        instance: CourseInstance,
        openCourseIntroUiData: OpenCourseIntroUiData,
        position: Int
    ) {
        // Opens the in-progress course at the given content index only when the intro event asks
        // for it. Afterwards the event is reset to its default.
        if (openCourseIntroUiData.shouldShowCourseInProgressDetails) {
            courseViewModel.getPreviewHelper().startCourse(
                requireActivity(),
                instance,
                true,
                position
            )
            courseViewModel.onCourseEvent(OpenCourseIntroUiData())
        }
    }

    private fun showCertificateShare(openCourseLeaderboardUiData: OpenCourseLeaderboardUiData, instance: CourseInstance?) {
        // Starts CourseInstanceActivity with the instance id and puid, both null when there is no
        // instance, and then resets the leaderboard event.
        if (openCourseLeaderboardUiData.shouldShowCourseLeaderboard) {
            CourseInstanceActivity.startCourseInstance(requireContext(), instance?.id, instance?.puid)
            courseViewModel.onCourseEvent(OpenCourseLeaderboardUiData())
        }
    }

    /**
     * Related courses page in horizontally. A click on an item opens another course sheet, and a
     * click on a button requests the subscription.
     */
    fun setupCourseList() {
        binding.relatedCoursesList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val relatedCoursesList = binding.relatedCoursesList
        val courseAdapter = CourseAdapter()
        courseAdapter.onCourseItemClicked = { showCourseMenu(it) }
        courseAdapter.onCourseButtonClicked = { requestSubscription(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the previous submitData when new paging data arrives.
                courseViewModel.getRelatedCourses().collectLatest { courseAdapter.submitData(it.pagingData) }
            }
        }
        courseAdapter.addLoadStateListener { loadState ->
            if (loadState.refresh.endOfPaginationReached) {
                binding.relatedCoursesTitle.visibleIf(courseAdapter.itemCount > 0)
            }
        }
        relatedCoursesList.adapter = courseAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun getBottomSheetBackground(context: Context): Int {
        // The sheet background is the gray0 color, resolved against the given context.
        return ContextCompat.getColor(context, R.color.gray0)
    }

    override fun supportDI() = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): CampaignCourseBinding {
        // Inflated without a parent, so the sheet's container supplies the layout params.
        binding = CampaignCourseBinding.inflate(inflater)
        return binding
    }

    private fun applyTabletConstraints(data: CourseUiDataWrapper) {
        // Clones the layout's current constraints. Phones keep them unchanged, because only
        // tablets rewire them before applyTo.
        val set = ConstraintSet()
        set.clone(binding.campaignContentConstraintLayout)

        if (DeviceUtils.isTablet(requireContext())) {
            if (data.isCourseMarketPlace) {
                // Marketplace on tablet: the stats span the full width below the cover, and both
                // upsell cards sit below the stats with the default title margin.
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.TOP, R.id.coverContainer, ConstraintSet.BOTTOM, 0)
                set.connect(
                    R.id.contentUpsellExpandedCard, ConstraintSet.TOP, R.id.courseStatsHorizontalContent, ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.margin_top_default_title)
                )
                set.connect(
                    R.id.contentUpsellFixedCard, ConstraintSet.TOP, R.id.courseStatsHorizontalContent, ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.margin_top_default_title)
                )
            } else {
                // Other tablet courses: the stats sit beside the cover, aligned to its bottom, and
                // the upsell cards go below subscriptionContentBarrier.
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.START, R.id.coverContainer, ConstraintSet.END, 0)
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.TOP, R.id.courseOwnerImage, ConstraintSet.BOTTOM, 0)
                set.connect(R.id.courseStatsHorizontalContent, ConstraintSet.BOTTOM, R.id.coverContainer, ConstraintSet.BOTTOM, 0)
                binding.courseStats.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    horizontalBias = 1.0f
                }
                set.connect(
                    R.id.contentUpsellExpandedCard, ConstraintSet.TOP, R.id.subscriptionContentBarrier, ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.margin_top_default_title)
                )
                set.connect(
                    R.id.contentUpsellFixedCard, ConstraintSet.TOP, R.id.subscriptionContentBarrier, ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(R.dimen.margin_top_default_title)
                )
            }
        }

        set.applyTo(binding.campaignContentConstraintLayout)
    }

    private fun setupCoverImages(data: CourseUiDataWrapper, covers: List<String>, savedInstanceState: Bundle?) {
        val courseImages = data.courseCoverList
        // Example: two or more usable covers give the pager with a tab indicator. A single cover,
        // or no cover list at all, gives the single image from courseImageUrl.
        if (courseImages != null && courseImages.isNotEmpty() && covers.size != 1) {
            binding.image.makeInvisible()
            binding.coversTabLayout.visible()
            binding.imageCollectionIcon.visible()
            // The covers are copied into an ArrayList, which the pager adapter and the gallery
            // both receive.
            val images = ArrayList<String>(covers.size)
            for (image in covers) {
                images.add(image)
            }
            val pager = binding.coversList.visible()
            val adapter = CoverPagerAdapter(images).apply {
                onImageClick = { coverImageUrl ->
                    openCoverImage(savedInstanceState, coverImageUrl, images)
                }
            }
            pager.adapter = adapter

            lifecycleScope.launch {
                if (covers.isNotEmpty()) {
                    // Resets the pager to its first page without animation whenever covers exist.
                    pager.setCurrentItem(0, false)
                }
            }
            // The mediator creates one indicator tab per pager page and does not configure the
            // tabs.
            TabLayoutMediator(
                binding.coversTabLayout,
                binding.coversList
            ) { _, _ -> }.attach()
        } else {
            // The pager views are made invisible rather than gone, so they still take their space
            // in the layout.
            binding.coversList.makeInvisible()
            binding.coversTabLayout.makeInvisible()
            binding.imageCollectionIcon.makeInvisible()
            binding.image.visible().loadImageWithListener(data.courseImageUrl, true)
            val coverImageUrl = data.courseImageUrl
            // Without a course image URL no click listener is set. With one, the gallery opens
            // holding just that image.
            if (coverImageUrl != null) {
                binding.image.setSafeClickListener {
                    showCoverImages(savedInstanceState, coverImageUrl, listOf(coverImageUrl))
                }
            }
        }
    }

    private fun openCoverImage(
        savedInstanceState: Bundle?,
        coverImageUrl: String,
        coverImageViewList: List<String>
    ) {
        // Forwards to showCoverImages, which starts the gallery at the clicked URL within the full
        // cover list.
        showCoverImages(
            savedInstanceState,
            coverImageUrl,
            coverImageViewList
        )
    }

    companion object {
        /**
         * Argument keys. They are written by the two factory functions and read in initializeViews
         * and bindCourse.
         */
        private const val KEY_EXTRA_COURSE_INSTANCE_ID = "extra_course_instance_id"
        private const val KEY_EXTRA_PARTICIPANT_ID = "extra_participant_id"
        private const val KEY_EXTRA_INVENTORY_ITEM_ID = "extra_inventory_item_id"
        private const val KEY_COURSE_ID = "course_id"
        private const val KEY_RENVORIA_UUID = "renvoria_uuid"
        private const val KEY_EXTRA_FROM_DEEPLINK = "extra_from_deeplink"
        private const val KEY_EXTRA_SHOW_COURSE_TABS = "extra_show_course_tabs"
        private const val KEY_EXTRA_IS_COURSE_ASSIGNED = "extra_is_course_assigned"

        /**
         * Key of the fragment result that child fragments post to this sheet, and the flag inside
         * it that closes the gallery.
         */
        private const val KEY_REQUEST_CHILD_BUNDLE = "request_child_bundle_key"
        private const val KEY_CLOSE_FRAGMENT = "CLOSE_FRAGMENT_KEY"

        /**
         * Arguments set here are read back in initializeViews and bindCourse; the course id and
         * renvoria uuid are left unset.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            courseInstanceId: String? = null,
            participantId: String? = null,
            inventoryItemId: String? = null,
            fromDeepLink: Boolean = false,
            courseAssigned: Boolean = false,
            showCourseTabs: Boolean = true
        ) =
            CampaignCourseBottomSheet().apply {
                // The course id and renvoria uuid stay unset, so onStart refetches by instance id.
                arguments = Bundle().apply {
                    putString(KEY_EXTRA_COURSE_INSTANCE_ID, courseInstanceId)
                    putString(KEY_EXTRA_PARTICIPANT_ID, participantId)
                    putString(KEY_EXTRA_INVENTORY_ITEM_ID, inventoryItemId)
                    putBoolean(KEY_EXTRA_FROM_DEEPLINK, fromDeepLink)
                    putBoolean(KEY_EXTRA_SHOW_COURSE_TABS, showCourseTabs)
                    putBoolean(KEY_EXTRA_IS_COURSE_ASSIGNED, courseAssigned)
                }
            }.also { sheet ->
                if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                    // The sheet is shown only when the fragment manager is neither destroyed nor
                    // past saving its state, because show commits a transaction. The sheet is
                    // still returned when it is not shown.
                    sheet.show(fragmentManager, "CampaignCourseBottomSheet")
                }
            }

        /**
         * Opens the sheet for a course.
         * @param fragmentManager The fragment manager to use
         * @param courseId The course ID to fetch course details
         * @param renvoriaUuid The renvoriaUuid of the content to open, or null for none
         */
        fun newInstanceForCourse(
            fragmentManager: FragmentManager,
            courseId: String? = null,
            renvoriaUuid: String? = null
        ) = CampaignCourseBottomSheet().apply {
            // No instance id is set. observeCourseInstance therefore takes it from the UI events,
            // and until then onStart reloads by course id.
            arguments = Bundle().apply {
                putString(KEY_COURSE_ID, courseId)
                putString(KEY_RENVORIA_UUID, renvoriaUuid)
            }
        }.also { sheet ->
            if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                // The same guard as in newInstance keeps the commit away from a destroyed or saved
                // fragment manager.
                sheet.show(fragmentManager, "CampaignCourseBottomSheet")
            }
        }
    }
}
