/*
 * Routes a course content item to the screen that shows it, based on its type and the course's
 * state. Depending on the case, it opens a full study screen, a preview dialog, a preview bottom
 * sheet, the course assignment flow or a renvoria details page. findContentIndex maps an item back
 * to its entry in the course instance, and most open paths forward that index. The only shared
 * state is inventoryItem, set through setInventoryItem and handed to every CourseContentFragment
 * bottom sheet. It should therefore be set before content of a not-ready course is opened.
 */
package app.courses

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.course4.CourseAssignment
import app.gamemode.CourseContentFragment
import campaign.CoursePreviewDialog
import app.gamemode.CourseStudyActivity
import app.challenge.ChallengeManager
import app.badges.CampaignCourseData
import app.badges.ContentCategory
import app.badges.CourseDocumentData
import app.game.launcher.GameIntentActivity
import game.launch.FeedSection
import game.launch.GameLauncher
import game.launch.RenvoriaDetailsPresenter
import game.launch.OpenDetailsModel
import app.course5.CourseInstanceActivity
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.courses.story.CourseStoryActivity
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.data.model.course.isAbsent
import no.ixbevan.renvoria.android.data.model.course.isJoinedOrInvited
import app.course6.CourseActivity
import app.playerid.PlayerIdRepository
import app.text.StringUtils
import app.android.orFalse
import course.content.CourseContentActivity

class CourseLauncher @Inject constructor(
    private val renvoriaCollection: RenvoriaCollection,
    private val detailsLauncher: RenvoriaDetailsPresenter,
    private val challengeManager: ChallengeManager,
    private val playerIdRepository: PlayerIdRepository,
    private val gameLauncher: GameLauncher,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val accountManager: AccountManager
) {
    /**
     * Null until setInventoryItem is called, and passed unchanged to each bottom sheet, so a sheet
     * shown before that call receives null.
     */
    private var inventoryItem: InventoryItemData? = null
    
    companion object
    
    /**
     * Returns 0 both for unsupported types and for no match, which cannot be told apart from a
     * real match at index 0. Nulls compare equal: a VIDEO item with no media matches the first
     * entry whose content is null or has no media.
     */
    fun findContentIndex(courseInstanceContentData: CourseInstanceContentData, courseInstance: CourseInstance): Int {
        // Each content type is matched by the identifier that fits it
        val content = when (courseInstanceContentData.type) {
            CourseContentType.PDF -> courseInstance.content.firstOrNull { it.content?.idByType == courseInstanceContentData.idByType }
            CourseContentType.DRAGONBOX_MATH_LABS -> courseInstance.content.firstOrNull { it.content?.labUrl == courseInstanceContentData.labUrl }
            CourseContentType.STORY -> courseInstance.content.firstOrNull { it.content?.storyId == courseInstanceContentData.storyId }
            CourseContentType.VIDEO -> courseInstance.content.firstOrNull { it.content?.media?.firstOrNull()?.mediaId == courseInstanceContentData.media?.firstOrNull()?.mediaId }
            else -> return 0
        }
        // Returns the entry's own contentIndex field, not its position in the content list.
        return content?.contentIndex ?: 0
    }
    
    /**
     * An explicit item overrides the instance's nextItemIndex.
     */
    fun startCourse(activity: FragmentActivity, courseInstance: CourseInstance, campaignCourse: Boolean, item: Int? = null) {
        val index = item ?: courseInstance.nextItemIndex
        // Example: a course ID of "c1" and an instance ID of "i1" give false, which allows the
        // assignment flow.
        val isSameId = courseInstance.courseId == courseInstance.id
        
        // The assignment flow is used only for campaign courses without a nickname whose instance
        // differs from the course.
        if (StringUtils.isNullOrEmpty(courseInstance.nickname) && campaignCourse && !isSameId) {
            GameIntentActivity.launch(activity, CourseAssignment(courseInstance.id))
        } else {
            // Receives the resolved index and the instance's solo-start flag.
            CourseStudyActivity.start(activity, courseInstance.id, index, campaignCourse, courseInstance.isSoloCourseStarted)
        }
    }
    
    fun openContent(lifecycleOwner: FragmentActivity, courseInstanceContentData: CourseInstanceContentData, courseInstance: CourseInstance, isCourseReadyToStart: Boolean, isPreview: Boolean = false) {
        when {
            // Renvoria content is checked before isPreview, so a renvoria always opens its details
            // page, even in preview mode.
            courseInstanceContentData.isRenvoria() -> {
                // Loading reports back through a callback. A null renvoriaId is sent as an empty
                // string, and a null result shows the generic error dialog.
                renvoriaCollection.loadRenvoriaFromUuid(courseInstanceContentData.renvoriaId.orEmpty(), { renvoria -> openGameDetails(lifecycleOwner, renvoria) }, RenvoriaGame.GameSource.CAMPAIGN)
            }
            // Preview wins over every non-renvoria type, so these items show the preview dialog and
            // never launch content.
            isPreview -> {
                // The dialog is tagged with its class's canonical name.
                CoursePreviewDialog.create(courseInstanceContentData, courseInstance, findContentIndex(courseInstanceContentData, courseInstance))
                    .show(lifecycleOwner.supportFragmentManager, CoursePreviewDialog::class.java.canonicalName)
            }
            courseInstanceContentData.isMathLabs() -> {
                // Math labs are always opened with animation.
                openMathLabs(isCourseReadyToStart, lifecycleOwner, courseInstance.id, findContentIndex(courseInstanceContentData, courseInstance), courseInstanceContentData, true)
            }
            courseInstanceContentData.isPdf() -> {
                // No CourseDocumentData is passed, so the started activity gets a null fileId and
                // title and drawer position 0.
                openPdf(lifecycleOwner, isCourseReadyToStart, courseInstance.isExpired(), courseInstance.id, findContentIndex(courseInstanceContentData, courseInstance), data = courseInstanceContentData, animate = true)
            }
            courseInstanceContentData.isVideo() -> {
                // Passes false as the ready flag whatever isCourseReadyToStart is. An item of any
                // other type matches no branch and opens nothing.
                openVideo(lifecycleOwner, courseInstance.id, findContentIndex(courseInstanceContentData, courseInstance), courseInstanceContentData, false)
            }
            courseInstanceContentData.isStory() -> {
                val index = findContentIndex(courseInstanceContentData, courseInstance)
                val contentObj = courseInstance.content.getOrNull(index)
                // If no entry exists at the index, the story counts as not completed.
                val isCompleted = contentObj?.hasFinished().orFalse()
                openStoryActivity(lifecycleOwner, isCourseReadyToStart, courseInstance.isExpired(), courseInstance.getParticipationStatusEnum(), courseInstance.nickname, courseInstance.title, courseInstance.id, courseInstance.getCourseTypeEnum(), courseInstance.courseId, index, courseInstanceContentData, isCompleted, null)
            }
        }
    }
    
    /**
     * A null renvoria shows the generic dialog. Otherwise the document is stored first, and the
     * details page opens only while the activity can still take a fragment transaction, which
     * avoids committing after its state is saved.
     */
    private fun openGameDetails(lifecycleOwner: FragmentActivity, renvoria: Renvoria?) {
        if (renvoria == null) {
            RenvoriaDialog.showGeneric(lifecycleOwner)
        } else {
            detailsLauncher.storeRenvoriaDocument(renvoria)
            if (!lifecycleOwner.isFinishing && !lifecycleOwner.supportFragmentManager.isStateSaved) {
                detailsLauncher.openRenvoriaDetails(lifecycleOwner, OpenDetailsModel(renvoria, FeedSection.COURSE))
            }
        }
    }
    
    /**
     * A ready course opens the lab at its labUrl. A not-ready course only gets the preview bottom
     * sheet.
     */
    fun openMathLabs(isCourseReadyToStart: Boolean, lifecycleOwner: FragmentActivity, courseInstanceId: String, index: Int, data: CourseInstanceContentData, animate: Boolean) {
        if (isCourseReadyToStart) {
            CourseInstanceActivity.start(lifecycleOwner, courseInstanceId, index, data.labUrl, animate)
        } else {
            CourseContentFragment.newInstance(inventoryItem, data).show(lifecycleOwner.supportFragmentManager, "CampaignCoursePreviewDocumentBottomSheet")
        }
    }
    
    /**
     * Does nothing for a ready but expired course, or for a not-ready course with no data. The
     * document's fileId and title come from item when it is given.
     */
    fun openPdf(lifecycleOwner: FragmentActivity, isCourseReadyToStart: Boolean, isCourseExpired: Boolean, courseInstanceId: String, index: Int, item: CourseDocumentData? = null, data: CourseInstanceContentData? = null, drawerPosition: Int = 0, animate: Boolean) {
        if (isCourseReadyToStart) {
            if (!isCourseExpired) {
                CourseActivity.start(lifecycleOwner, courseInstanceId, index, item?.fileId, item?.title, drawerPosition, animate)
            }
        } else if (data != null) {
            CourseContentFragment.newInstance(inventoryItem, data).show(lifecycleOwner.supportFragmentManager, "CampaignCoursePreviewDocumentBottomSheet")
        }
    }
    
    /**
     * Follows the same path as the story branch of openContent, but forwards onStoryOpened.
     */
    fun openStoryContent(activity: FragmentActivity, isCourseReadyToStart: Boolean, courseInstance: CourseInstance, courseInstanceContentData: CourseInstanceContentData, onStoryOpened: ((Boolean) -> Unit)? = null) {
        val index = findContentIndex(courseInstanceContentData, courseInstance)
        val contentObj = courseInstance.content.getOrNull(index)
        val isCompleted = contentObj?.hasFinished().orFalse()
        openStoryActivity(activity, isCourseReadyToStart, courseInstance.isExpired(), courseInstance.getParticipationStatusEnum(), courseInstance.nickname, courseInstance.title, courseInstance.id, courseInstance.getCourseTypeEnum(), courseInstance.courseId, index, courseInstanceContentData, isCompleted, onStoryOpened)
    }
    
    /**
     * onStoryOpened gets true when a story screen starts and false when the bottom sheet is shown.
     * It is not called when the assignment flow launches or when the missing-storyCourseId check
     * returns early.
     */
    fun openStoryActivity(activity: FragmentActivity, isCourseReadyToStart: Boolean, isCourseExpired: Boolean, participationStatus: ParticipationStatus, courseNickname: String?, courseTitle: String?, courseInstanceId: String, courseType: ContentCategory?, courseId: String?, index: Int, courseInstanceContentData: CourseInstanceContentData, isCompleted: Boolean, onStoryOpened: ((Boolean) -> Unit)? = null) {
        val storyId = courseInstanceContentData.storyId.orEmpty()
        val storyCourseId = courseInstanceContentData.storyCourseId.orEmpty()
        // An expired course omits the instance ID, so the default URI carries only the course and
        // story IDs.
        val defaultUri = CourseStoryActivity.UriConfig.Default(if (!isCourseExpired) courseInstanceId else null, courseId, storyId, storyCourseId)
        val accountUuid = accountManager.uuidOrStubUuid

        // The learner path needs a STORY course type, a non-empty instance ID and a non-empty
        // account UUID. Failing any of these falls through to the ready check below.
        if (courseType == ContentCategory.STORY && courseInstanceId.length > 0 && accountUuid != null && accountUuid.length > 0) {
            // Absent participants, or joined/invited ones without a nickname, are sent to the course assignment first
            val inviteMode = participationStatus.isAbsent() || (participationStatus.isJoinedOrInvited() && courseNickname == null)
            // Expired courses skip the assignment even in invite mode and open the story directly.
            if (!isCourseExpired && inviteMode) {
                GameIntentActivity.launch(activity, CourseAssignment(courseInstanceId))
                return
            }
            // The cast widens Learner so both branches share the UriConfig type. When expired, the
            // default URI with a null instance ID is used instead.
            val learnerUri = if (!isCourseExpired) CourseStoryActivity.UriConfig.Learner(courseInstanceId, accountUuid) as CourseStoryActivity.UriConfig else defaultUri
            // The completion flag is inverted. For example, a finished story passes false.
            CourseStoryActivity.start(activity, learnerUri, courseTitle.orEmpty(), index, isCompleted.not(), isCourseExpired)
            onStoryOpened?.invoke(true)
        } else if (isCourseReadyToStart && !isCourseExpired) {
            // Returns only when storyCourseId is present but empty. A null storyCourseId continues
            // and reaches the URI as an empty string.
            if (courseInstanceContentData.storyCourseId?.length == 0) return
            // Uses the story's own title, not the course title. The expired flag is false because
            // this branch requires a course that has not expired.
            CourseStoryActivity.start(activity, defaultUri, courseInstanceContentData.storyTitle.orEmpty(), index, isCompleted.not(), false)
            onStoryOpened?.invoke(true)
        } else {
            // Reached by not-ready courses and by expired courses that miss the learner path.
            CourseContentFragment.newInstance(inventoryItem, courseInstanceContentData).show(activity.supportFragmentManager, "CampaignCoursePreviewDocumentBottomSheet")
            onStoryOpened?.invoke(false)
        }
    }
    
    /**
     * Needs only a Context. Only the first content item is used: empty content returns at once,
     * and course types other than STORY are ignored.
     */
    fun openStoryFromCourseData(context: Context, courseData: CampaignCourseData) {
        val contentItem = courseData.content.firstOrNull() ?: return
        if (courseData.courseType == ContentCategory.STORY) {
            // The course ID fills both the course and story-course slots, and there is no instance
            // ID.
            val defaultUri = CourseStoryActivity.UriConfig.Default(null, courseData.id, contentItem.storyId.orEmpty(), courseData.id.orEmpty())
            // Always starts at item 0, with the expired flag set.
            CourseStoryActivity.start(context, defaultUri, courseData.title.orEmpty(), 0, false, true)
        }
    }
    
    /**
     * Runs no readiness or expiry check; the flag is handed to the content activity to handle.
     */
    fun openVideo(lifecycleOwner: FragmentActivity, courseInstanceId: String, index: Int, data: CourseInstanceContentData, isCourseReadyToStart: Boolean) {
        val contentActivity = CourseContentActivity.Companion
        contentActivity.start(lifecycleOwner, data, courseInstanceId, index, isCourseReadyToStart)
    }
    
    /**
     * Replaces the item given to all later bottom sheets. Passing null clears it.
     */
    fun setInventoryItem(item: InventoryItemData?) {
        inventoryItem = item
    }
}
