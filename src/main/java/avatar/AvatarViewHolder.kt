/*
 * Binds one avatar card from a RecyclerViewAvatarData: padding, background colour, image, lock
 * icon, selector and tap handling. Unlocked cards can bob up and down via a ValueAnimator kept in
 * a field; starting, rebinding and recycling all cancel it first, so one view never runs two
 * animators or keeps a stale offset.
 */
package avatar

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.loadAnimationAsset
import com.airbnb.lottie.LottieAnimationView
import ui.binding.CardLayoutBinding
import app.android.getContextColor
import app.android.makeInvisible
import app.android.makeVisible
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.common.GlideHelper
import app.ui.applyPadding

class AvatarViewHolder(
    private val binding: CardLayoutBinding,
    private val onAvatarSelected: (RecyclerViewAvatarData) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null whenever no float runs; owned by this holder and cleared only through cancelAnimation.
     */
    private var animator: ValueAnimator? = null

    fun bind(data: RecyclerViewAvatarData) {
        binding.root.applyPadding(data.viewMarginData)

        binding.bindContent(data)
        binding.imageTitle.visibility = data.lockIconVisibility

        when (data.showSelector) {
            true -> binding.background.makeVisible()
            false -> binding.background.makeInvisible()
        }

        // Floats only while the lock icon is not visible
        if (data.floatAnimate && data.lockIconVisibility != View.VISIBLE) {
            binding.startAnimation()
        } else {
            // Covers rebinding a floating holder to a locked or still item.
            cancelAnimation()
        }

        // Replaced on every bind, so a tap reports whichever item was bound last.
        binding.root.setSafeClickListener {
            onAvatarSelected.invoke(data)
        }
    }

    fun release() {
        cancelAnimation()
    }

    private fun CardLayoutBinding.startAnimation() {
        cancelAnimation()

        animator = ValueAnimator.ofFloat(
            0f,
            15f
        )
        animator?.duration = 1000L
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.repeatMode = ValueAnimator.REVERSE
        // Each half-cycle lasts 2000 ms and reverses forever, taking the card from rest up by 15
        // px and back.
        animator?.apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                applyAnimatedOffset(it)
            }
        }?.start()
    }

    private fun CardLayoutBinding.applyAnimatedOffset(
        animation: ValueAnimator
    ) {
        // Negated so the card rises: animatedValue 15 gives translationY -15.
        root.translationY = -(animation.animatedValue as Float)
    }

    private fun cancelAnimation() {
        animator?.cancel()
        animator = null
        binding.root.translationY = 0f
    }

    private fun CardLayoutBinding.bindContent(data: RecyclerViewAvatarData) {
        actions.makeVisible()
        actions.setBackgroundColor(root.getContextColor(data.avatarBackground))

        animation.loadImage(data)
    }

    private fun LottieAnimationView.loadImage(data: RecyclerViewAvatarData) {
        // First non-null source wins: drawable, then Lottie asset, then image string, with the
        // placeholder resource as fallback.
        when {
            data.drawable != null -> setImageDrawable(data.drawable)
            data.lottie != null -> loadAnimationAsset(data.lottie)
            data.image != null -> GlideHelper.loadImageDefault(data.image, this)
            else -> setImageResource(data.placeHolder)
        }
    }
}
