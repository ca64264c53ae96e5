/*
 * Renders a mixed list of SectionItem rows, choosing a holder class from the item type, the
 * adapter style and the compact flag. getItemViewType maps each item, and for games its nested
 * PlayItem kind, to an int code. onCreateViewHolder turns that code plus style into a holder, and
 * onBindViewHolder casts the holder back and binds it with click callbacks and the skin.
 * updateItems replaces the list wholesale and first stops timers on the holders currently on
 * screen, which the attach and detach callbacks track. Codes with no branch fall back to a
 * LoadingViewHolder.
 */
package sectionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sectionlist.holders.BaseCardViewHolder
import app.sectionlist.holders.ChallengeCardHolder
import app.sectionlist.holders.CorpReportViewHolder
import app.sectionlist.holders.EmptyStateViewHolder
import app.sectionlist.holders.FlashcardViewHolder
import app.sectionlist.holders.GameCardViewHolder
import app.sectionlist.holders.GameItemViewHolder
import app.sectionlist.holders.ChallengeCardViewHolder
import app.sectionlist.holders.HorizontalCardViewHolder
import app.sectionlist.holders.LiveGameViewHolder
import app.sectionlist.holders.LoadingViewHolder
import app.sectionlist.holders.MasteryCardHolder
import app.sectionlist.holders.PlaceholderViewHolder
import app.sectionlist.holders.PracticeCardHolder
import app.sectionlist.holders.EmptyItemViewHolder
import app.sectionlist.holders.SectionHeaderViewHolder
import app.sectionlist.holders.SectionItemViewHolder
import app.sectionlist.holders.SectionListViewHolder
import app.sectionlist.holders.SpacerViewHolder
import app.sectionlist.holders.StudyGroupViewHolder
import app.sectionlist.holders.GameViewHolder
import app.sectionlist.holders.TitleViewHolder
import cards.RenvoriaCardHolder
import app.sectionlist.cards.CourseCardViewHolder
import app.sectionlist.cards.CourseCoverViewHolder
import app.sectionlist.cards.CoverCardViewHolder
import app.sectionlist.cards.PlainViewHolder
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.MeetSharingHelper
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.ChallengeItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.CourseItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.FlashcardItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.LiveGameItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.MiniGameItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.SmartPracticeItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.TestYourselfItem
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem.TrainingItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem.DividerItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem.GameItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem.Section
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem.StudyGroupItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem.TitleItem

/**
 * style selects among alternative holders for the same item kind, compact is forwarded to holders
 * that offer a denser form, and skin is handed to holders that accept skin targets.
 */
open class SectionListAdapter(private val style: AdapterStyle = AdapterStyle.NORMAL, private val compact: Boolean = false, private val skin: SkinDecoratorController? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only by updateItems; the position in every callback indexes into this list.
     */
    private var items = emptyList<SectionItem>()
    /**
     * These codes link getItemViewType to onCreateViewHolder and must stay distinct from each
     * other and from -1, since a `when` sends equal values to the first matching branch.
     */
    private val titleViewType = 1
    private val groupViewType = 2
    private val lessonViewType = 3
    private val renvoriaViewType = 4
    private val renvoriaCompactViewType = 5
    private val studyGroupViewType = 6
    private val renvoriaListViewType = 7
    private val emptyViewType = 8
    private val footerViewType = 9
    private val studentViewType = 10
    private val folderViewType = 11
    private val skinViewType = 12
    private val dividerViewType = 13
    private val summaryViewType = 14

    private val headerViewType = 0
    private val liveViewType = 16
    private val questionViewType = 17
    private val sectionHeaderViewType = 18
    private val emptyStateViewType = 19
    private val sectionListViewType = 20
    private val reservedViewType = 21

    /**
     * Holds holders between attach and detach, the ones on screen; updateItems walks this list to
     * stop their timers.
     */
    private val attachedHolders = mutableListOf<RecyclerView.ViewHolder>()

    private var groupFilter = MeetSharingHelper.ALL_GROUPS

    /**
     * Listeners default to no-ops, so binding before any setter runs does nothing instead of
     * failing.
     */
    private var onItemClickListener: (item: SectionItem) -> Unit = {}
    private var onItemViewClickListener: (item: SectionItem, view: View) -> Unit = { _, _ -> }
    private var onEmptyAction: () -> Unit = {}

    private var onFilterChange: (filter: MeetSharingHelper) -> Unit = {}

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, an unfinished ChallengeItem yields renvoriaCompactViewType (5) and a
        // finished one renvoriaViewType (4). TrainingItem, MiniGameItem and any other SectionItem
        // kind return -1, which onCreateViewHolder sends to its else branch.
        return when(val item = items[position]) {
            is TitleItem -> headerViewType
            is GameItem -> when (val game = item.game) {
                is FlashcardItem -> titleViewType
                is SmartPracticeItem -> groupViewType
                is TestYourselfItem -> lessonViewType
                is ChallengeItem -> if (!game.isFinishedForUser) renvoriaCompactViewType else renvoriaViewType
                is LiveGameItem -> studyGroupViewType
                is CourseItem -> summaryViewType
                is TrainingItem, is MiniGameItem -> -1
            }
            is StudyGroupItem -> emptyViewType
            is DividerItem -> footerViewType
            is Section -> sectionListViewType
            else -> -1
        }
    }

    /**
     * Records the holder and, for a RenvoriaCardHolder with a cover enabled, caps its width at the
     * RecyclerView's current width, read from the attached view's parent.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
        if(holder is RenvoriaCardHolder) {
            if(holder.isCoverEnabled()) {
                val parentWidth = holder.itemView.parent.let { (it as ViewGroup).width }
                holder.applyMaxWidth(parentWidth)
            }
        }
    }

    /**
     * Keeps attachedHolders limited to views currently on screen.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the type onCreateViewHolder builds for that item's code,
        // so the two methods must change together. A GameItem whose holder is neither
        // SectionItemViewHolder nor CorpReportViewHolder gets no binding. A DividerItem binds
        // nothing and instead calls onEmptyAction each time its row is bound.
        when (val item = items[position]) {
            is TitleItem -> (holder as TitleViewHolder).bindItem(item.text, skin)
            is GameItem -> when (holder) {
                is SectionItemViewHolder -> {
                    // Both click lambdas capture this row's item, and items.size is the list
                    // length at bind time.
                    holder.bind(item.game, items.size, { onItemClickListener(item) }, { view -> onItemViewClickListener.invoke(item, view) })
                    // Only BaseCardViewHolder subclasses receive the skin here.
                    if (holder is BaseCardViewHolder) {
                        holder.setSkinTargets(skin)
                    }
                }
                is CorpReportViewHolder -> holder.bindItem(item.game as LiveGameItem, { onItemClickListener(item) })
            }
            is StudyGroupItem -> (holder as StudyGroupViewHolder).also {
                // StudyGroupItem rows always receive both the click callback and the skin, even
                // when skin is null.
                holder.bind(item, { onItemClickListener(item) })
                holder.setSkinTargets(skin)
            }
            is DividerItem -> onEmptyAction.invoke()
            is Section -> (holder as SectionListViewHolder).bindSection(item) { onItemClickListener(item) }
        }
    }

    /**
     * style matters only for the group, renvoria, studyGroup and summary codes. For example, code
     * 5 gives GameCardViewHolder under STUDY_GROUP, ChallengeCardHolder under LEARNING_HUB_HOME
     * and GameViewHolder otherwise. Holders given items.size receive the size at creation time,
     * not at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            titleViewType -> FlashcardViewHolder.create(parent, compact)
            groupViewType -> when(style) {
                AdapterStyle.LEARNING_HUB_HOME -> MasteryCardHolder.create(parent, items.size)
                else -> PracticeCardHolder.create(parent, compact)
            }
            lessonViewType -> ChallengeCardViewHolder.create(parent, compact)
            renvoriaViewType, renvoriaCompactViewType -> when(style) {
                AdapterStyle.LEARNING_HUB_HOME -> ChallengeCardHolder.create(parent, items.size)
                // Within STUDY_GROUP, finished (4) and unfinished (5) challenges get different
                // holders, while other styles use one holder for both.
                AdapterStyle.STUDY_GROUP -> if (viewType == renvoriaViewType) GameItemViewHolder.create(parent) else GameCardViewHolder.create(parent)
                else -> GameViewHolder.create(parent, compact)
            }
            // Outside LEARNING_HUB_HOME a LiveGameItem gets a CorpReportViewHolder, which
            // onBindViewHolder binds in its own branch with the game cast to LiveGameItem.
            studyGroupViewType -> if(style == AdapterStyle.LEARNING_HUB_HOME) LiveGameViewHolder.create(parent, items.size) else CorpReportViewHolder.create(parent)
            // Inflated without attaching to the parent, since RecyclerView adds the view itself.
            renvoriaListViewType -> RenvoriaCardHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.renvoria_list_item, parent, false),
                    false, false
            )
            headerViewType -> TitleViewHolder.create(parent)
            emptyViewType -> StudyGroupViewHolder.create(parent)
            studentViewType -> PlaceholderViewHolder.create(parent)
            folderViewType -> SpacerViewHolder.create(parent)
            skinViewType -> CoverCardViewHolder.create(parent)
            dividerViewType -> PlainViewHolder.create(parent)
            summaryViewType -> when(style) {
                AdapterStyle.NORMAL -> CourseCoverViewHolder.create(parent, compact)
                else -> CourseCardViewHolder.create(parent, items.size, compact, style)
            }
            liveViewType -> HorizontalCardViewHolder.create(parent, style)
            questionViewType -> EmptyItemViewHolder.create(parent)
            sectionHeaderViewType -> SectionHeaderViewHolder.create(parent)
            emptyStateViewType -> EmptyStateViewHolder.create(parent)
            sectionListViewType -> SectionListViewHolder.create(parent)
            else -> LoadingViewHolder.create(parent, style)
        }
    }

    fun setOnItemClickListener(listener: (item: SectionItem) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemViewClickListener(listener: (item: SectionItem, view: View) -> Unit) {
        this.onItemViewClickListener = listener
    }

    /**
     * Stops countdowns on the on-screen GameViewHolder and ChallengeCardHolder instances before
     * swapping the list, so none keeps ticking for a row whose item may change.
     * notifyDataSetChanged then rebinds every row without diffing.
     */
    open fun updateItems(updatedItems: List<SectionItem>) {
        attachedHolders.forEach { when(it) {
            is GameViewHolder -> it.cancelTimer()
            is ChallengeCardHolder -> it.stopTicking()
        }}
        items = updatedItems
        notifyDataSetChanged()
    }

    /**
     * The callback runs whenever a DividerItem row is bound, so it can fire repeatedly as that row
     * scrolls back into view.
     */
    fun setOnEmptyAction(listener: () -> Unit) {
        this.onEmptyAction = listener
    }
}
