/*
 * Builds the holder for each view type in onCreateViewHolder and hands binding to bindItem, which
 * branches on each item's type. The header holder is given load-state handling built from
 * SearchSectionState. A load error hides the header container that bindHeader stores in
 * sectionView, so hiding only works once a header has been bound. Renvoria cards are rebuilt from
 * their card model on every bind, reported to updateSearchedDocumentListener, then skinned.
 */
package discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.android.DimensionUtils
import app.android.openUrl
import app.api.isLtrLanguage
import app.api.setOnSafeClickListenerFlagged
import app.feed.FeedSection
import app.feed.HasType
import app.feed.SearchSectionHeaderData
import app.feed.SearchSectionRenvoriaData
import app.feed.SearchSectionStaySafeData
import app.paging.withCustomLoadStateHandling
import app.ui.binding.CourseSearchListHeaderBinding
import app.ui.binding.RenvoriaListSearchItemBinding
import app.ui.binding.StaySafeBinding
import cards.RenvoriaCardHolder
import com.renvoria.kids.R
import courses.SearchSectionState
import decoration.DirectionalSpacingDecoration
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository.createRenvoriaFromCard
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController

/**
 * Paged list mixing a stay-safe banner, a section header and renvoria cards; the item's runtime
 * class picks the view type, while its type field picks how it binds.
 */
class SearchResultsAdapter(
    private var searchClickListener: ((Renvoria?) -> Unit)?,
    private var updateSearchedDocumentListener: (Renvoria) -> Unit,
    private val onClickCampaignCourseListener: (DocumentData) -> Unit,
    private val kahootsSectionPressedListener: () -> Unit,
    private val coursesSectionPressedListener: () -> Unit,
    private val skinsApplicator: SkinDecoratorController,
    private val staySafeBindListener: ((StaySafeBinding) -> Unit)? = null
) : PagingDataAdapter<HasType, RenvoriaCardHolder>(DiffCallback) {

    /**
     * Built from the campaign course listener; in this adapter it is used only through the
     * load-state wrapper below.
     */
    private val searchSectionState = SearchSectionState(onClickCampaignCourseListener)
    
    /**
     * Created once per adapter and passed to the header on every bind. Errors stay visible
     * (hideErrors = false) and go to updateSectionVisibility, while both loading callbacks land in
     * no-op handlers.
     */
    private val loadStateHandling = searchSectionState.withCustomLoadStateHandling(
        hideErrors = false,
        showDialog = { error -> updateSectionVisibility(error) },
        showLoading = { loading -> onRefreshStateChanged(loading) },
        showLoadingFirstPage = { loading -> onSearchStateChanged(loading) }
    )

    /**
     * Passed to the header holder in bindHeader; the grade flag also decides the section
     * container's visibility.
     */
    private var hasLastLanguages: Boolean = false
    private var hasLastGrade: Boolean = false

    /**
     * Ordinals serve as the integer view types, so getItemViewType and onCreateViewHolder agree as
     * long as both use this enum.
     */
    private enum class ViewType {
        VIEW_TYPE_STAY_SAFE,
        VIEW_TYPE_HEADER,
        VIEW_TYPE_RENVORIA
    }

    /**
     * Header container captured on the latest header bind; null until then, so
     * updateSectionVisibility does nothing before a header has been shown.
     */
    private var sectionView: LinearLayout? = null

    /**
     * A null item, which paging can return for a placeholder, also falls into else and throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SearchSectionStaySafeData -> ViewType.VIEW_TYPE_STAY_SAFE.ordinal
            is SearchSectionHeaderData -> ViewType.VIEW_TYPE_HEADER.ordinal
            is SearchSectionRenvoriaData -> ViewType.VIEW_TYPE_RENVORIA.ordinal
            else -> throw IllegalArgumentException("Illegal view type")
        }
    }

    override fun onBindViewHolder(holder: RenvoriaCardHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Stores the container before binding so later load-state errors can hide it;
     * hasSearchSections is evaluated against the item count at bind time.
     */
    private fun bindHeader(holder: DiscoverSectionViewHolder) {
        sectionView = holder.container
        holder.bind(loadStateHandling, hasLastGrade, hasLastLanguages, hasSearchSections(), skinsApplicator)
    }

    /**
     * Hides the container on any error or when there is no last grade. Example: error = false with
     * hasLastGrade = true gives VISIBLE.
     */
    private fun updateSectionVisibility(error: Boolean) {
        sectionView?.apply {
            visibility = if (error || !hasLastGrade) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun onRefreshStateChanged(isRefreshing: Boolean) {
        // No action needed
    }

    private fun onSearchStateChanged(isSearching: Boolean) {
        // No action needed
    }

    // Besides the header (and a leading stay-safe item), at least one more item must follow
    fun hasSearchSections(): Boolean {
        // Example: [stay-safe, header, card] gives itemCount 3 > 2 = true; [header, card] gives 2
        // > 1 = true; [header] alone gives false.
        return if (itemCount > 0 && getItem(0)?.type == FeedSection.STAY_SAFE) {
            itemCount > 2
        } else {
            itemCount > 1
        }
    }

    fun bindItem(holder: RenvoriaCardHolder, position: Int) {
        // A null item binds nothing, and the when has no else, so any other type leaves the holder
        // as it was.
        getItem(position)?.run {
            when (type) {
                FeedSection.STAY_SAFE -> {
                    // The click listener is replaced on each bind and captures this item; the !!
                    // throws if the layout lacks staySafeButton.
                    val actionButton: View = holder.itemView.findViewById<View>(R.id.staySafeButton)!!
                    actionButton.setOnSafeClickListenerFlagged {
                        openSearchSection(holder, this, it)
                    }
                }
                // The cast assumes HEADER_CONTENT items were given the header view type by
                // getItemViewType.
                FeedSection.HEADER_CONTENT -> bindHeader(holder as DiscoverSectionViewHolder)
                FeedSection.KAHOOTS -> {
                    // The cast relies on KAHOOTS items being SearchSectionRenvoriaData; the game
                    // source is tagged as SEARCH.
                    val renvoria = createRenvoriaFromCard(
                        (this as SearchSectionRenvoriaData).renvoriaCardDocumentModel.cardModel,
                        RenvoriaGame.GameSource.SEARCH
                    )
                    // Reports every renvoria as it is bound, so the listener runs again each time a
                    // card is rebound on scroll.
                    updateSearchedDocumentListener.invoke(renvoria)
                    // showAsDraft, hideModifiedTime, ownKahootsList
                    holder.bindRenvoria(
                        renvoria,
                        false,
                        true,
                        false
                    )
                    // Decorations go on after bindRenvoria so skins are not overwritten by the
                    // default binding.
                    holder.applyDecorations(skinsApplicator)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenvoriaCardHolder {
        return if (viewType == ViewType.VIEW_TYPE_STAY_SAFE.ordinal) {
            // The bind listener runs once per inflated banner here, not on each bind.
            val binding = StaySafeBinding.inflate(LayoutInflater.from(parent.context), parent, false);

            staySafeBindListener?.invoke(binding);

            RenvoriaCardHolder(binding.root);
        } else if (viewType == ViewType.VIEW_TYPE_HEADER.ordinal) {
            val inflatedBinding = CourseSearchListHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Cards in the header's course list get 8dp spacing, placed on the side given by
            // isLtrLanguage.
            inflatedBinding.courseSearchList.addItemDecoration(
                DirectionalSpacingDecoration(
                    DimensionUtils.dpToPxRounded(8),
                    ::isLtrLanguage,
                )
            )
            // The holder receives both section press listeners directly.
            DiscoverSectionViewHolder(
                inflatedBinding,
                coursesSectionPressedListener,
                kahootsSectionPressedListener
            )
        } else if (viewType == ViewType.VIEW_TYPE_RENVORIA.ordinal) {
            val renvoriaCardHolder = RenvoriaCardHolder(
                RenvoriaListSearchItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root,
                false,
                true
            )
            // Click listener is set once at creation and reads holder.renvoria at click time, so it
            // follows whatever was bound last.
            renvoriaCardHolder.itemView.setOnSafeClickListenerFlagged { view ->
                onItemClicked(renvoriaCardHolder, view)
            }
            return renvoriaCardHolder;
        } else {
            // Any view type outside the enum's ordinals throws.
            throw IllegalArgumentException("Illegal view type")
        }
    }

    private fun openSearchSection(holder: RenvoriaCardHolder, searchSectionData: HasType, view: View) {
        // Reached only from STAY_SAFE items, so the cast holds when the item's type and class
        // agree; the help line is opened through the context's openUrl.
        val url = (searchSectionData as SearchSectionStaySafeData).staySafeHelpLine
        holder.itemView.context.openUrl(url);
    }

    private fun onItemClicked(holder: RenvoriaCardHolder, view: View) {
        // holder.renvoria may be null, which the nullable listener accepts; a null
        // searchClickListener makes the click a no-op.
        searchClickListener?.invoke(holder.renvoria)
    }

    /**
     * Items count as the same when their type matches, so two renvoria cards are treated as one item
     * and only their content is compared.
     */
    private object DiffCallback : DiffUtil.ItemCallback<HasType>() {
        override fun areItemsTheSame(oldItem: HasType, newItem: HasType): Boolean =
            oldItem.type == newItem.type

        /**
         * Content is compared with equals, so a changed card at the same type is rebound in place.
         */
        override fun areContentsTheSame(oldItem: HasType, newItem: HasType): Boolean =
            oldItem == newItem
    }
}
