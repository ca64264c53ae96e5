/*
 * Binds one reaction option row, showing either a close button or the reaction as a static image
 * or Lottie animation plus a selection marker. Taps on the active target call the listener set
 * through setClickListener with the data from the latest bind.
 */
package reactions2

import android.widget.ImageView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import app.android.hide
import app.android.makeVisible
import app.api.loadFromAsset
import app.api.loadImage
import app.api.loadImageResource
import app.api.setSafeClickListener
import app.ui.binding.ReactionOptionItemBinding
import app.ui.setBounceTouchFeedback
import androidx.recyclerview.widget.RecyclerView

class ReactionViewHolder(
    private val binding: ReactionOptionItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    private var clickListener: ((ReactionViewHolderData) -> Unit)? = null
    
    fun bind(data: ReactionViewHolderData) {
        with(binding) {
            when {
                // The close-button row hides the image, lottie and selected marker and clears
                // root's click listener.
                data.showCloseButton -> {
                    root.setOnClickListener(null)
                    selected.isVisible = false
                    image.hide()
                    lottie.hide()
                    close.makeVisible<ImageView>().loadImageResource(R.drawable.ic_close)
                    close.setBounceTouchFeedback()
                    close.setSafeClickListener { clickListener?.invoke(data) }
                }
                else -> {
                    // For normal reactions the whole row is the tap target, with bounce feedback
                    // on the root.
                    root.setSafeClickListener { clickListener?.invoke(data) }
                    root.setBounceTouchFeedback()
                    // All three content views are hidden first because holders are recycled and a
                    // previous bind may have shown a different one.
                    close.hide()
                    lottie.hide()
                    image.hide()

                    // A null reaction or any other value type leaves the content empty and only
                    // updates the selection marker.
                    when (data.reaction?.valueType) {
                        EmojiType.IMAGE -> {
                            image.makeVisible<ImageView>().loadImage(data.reaction!!.value)
                            // setId serves as the accessibility description of the reaction.
                            image.contentDescription = data.setId
                        }
                        EmojiType.LOTTIE -> {
                            lottie.makeVisible<LottieAnimationView>().loadFromAsset(data.reaction!!.value!!)
                            lottie.playAnimation()
                            lottie.contentDescription = data.setId
                        }
                        else -> {}
                    }

                    selected.isVisible = data.isSelected
                }
            }
        }
    }

    fun setClickListener(listener: (ReactionViewHolderData) -> Unit) {
        this.clickListener = listener
    }
}
