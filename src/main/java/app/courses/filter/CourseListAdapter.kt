/*
 * Shows a course list whose first row is a header and whose remaining rows each show one
 * CampaignCourseData. The header is either a filter spinner or a single tag card, chosen by
 * showTags. onCreateViewHolder inflates both header layouts into fields, and the header bind
 * methods work on those fields. Course rows are delegated to CampaignCourseViewHolder. User
 * actions leave through four callback properties, which the host must set before rows are bound
 * because their defaults do nothing.
 */
package app.courses.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.makeInvisible
import app.android.makeVisible
import app.android.setSafeClickListener
import app.badges.CampaignCourseData
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import app.campaign.courses.CampaignCourseViewHolder
import app.device.EmptyViewHolder
import fonts.FontUtils
import app.skin.decorators.CardViewSkinDecorator
import app.skin.decorators.CompositeSkinDecorator
import app.skin.decorators.CompoundDrawableTintSkinDecorator
import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin.decorators.SpinnerSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.ui.binding.FilterSpinnerBinding
import app.ui.binding.FilterTagsBinding
import app.ui.binding.PurchasedCoursesListItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.RenvoriaArrayAdapter
import no.ixbevan.renvoria.android.data.model.campaign.ColorScheme
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import kotlin.Pair
class CourseListAdapter(
    private val courseItems: List<Any?>,
    private val data: List<CampaignCourseData>,
    private val filterOptions: List<CourseFilter>,
    private val currentFilter: CourseFilter,
    private val showTags: Boolean,
    private val skinsApplicator: SkinDecoratorController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Default no-op callbacks; each is read at bind time, so a lambda assigned after a row is
     * bound does not reach that row.
     */
    var onItemClick: (String) -> Unit = {}
    /**
     * Receives the spinner position, which is an index into filterOptions rather than a
     * CourseFilter.
     */
    var onFilterSelected: (Int) -> Unit = {}
    var onTagClick: (Boolean) -> Unit = {}
    var onCourseAction: (Pair<CourseInstanceContentData, CampaignCourseData>) -> Unit = {}

    /**
     * Set only by onCreateViewHolder for header view types and read by both bind methods; binding
     * a header before any header was created would throw.
     */
    private lateinit var filterBinding: FilterSpinnerBinding
    private lateinit var filterTagsBinding: FilterTagsBinding

    /**
     * The extra item is the header, so an empty data list still yields one row: the header alone.
     */
    override fun getItemCount(): Int {
        return data.size + 1
    }

    /**
     * Position 0 is type 0 (spinner) or 1 (tag), and every other position is type 2 (course row).
     * For example, with 3 courses, positions 1 to 3 are all type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> if (showTags) 1 else 0
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> bindFilterView(holder)
            1 -> bindTagView(holder)
            2 -> {
                // Course rows are offset by the header, so position 3 binds data[2]. The full
                // courseItems list is passed to every row alongside its own entry.
                if (data.isNotEmpty()) {
                    (holder as CampaignCourseViewHolder).bind(courseItems, data[position - 1], onItemClick, onCourseAction, ColorScheme.LIGHT_MODE, true, skinsApplicator)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both header bindings are inflated again on every header create call, not for item rows.
        // The fields keep only the last pair, and the bind methods always act on those fields, not
        // on the holder passed in.
        if (viewType != 2) {
            filterBinding = FilterSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            filterTagsBinding = FilterTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        return when (viewType) {
            0 -> EmptyViewHolder(filterBinding.root)
            1 -> EmptyViewHolder(filterTagsBinding.root)
            2 -> {
                val binding = PurchasedCoursesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CampaignCourseViewHolder(binding)
            }
            else -> throw IllegalArgumentException("No View Holder matches the view type.")
        }
    }

    /**
     * Hides the tag card and fills the spinner with the string of each filter's resource, in
     * filterOptions order.
     */
    private fun bindFilterView(holder: RecyclerView.ViewHolder) {
        filterTagsBinding.tagCard.makeInvisible()
        val filterStrings = filterOptions.map {
            holder.itemView.context.getString(it.resource)
        }

        val adapter = RenvoriaArrayAdapter(holder.itemView.context, android.R.layout.simple_spinner_item, filterStrings)
        adapter.setFont(FontUtils.getTypeface(holder.itemView.context, R.string.renvoriaFontBold))
        adapter.setTextSize(14f)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapter.setSkinsApplicator(skinsApplicator)

        filterBinding.spinner.makeVisible().adapter = adapter
        filterBinding.spinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_rounded_corners_4dp))
        filterBinding.spinner.popupBackground.setTint(ContextCompat.getColor(holder.itemView.context, R.color.colorGrayBackground))
        filterBinding.spinner.dropDownVerticalOffset = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.spinnerViewHeight)
        // This uses currentFilter.ordinal as a spinner position, so ids must match indexes in
        // filterOptions.
        filterBinding.spinner.setSelection(currentFilter.ordinal)
        // Comparing with currentFilter.ordinal means the selection set just above does not call
        // onFilterSelected; only picking a different option does.
        filterBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != currentFilter.ordinal) {
                    onFilterSelected(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // nothing to do
            }
        }

        // Skin colors are applied after the spinner is set up, so they override the default
        // spinner look set earlier in this method.
        skinsApplicator.applyDecorators(
            SpinnerSkinDecorator(filterBinding.spinner),
            CardViewSkinDecorator(filterBinding.spinnerCardView) { skinData -> skinData.searchTagSkin.optionBackgroundColor },
            ImageViewColorFilterSkinDecorator({ skinData -> skinData.searchTagSkin.optionTextColor }, filterBinding.spinnerArrow)
        )
    }

    /**
     * Mirror of bindFilterView: hides the spinner and shows the tag card labelled with the current
     * filter's string.
     */
    private fun bindTagView(holder: RecyclerView.ViewHolder) {
        filterBinding.spinner.makeInvisible()
        filterTagsBinding.tagCard.makeVisible()
        filterTagsBinding.tagText.text = holder.itemView.context.getString(currentFilter.resource)

        // Tapping the tag always reports false to onTagClick; the adapter does not switch between
        // header types itself.
        filterTagsBinding.tagCard.setSafeClickListener {
            onTagClick(false)
        }

        // The composite decorator gives the tag text and its compound drawables the same active
        // text color.
        skinsApplicator.applyDecorators(
            CardViewSkinDecorator(filterTagsBinding.tagCard) { skinData -> skinData.searchTagSkin.activeBackgroundColor },
            CompositeSkinDecorator(
                filterTagsBinding.tagText,
                CompoundDrawableTintSkinDecorator({ skinData -> skinData.searchTagSkin.activeTextColor }, filterTagsBinding.tagText),
                TextColorSkinDecorator({ skinData -> skinData.searchTagSkin.activeTextColor }, filterTagsBinding.tagText)
            )
        )
    }

    companion object
}
