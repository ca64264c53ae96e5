/*
 * Binds a RecyclerViewImageAndTextData into an icon plus a text pair. It applies an optional icon
 * width, a local or remote icon, an optional subtitle and a value rendered from HTML.
 */
package jw

import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import app.android.hide
import app.android.makeVisible
import app.api.loadImageResource
import app.recyclerview.RecyclerViewImageAndTextData
import app.ui.setWidth
import no.ixbevan.renvoria.android.common.GlideHelper
import ui.binding.TextPairBinding

class KidsInfoViewHolder(private val binding: TextPairBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecyclerViewImageAndTextData) {
        // A width of -2 leaves the icon's layout width as it is.
        if(item.width != -2) {
            binding.icon.setWidth(item.width)
        }

        // A drawableRes of -1 means there is no local drawable. The URL is then loaded with a
        // corner radius of 16.
        if(item.drawableRes != -1) {
            binding.icon.loadImageResource(item.drawableRes)
        } else {
            GlideHelper.loadRoundedImage(item.imageUrl, binding.icon, 16)
        }

        // A blank content description falls back to the title, so the icon always gets some
        // description.
        binding.icon.contentDescription = item.contentDescription.ifBlank { item.title }

        // The subtitle goes into the title view and is hidden when blank. The item's title goes
        // into the value view.
        if(!item.subTitle.isBlank()) {
            binding.title.makeVisible()
            binding.title.text = item.subTitle
        } else {
            binding.title.hide()
        }
        binding.value.text = Html.fromHtml(item.title)
    }
}
