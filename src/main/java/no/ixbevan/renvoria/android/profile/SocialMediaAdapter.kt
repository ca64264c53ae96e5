/*
 * Shows social media icons as a list of 44 dp image views and calls onItemClick with the tapped
 * SocialMedia. onCreateViewHolder always builds a bare ImageView wrapped in EmptyViewHolder, which
 * is what lets onBindViewHolder cast itemView to ImageView.
 */
package no.ixbevan.renvoria.android.profile

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.android.dpToPxRounded
import app.android.setSafeClickListener
import app.api.loadImageResource
import app.device.EmptyViewHolder
import no.ixbevan.renvoria.android.controller.sharingaftergame.SocialMedia

class SocialMediaAdapter(
    private val list: List<SocialMedia>,
    private val onItemClick: (SocialMedia) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        holder.itemView.apply {
            (this as ImageView).loadImageResource(item.iconRes)
            // The listener is set again on every bind, so a recycled view reports its current
            // item.
            setSafeClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val iconView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                44.dpToPxRounded(),
                44.dpToPxRounded()
            )
        }
        return EmptyViewHolder(iconView)
    }
}
