/*
 * Binds a row with a title, a subtitle and an optional animated expand/collapse control. bind
 * copies text, colours, sizes and fonts from the item into the views, sets or clears the title's
 * leading drawable, shows or hides the control, and applies margins and padding only when the item
 * has them. Taps on the control return the bound item to the caller's callback, so the caller owns
 * the expanded state and must rebind.
 */
package velrefen

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.recyclerview.RecyclerViewTitleAndTextData
import ui.binding.ConstraintTextsBinding
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.setMargins
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded

/**
 * View holder for a title and a text with an optional expand/collapse button.
 */
class ExpandableTextViewHolder(
    private val binding: ConstraintTextsBinding,
    private val onExpandButtonSelected: (RecyclerViewTitleAndTextData) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecyclerViewTitleAndTextData) {
        with(binding) {
            footer.text = item.title
            footer.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    item.titleTextColor
                )
            )
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleTextSize)
            footer.setFont(item.titleFont)

            // A drawable of -1 means no drawable, and a tint of null or -1 leaves the drawable
            // untinted.
            if (item.titleDrawable != -1) {
                footer.setCompoundDrawablesRelativeWithIntrinsicBounds(item.titleDrawable, 0, 0, 0)
                if (item.drawableTint != null && item.drawableTint != -1) {
                    TextViewCompat.setCompoundDrawableTintList(
                        footer,
                        ColorStateList.valueOf(root.getContextColor(item.drawableTint!!))
                    )
                }
            } else {
                // Clearing both the drawable and the tint keeps a recycled holder from showing the
                // previous row's icon.
                footer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                TextViewCompat.setCompoundDrawableTintList(footer, null)
            }

            subtitle.text = item.subTitle
            subtitle.setTextColor(
                ContextCompat.getColor(binding.root.context, item.subTitleTextColor)
            )

            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.subTitleTextSize)

            subtitle.setFont(item.subTitleFont)

            if (item.showExpandCollapseButton) {
                content.setBackgroundShape(
                    ShapeType.CIRCLE,
                    ContextCompat.getColor(binding.root.context, R.color.colorGray1),
                    dpToPx(4)
                )

                with(content) {
                    // Cancelling first stops a fade still running from an earlier bind, so each
                    // bind restarts from fully transparent to opaque over 500 ms.
                    animate().cancel()
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate().alpha(1f).setDuration(500).start()
                }

                // In collapse mode the label shows expandText and the arrow sits at 0 degrees;
                // otherwise it shows collapseText and the arrow is turned 180 degrees.
                title.text = if (item.isCollapseMode) item.expandText else item.collapseText
                image.rotation = if (!item.isCollapseMode) 180f else 0f
            } else {
                content.visibility = View.GONE
            }

            // The listener is set even when the control is GONE, and it hands back the item as
            // bound, not a toggled copy.
            content.setOnClickListener { onExpandButtonSelected.invoke(item) }

            // When the item has no margins or padding, the root keeps whatever values it already
            // has; padding is converted from dp, while margins are passed as given.
            if (item.hasMargin()) {
                root.setMargins(
                    item.marginTop,
                    item.marginStart,
                    item.marginEnd,
                    item.marginBottom
                )
            }
            if (item.hasPadding()) {
                root.setPaddingRelative(
                    dpToPxRounded(item.paddingStart),
                    dpToPxRounded(item.paddingTop),
                    dpToPxRounded(item.paddingEnd),
                    dpToPxRounded(item.paddingBottom)
                )
            }
        }
    }
}
