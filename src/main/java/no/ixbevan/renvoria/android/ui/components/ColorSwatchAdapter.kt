/*
 * RecyclerView adapter that shows a fixed list of colour items as equally sized square image
 * swatches with a shared background and stroke. Each bind resizes the image view, applies the
 * stroke and padding, lets the item style the view, and reports clicks back with the bound item.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ShapeableImageBinding
import kotlin.math.ceil
import app.android.setSafeClickListener

class ColorSwatchAdapter(
    private val itemSize: Int,
    private val backgroundColor: Int,
    private val strokeColor: Int,
    private val strokeWidth: Float,
    private val items: List<ColorItem>,
    private val onItemClickListener: (ColorItem) -> Unit,
) : RecyclerView.Adapter<ColorSwatchAdapter.SwatchViewHolder>() {
    inner class SwatchViewHolder(
        private val binding: ShapeableImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ColorItem) {
            // Set the size of the item
            binding.imageView.layoutParams = binding.imageView.layoutParams.apply {
                width = itemSize
                height = itemSize
            }
            // Set the background color
            binding.imageView.setBackgroundColor(backgroundColor)

            // Stroke color and width
            binding.imageView.strokeColor = ColorStateList.valueOf(strokeColor)
            binding.imageView.strokeWidth = strokeWidth
            // Half the stroke width, rounded up, is used as padding on every side so the stroke
            // has room inside the view. For example, a 3f stroke gives padding 2.
            val padding = ceil(strokeWidth / 2).toInt()
            binding.imageView.setPadding(
                padding,
                padding,
                padding,
                padding,
            )
            // Runs after the shared styling, so the item can override any of it.
            item.applyTo(binding.imageView)
            // The listener is replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            binding.imageView.setSafeClickListener {
                onItemClickListener(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val binding = ShapeableImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SwatchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
