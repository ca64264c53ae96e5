/*
 * Binds one share-option button in a RecyclerView. Each button gets a gray circular background, an
 * icon, a label, and a click handler that gets the bound data and the clicked view. The image's
 * padding from the inflated layout is captured once at construction, so bind can restore it after
 * a link icon changed it.
 */
package app.studentpass2

import android.view.View
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.setSafeClickListener
import app.api.loadImageResource
import app.ui.binding.ShareDialogButtonBinding
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import com.renvoria.kids.R

class ShareOptionViewHolder(
    private val binding: ShareDialogButtonBinding,
    private val onShareOptionSelected: (RecyclerViewShareOptionData, View) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These are read before any bind runs, so they hold the layout's own padding values.
     */
    private val defaultPaddingLeft = binding.shareButtonImage.paddingLeft
    private val defaultPaddingTop = binding.shareButtonImage.paddingTop
    private val defaultPaddingRight = binding.shareButtonImage.paddingRight
    private val defaultPaddingBottom = binding.shareButtonImage.paddingBottom

    private fun handleShareClick(data: RecyclerViewShareOptionData, it: View) {
        onShareOptionSelected(data, it)
    }

    fun bind(data: RecyclerViewShareOptionData) {
        with(binding) {
            shareButtonImage.setBackgroundShape(ShapeType.CIRCLE, root.getContextColor(R.color.gray1))

            // Only the share_link option with a ready drawable gets uniform 8dp padding and its
            // drawable set directly. Every other option restores the captured padding. Without
            // that restore, a recycled holder that once showed the link icon would keep the 8dp
            // padding.
            if (data.shareOption.drawableId == R.drawable.share_link && data.shareOption.drawable != null) {
                binding.shareButtonImage.setPadding(8.dpToPxRounded)
                binding.shareButtonImage.setImageDrawable(data.shareOption.drawable)
            } else {
                shareButtonImage.setPadding(defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom)
                shareButtonImage.loadImageResource(data.shareOption.drawableId)
            }

            shareButtonText.setText(data.shareOption.nameId)

            // The listener is set again on each bind so it captures the current data, not data
            // from an earlier binding of this holder.
            root.setSafeClickListener {
                handleShareClick(data, it)
            }
        }
    }
}
