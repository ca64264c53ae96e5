/*
 * Binds a feature or app row: it loads the image from a drawable resource or a URL, sets the title
 * and subtitle, shows a circular white download badge on request, and forwards taps with the item
 * to the callback.
 */
package app.studentpass2

import androidx.recyclerview.widget.RecyclerView
import app.android.getContextColor
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import app.api.loadImage
import app.api.loadImageResource
import app.ui.binding.FeatureOrAppItemBinding
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import com.renvoria.kids.R

class FeatureOrAppViewHolder(
    private val binding: FeatureOrAppItemBinding,
    private val onFeatureOrAppItemSelected: (RecyclerViewFeatureOrAppItemData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecyclerViewFeatureOrAppItemData) {
        // -1 marks the absence of a local drawable; for example, imageId=-1 loads imageUrl, while
        // any other id ignores the URL.
        if (item.imageId != -1) {
            binding.ivItemImage.loadImageResource(item.imageId)
        } else {
            binding.ivItemImage.loadImage(item.imageUrl)
        }

        // The title doubles as the image's accessibility text.
        binding.ivItemImage.contentDescription = item.title
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.subTitle

        if (item.showDownloadIcon) {
            binding.ivDownload.apply {
                setBackgroundShape(ShapeType.CIRCLE, binding.root.getContextColor(R.color.white))
                makeVisible()
            }
        } else {
            binding.ivDownload.hide()
        }
        binding.root.setSafeClickListener {
            onFeatureOrAppItemSelected.invoke(item)
        }
    }
}
