/*
 * Shows one item per grid option, each drawing the same image with a grid overlay, a label such as
 * "3 x 2", and selection, shuffle and crown views. The adapter keeps the selected position itself
 * and rebinds every item when that position changes. Taps report the option and a flag back
 * through imageRevealEffectClicked. The flag is true for a non-1x1 option while crownVisible is
 * set, and in that case a tap leaves the selection unchanged.
 */
package no.ixbevan.renvoria.android.creator.imageeditor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.ui.binding.ImageRevealOptionItemBinding
import app.api.setClipRecursively
import app.api.setOnSafeClickListener
import app.api.addGridOverlays
import no.ixbevan.renvoria.android.common.GlideHelper
import app.android.hide
import app.android.makeVisible
import app.device.ItemViewHolder

/**
 * selectedIndex and crownVisible are the only mutable state; options is read by position and is
 * not changed here.
 */
class ImageEditorImageRevealAdapter(
    private val imageUrl: String,
    private val options: List<Pair<Int, Int>>,
    private var selectedIndex: Int,
    private var crownVisible: Boolean,
    private val imageRevealEffectClicked: (Pair<Int, Int>, Boolean) -> Unit
) : RecyclerView.Adapter<ItemViewHolder<ImageRevealOptionItemBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ImageRevealOptionItemBinding> {
        val binding = ImageRevealOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding.root, binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ImageRevealOptionItemBinding>, position: Int) {
        // Starts loading the image on every bind, before the deferred part, so loading does not
        // wait for layout.
        GlideHelper.loadImageAnimated(imageUrl, holder.item.image, false, -3)
        val option = options[position]
        val holderItemView = holder.itemView
        // The rest of the binding waits until the item has been laid out
        holderItemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first makes the body run once per bind rather than on
                // every frame; returning true lets the frame draw.
                holderItemView.viewTreeObserver.removeOnPreDrawListener(this)
                val binding = holder.item

                binding.image.addGridOverlays(option)
                // A (1,1) option shows the no-effect string, and any other option shows first then
                // second, so (3,2) gives "3 x 2".
                binding.text.text = if (option.isNoEffect()) {
                    holder.itemView.context.resources.getText(R.string.image_editor_no_effect)
                } else {
                    "${option.first} x ${option.second}"
                }

                binding.text.setFont(if (position == selectedIndex) R.string.renvoriaFontBold else R.string.renvoriaFont)
                binding.imageContainer.background =
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        if (position == selectedIndex) {
                            R.drawable.selected_image_reveal
                        } else {
                            R.drawable.unselected_image_reveal
                        }
                    )

                // With options (1,1) and (2,2) and selectedIndex 0, tapping (2,2) while
                // crownVisible is set calls back with ((2,2), true) and keeps index 0. With
                // crownVisible off, it moves the selection to 1, rebinds all items and calls back
                // with ((2,2), false). Tapping the already selected item does nothing.
                binding.imageContainer.setOnSafeClickListener {
                    if (options[position].isSelectable()) {
                        imageRevealEffectClicked(option, true)
                    } else if (selectedIndex != position) {
                        selectedIndex = position
                        notifyDataSetChanged()
                        imageRevealEffectClicked(option, false)
                    }
                }
                // The shuffle button shows only on the selected item, and never on a 1x1 option.
                if (position == selectedIndex && !option.isNoEffect()) {
                    binding.shuffle.makeVisible()
                } else {
                    binding.shuffle.hide()
                }

                binding.shuffle.setOnSafeClickListener {
                    imageRevealEffectClicked(option, option.isSelectable())
                }
                if (!option.isNoEffect() && isCrownVisible()) {
                    binding.crown.setClipRecursively(false)
                    binding.crown.makeVisible()
                } else {
                    binding.crown.hide()
                }
                return true
            }
        })
    }

    /**
     * Updates no views by itself: items pick up the new value when next bound, while the click
     * handlers read it at tap time.
     */
    fun setShowCrown(visible: Boolean) {
        crownVisible = visible
    }

    fun isCrownVisible() = crownVisible

    // A 1 x 1 grid means the image is shown without a reveal effect
    private fun Pair<Int, Int>.isNoEffect(): Boolean {
        return this.first == 1 && this.second == 1
    }

    private fun Pair<Int, Int>.isSelectable(): Boolean {
        return !this.isNoEffect() && crownVisible
    }
}
