package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SocialMediaItemBinding
import app.ui.bounceScaleIn

/**
 * The row of share targets after a game: each item shows its icon (messaging apps in the round
 * mask) and its name, and a tap reports the item's id to the listener. While animateSnapLens is
 * set, the Snap Lens icon bounces in to draw the eye.
 */
class SocialMediaAdapter(
    private val listener: OnSocialMediaListener,
    private val items: List<SocialMediaData>,
) : RecyclerView.Adapter<SocialMediaAdapter.ItemHolder>() {

    private var animateSnapLens = false

    class ItemHolder(val binding: SocialMediaItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setAnimateSnapLens(animate: Boolean?) {
        animateSnapLens = animate == true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(SocialMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            messageIcon.isVisible = item.isMessaging
            socialMediaIcon.isVisible = !item.isMessaging
            if (item.isMessaging) messageIcon.setImageResource(item.socialMediaIcon) else socialMediaIcon.setImageResource(item.socialMediaIcon)
            if (item.isSnapLens && animateSnapLens) socialMediaIcon.bounceScaleIn()
            socialMediaTitle.setText(item.socialMediaNameId)
            root.setOnClickListener { listener.onSocialMediaClick(item.socialMediaId) }
        }
    }
}
