/*
 * Fills one top-section row from its data item: the cover and avatar images through GlideHelper,
 * the title, the creator name and the verified badge.
 */
package velrefen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KidsDetailsTopSectionBinding
import no.ixbevan.renvoria.android.common.GlideHelper

class CreatorViewHolder(
    private val binding: KidsDetailsTopSectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecyclerViewKidsRenvoriaDetailsTopSectionData) {
        GlideHelper.loadImageWithOptions(item.coverImageUrl, binding.coverImage, true, false, false, 0, null)
        binding.renvoriaTitle.text = item.title
        // A zero paddingEnd leaves the title's current end padding in place; otherwise only the
        // end side changes and the other three sides keep their present values.
        if (item.paddingEnd != 0) {
            with (binding.renvoriaTitle) { setPaddingRelative(
                paddingStart,
                paddingTop,
                item.paddingEnd,
                paddingBottom
            )}
        }
        binding.creatorName.text = item.creatorName
        GlideHelper.loadImageFull(item.creatorImageUrl, binding.creatorAvatar, 0, true, null)
        binding.verifiedBadge.visibility = if (item.showVerifiedBadge) View.VISIBLE else View.GONE
    }

}
