/*
 * Shows a list of mixed HomeCardItem rows and picks a holder by each item's runtime class.
 * getItemViewType maps each supported class to a code from 1 to 5. onCreateViewHolder turns that
 * code into the matching holder, and onBindViewHolder casts the item back to the class, so all
 * three mappings must stay in step. Items of any other class get code 99, which is reported to
 * crash reporting and shown as an empty view. The two constructor callbacks are passed only to the
 * holders that raise expand and question clicks.
 */
package velrefen

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.android.getLayoutInflater
import app.crashreporting.CrashReporter
import app.device.EmptyViewHolder
import app.recyclerview.RecyclerViewDivData
import app.recyclerview.RecyclerViewLabelData
import app.recyclerview.RecyclerViewTitleAndTextData
import app.ui.binding.KidsDetailsTopSectionBinding
import app.ui.binding.QuestionCardBinding
import app.ui.setTextColorRes
import app.ui.setTextSizeSp
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import app.home.HomeCardItem
import ui.binding.ConstraintTextsBinding
import ui.binding.EmptyBinding

class RenvoriaDetailsAdapter(
    private val onExpandButtonSelected: (Any) -> Unit,
    private val onQuestionSelected: (RecyclerViewRenvoriaQuestionData) -> Unit,
) : ListAdapter<HomeCardItem, RecyclerView.ViewHolder>(diffCallback) {

    private companion object {
        /**
         * Rows are matched by id, so a changed item with the same id is redrawn in place rather
         * than removed and re-inserted; contents are compared with equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<HomeCardItem>() {
            override fun areItemsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: HomeCardItem, newItem: HomeCardItem): Boolean =
                oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The codes here must equal the cases in onCreateViewHolder. For example, a
        // RecyclerViewDivData at position 3 gives 3, which creates a DivViewHolder.
        return when(getItem(position)) {
            is RecyclerViewKidsRenvoriaDetailsTopSectionData -> 1
            is RecyclerViewLabelData -> 2
            is RecyclerViewDivData -> 3
            is RecyclerViewTitleAndTextData -> 4
            is RecyclerViewRenvoriaQuestionData -> 5
            else -> 99
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast is safe only because the holder type was chosen from the same item class;
        // EmptyViewHolder has no branch, so it is never bound.
        when(holder) {
            is CreatorViewHolder -> holder.bind(getItem(position) as RecyclerViewKidsRenvoriaDetailsTopSectionData)
            is LabelViewHolder -> holder.bind(getItem(position) as RecyclerViewLabelData)
            is DivViewHolder -> holder.bind(getItem(position) as RecyclerViewDivData)
            is ExpandableTextViewHolder -> holder.bind(getItem(position) as RecyclerViewTitleAndTextData)
            is RenvoriaQuestionViewHolder -> holder.bind(getItem(position) as RecyclerViewRenvoriaQuestionData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> CreatorViewHolder(KidsDetailsTopSectionBinding.inflate(parent.getLayoutInflater(), parent, false))
            2 -> LabelViewHolder(RenvoriaTextView(parent.context, R.string.renvoriaFontMedium))
            3 -> DivViewHolder(EmptyBinding.inflate(parent.getLayoutInflater(), parent, false))
            4 -> ExpandableTextViewHolder(ConstraintTextsBinding.inflate(parent.getLayoutInflater(), parent, false), onExpandButtonSelected)
            5 -> RenvoriaQuestionViewHolder(QuestionCardBinding.inflate(parent.getLayoutInflater(), parent, false), onQuestionSelected)
            else -> {
                // An unknown type does not crash the list: it is reported at a low sample rate,
                // and a bare View takes the slot.
                CrashReporter.captureExceptionLowSample(InvalidViewTypeException())
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    private class InvalidViewTypeException: Exception()

    /**
     * The label is a text view built in code rather than inflated, so it has no layout params from
     * a parent.
     */
    private class LabelViewHolder(private val textView: RenvoriaTextView): RecyclerView.ViewHolder(textView) {
        init {
            // Full width and wrap height are set explicitly here; without them the layout manager
            // would supply its own default params for the row.
            textView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }

        fun bind(data: RecyclerViewLabelData) {
            with(textView) {
                text = data.text
                setTextSizeSp(data.textSize)
                setTextColorRes(data.textColor)
                // Padding values in the data are dp and are rounded to whole pixels; they are set
                // relative, so start and end flip in right-to-left layouts.
                setPaddingRelative(
                    DimensionUtils.dpToPxRounded(data.paddingStart),
                    DimensionUtils.dpToPxRounded(data.paddingTop),
                    DimensionUtils.dpToPxRounded(data.paddingEnd),
                    DimensionUtils.dpToPxRounded(data.paddingBottom)
                )
                setFont(data.fontName)
            }
        }
    }
}
