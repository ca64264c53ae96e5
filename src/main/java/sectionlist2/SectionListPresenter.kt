/*
 * Drives the study section list, in which the items are flashcard, smart-practice and course
 * games. The list reloads in four cases: on SectionUpdate events for the STUDY section, whenever
 * the flashcard or course LiveData emits, and right after a game is removed. The presenter
 * registers with the default EventBus when it is built, and onDetach must be called to unregister
 * it. Item actions are routed to a course bottom sheet, a game launcher, or the details screen.
 */
package sectionlist2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.action.SectionUpdate
import app.api.observeWhen
import app.gamemode.CampaignCourseBottomSheet
import app.study.buildSectionList
import game.launch.FeedSection
import game.launch.OpenDetailsModel
import flashcardgame.FlashcardGameLauncher
import norvevia.buildSections
import norvevia.sortSections
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.sectionlist.fragment.ListState
import no.ixbevan.renvoria.android.sectionlist.fragment.SectionListFragment
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SectionListPresenter(view: SectionListFragment) : BaseSectionListPresenter(view) {

    init {
        // This registration is paired with the unregister call in onDetach. Until onDetach runs,
        // the bus keeps this presenter, and therefore its fragment, reachable.
        EventBus.getDefault().register(this)
    }

    /**
     * The emitted list is ignored, so any emission causes a full reload.
     */
    private fun reloadOnListChange(list: List<*>?) {
        reloadData()
    }

    private fun reloadOnCourseChange(list: List<*>?) {
        reloadData()
    }

    /**
     * A flashcard item is removed from its collection, and a smart-practice item from the renvoria
     * collection (the list's "remove game" option). Each branch reloads right away, without waiting on the LiveData
     * observers.
     */
    override fun onItemClick(item: SectionItem) {
        if (item is SectionItem.GameItem && item.game is PlayItem.FlashcardItem) {
            flashcardCollection.removeGame((item.game as PlayItem.FlashcardItem).flashcardGame)
            reloadData()
        }
        if (item is SectionItem.GameItem && item.game is PlayItem.SmartPracticeItem) {
            val renvoria = (item.game as PlayItem.SmartPracticeItem).renvoriaGame
            RenvoriaGameRepository.deleteGame(renvoria, renvoriaCollection, null)
            reloadData()
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateRenvoria(event: SectionUpdate) {
        // Events for other home sections are ignored. Because delivery happens on the main thread,
        // reloadData starts its coroutine from there.
        if (event.updateContext == SectionUpdate.HomeSection.STUDY) {
            reloadData()
        }
    }

    override fun onItemAction(item: SectionItem) {
        // Course items open the bottom sheet using the course's id and puid, with the course tabs
        // shown.
        if (item is SectionItem.GameItem && item.game is PlayItem.CourseItem) {
            CampaignCourseBottomSheet.Companion.newInstance(
                fragment.childFragmentManager,
                courseInstanceId = (item.game as PlayItem.CourseItem).course.id,
                participantId = (item.game as PlayItem.CourseItem).course.puid,
                showCourseTabs = true,
            )
        } else if (item is SectionItem.GameItem) {
            val document = item.game.document
            // An unfinished smart-practice game needs a document here, because the non-null
            // assertion throws when it is null. The flashcard branch checks for null instead, so a
            // flashcard without a document falls through to openStudy.
            if (item.game is PlayItem.SmartPracticeItem && !item.game.isCompleted2) {
                renvoriaGameLauncher.openForStudy(fragment.activity as FragmentActivity, document!!)
            }
            else if (item.game is PlayItem.FlashcardItem && document != null && !item.game.isCompleted2) {
                FlashcardGameLauncher.start(fragment.activity as Activity, document, item.game.flashcardGame)
            } else {
                // Completed games end up here. For example, a finished flashcard game that has a
                // document opens its details with the STUDY reason.
                openStudy(item)
            }
        }
    }

    override val emptyState: ListState
        get() = ListState.EmptyState

    override fun observeData() {
        flashcardCollection.answeredGamesLiveData.observeWhen(fragment) { list -> reloadOnListChange(list) }
        courseRepository.getCoursesLiveData().observeWhen(fragment) { list -> reloadOnCourseChange(list) }
    }

    /**
     * Runs inside the coroutine started by reloadData. It builds the raw list, sorts it, and then
     * groups it into section items.
     */
    override suspend fun loadItems() =
        buildSectionList(
            renvoriaCollection,
            flashcardCollection,
            courseRepository,
            workspaceManager = workspaceManager,
        ).sortSections().buildSections()

    /**
     * Only flashcard and smart-practice items are handled here. Any other item, or a game without
     * a document, does nothing.
     */
    override fun openStudy(item: SectionItem) {
        if (item is SectionItem.GameItem && (item.game is PlayItem.FlashcardItem || item.game is PlayItem.SmartPracticeItem)) {
            val openModel = item.game.document?.let {
                OpenDetailsModel(
                    document = it,
                    reason = FeedSection.STUDY
                )
            }
            openModel?.let { renvoriaDetailsLauncher.openRenvoriaDetails(fragment.activity, it) }
        }
    }
}
