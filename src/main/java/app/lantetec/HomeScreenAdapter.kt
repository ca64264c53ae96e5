/*
 * Renders the home screen as one vertical list of mixed HomeCardItem rows, each kind shown by its
 * own view holder. getItemViewType maps the item's class to a number, and onCreateViewHolder
 * builds the matching holder with the callbacks it needs. onBindViewHolder then casts the item
 * back to its class, so all three must agree on numbers and classes. DiffUtil compares rows by id
 * and equality, and onViewRecycled empties the holders that keep nested content.
 */
package app.lantetec

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.crashreporting.CrashReporter
import app.ui.binding.AlviTiaListBinding
import app.ui.binding.FeaturedCampaignListBinding
import app.ui.binding.NumbersMultiverseItemBinding
import app.android.getLayoutInflater
import app.home.HomeCardItem
import app.recyclerview.RecyclerViewListData
import app.recyclerview.RecyclerViewTitleButtonRowData
import ui.binding.ConstraintTextPairBinding
import ui.binding.RecyclerViewBinding
import app.device.EmptyViewHolder

class HomeScreenAdapter : ListAdapter<HomeCardItem, RecyclerView.ViewHolder> {
    private companion object {
        /**
         * Rows match by id and count as unchanged when equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<HomeCardItem>() {
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem) =
                oldItem == newItem

            // A non-null payload lets the default item animator reuse the same holder instead of
            // cross-fading. Only the two-argument onBindViewHolder is overridden, so a change
            // still runs a full bind.
            override fun getChangePayload(oldItem: HomeCardItem, newItem: HomeCardItem) =
                newItem
        }
    }

    /**
     * Callbacks are kept only to hand to holders as they are created. None of them is called by
     * the adapter itself.
     */
    private val onHeroCardSelected: (Any) -> Unit
    private val onNoPlaylistSelected: () -> Unit
    private val onPlaylistsSelected: () -> Unit
    private val onAlviTiaItemSelected: (RecyclerViewAlviTiaItemData) -> Unit
    private val onAlviTiaFooterSelected: (AlviTiaFooterData) -> Unit
    private val onTitleButtonSelected: (RecyclerViewTitleButtonRowData) -> Unit
    private val onKidsCardItemSelected: (Any, Any) -> Unit
    private val onKidsCardInfoSelected: (Any) -> Unit
    private val onProgressIndicatorBound: (Any) -> Unit
    private val onImageSelected: (Any) -> Unit
    private val onCharacterSelected: (Any) -> Unit
    private val onNumbersMultiverseSelected: () -> Unit

    /**
     * The parameter order differs from the field order: onKidsCardInfoSelected comes before
     * onKidsCardItemSelected, so positional callers must follow the parameters.
     */
    constructor(
        onHeroCardSelected: (Any) -> Unit,
        onNoPlaylistSelected: () -> Unit,
        onPlaylistsSelected: () -> Unit,
        onAlviTiaItemSelected: (RecyclerViewAlviTiaItemData) -> Unit,
        onAlviTiaFooterSelected: (AlviTiaFooterData) -> Unit,
        onTitleButtonSelected: (RecyclerViewTitleButtonRowData) -> Unit,
        onKidsCardInfoSelected: (Any) -> Unit,
        onKidsCardItemSelected: (Any, Any) -> Unit,
        onProgressIndicatorBound: (Any) -> Unit,
        onImageSelected: (Any) -> Unit,
        onCharacterSelected: (Any) -> Unit,
        onNumbersMultiverseSelected: () -> Unit
    ) : super(diffCallback) {
        this.onHeroCardSelected = onHeroCardSelected
        this.onKidsCardInfoSelected = onKidsCardInfoSelected
        this.onKidsCardItemSelected = onKidsCardItemSelected
        this.onProgressIndicatorBound = onProgressIndicatorBound
        this.onImageSelected = onImageSelected
        this.onNoPlaylistSelected = onNoPlaylistSelected
        this.onPlaylistsSelected = onPlaylistsSelected
        this.onAlviTiaItemSelected = onAlviTiaItemSelected
        this.onAlviTiaFooterSelected = onAlviTiaFooterSelected
        this.onTitleButtonSelected = onTitleButtonSelected
        this.onCharacterSelected = onCharacterSelected
        this.onNumbersMultiverseSelected = onNumbersMultiverseSelected
    }

    /**
     * An AlviTiaCarouselData at position 3 yields 2, so onCreateViewHolder builds an
     * AlviTiaCarouselViewHolder. Any class not listed yields 99 and reaches the else branch there.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AutoScrollCardData -> 1
            is AlviTiaCarouselData -> 2
            is RecyclerViewTitleButtonRowData -> 3
            is CarouselData -> 4
            is RecyclerViewListData -> 5
            is NumbersMultiverseBannerData -> 6
            else -> 99
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        6 -> ProgressBannerViewHolder(
            NumbersMultiverseItemBinding.inflate(parent.getLayoutInflater(), parent, false),
            onNumbersMultiverseSelected
        )

        1 -> PlaylistSectionViewHolder(
            FeaturedCampaignListBinding.inflate(parent.getLayoutInflater(), parent, false),
            onHeroCardSelected,
            onNoPlaylistSelected,
            onPlaylistsSelected
        )

        2 -> AlviTiaCarouselViewHolder(
            AlviTiaListBinding.inflate(parent.getLayoutInflater(), parent, false),
            onAlviTiaItemSelected,
            onAlviTiaFooterSelected
        )

        3 -> TitleButtonViewHolder(
            ConstraintTextPairBinding.inflate(parent.getLayoutInflater(), parent, false),
            onTitleButtonSelected
        )

        // Type 4 gets a plain RecyclerView made in code, so its layout params are set here to full
        // width and wrapped height.
        4 -> KidsCardRowViewHolder(
            RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
            onKidsCardInfoSelected,
            onKidsCardItemSelected,
            onProgressIndicatorBound,
            onImageSelected
        )

        5 -> PopularCharactersViewHolder(
            RecyclerViewBinding.inflate(parent.getLayoutInflater(), parent, false),
            onCharacterSelected
        )

        else -> {
            // Unknown types are reported at a sample rate instead of thrown, and they get an empty
            // view so the list keeps drawing.
            CrashReporter.captureExceptionWithSampleRate(
                UnknownViewTypeException()
            )
            EmptyViewHolder(View(parent.context))
        }
    }

    /**
     * Dispatch goes by holder class, so each cast assumes getItemViewType built this holder for
     * the item's class; a mismatch throws ClassCastException. EmptyViewHolder matches no branch
     * and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaylistSectionViewHolder -> {
                holder.bindSection(getItem(position) as AutoScrollCardData)
            }

            is TitleButtonViewHolder -> {
                holder.bind(getItem(position) as RecyclerViewTitleButtonRowData)
            }

            is AlviTiaCarouselViewHolder -> {
                holder.bind(getItem(position) as AlviTiaCarouselData)
            }

            is KidsCardRowViewHolder -> {
                holder.bindData(getItem(position) as CarouselData)
            }

            is PopularCharactersViewHolder -> {
                holder.bindData(getItem(position) as RecyclerViewListData)
            }

            is ProgressBannerViewHolder -> {
                holder.bindData(getItem(position) as NumbersMultiverseBannerData)
            }
        }
    }

    /**
     * Holders with nested lists or sections are emptied when recycled so they do not keep old
     * content. Title, banner and empty holders are not cleared here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is PlaylistSectionViewHolder -> holder.clearSection()
            is AlviTiaCarouselViewHolder -> {
                holder.clear()
            }

            is KidsCardRowViewHolder -> {
                holder.clear()
            }

            is PopularCharactersViewHolder -> {
                holder.clearItems()
            }
        }
    }

    /**
     * Only created for the crash report in onCreateViewHolder and never thrown.
     */
    private class UnknownViewTypeException() : Exception()
}
