/*
 * Shows a list of RecyclerViewImageData items as image cells and passes taps on to the
 * onImageSelected callback. ListAdapter compares each newly submitted list with the current one
 * using DIFF_CALLBACK. Each new holder gets an inflated binding and the callback. Each bind fills
 * the holder from its item and then restyles its image view.
 */
package imagepicker

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import app.android.setBackgroundTintRes
import app.ui.binding.ViewHolderImageBinding
import com.renvoria.kids.R
import jw.ImageItemViewHolder
import jw.RecyclerViewImageData

class ImageSelectionAdapter(private val onImageSelected: (RecyclerViewImageData) -> Unit) :
    ListAdapter<RecyclerViewImageData, ImageItemViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
        val binding = ViewHolderImageBinding.inflate(parent.getLayoutInflater(), parent, false)
        // The callback is handed to every holder when it is created, and this adapter never calls
        // it directly.
        return ImageItemViewHolder(binding, onImageSelected)
    }

    override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.imageView.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The rounded shape is set as the background so that clipToOutline below can clip the
            // cropped image to its rounded outline.
            background =
                ContextCompat.getDrawable(this.context, R.drawable.shape_rounded_corners_8dp)
            setBackgroundTintRes(android.R.color.transparent)
            this.clipToOutline = true
        }
    }

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecyclerViewImageData>() {

            override fun areItemsTheSame(
                oldItem: RecyclerViewImageData,
                newItem: RecyclerViewImageData
            ): Boolean {
                // Matching on id lets DiffUtil treat an edited item as a change, not a remove
                // plus insert.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: RecyclerViewImageData,
                newItem: RecyclerViewImageData
            ): Boolean {
                // Relies on RecyclerViewImageData's equals, so any difference it detects makes
                // DiffUtil rebind that cell.
                return oldItem == newItem
            }
        }
    }
}
