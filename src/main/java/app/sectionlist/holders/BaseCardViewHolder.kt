/*
 * Shared base for card holders built on StudyHomeItemBinding. Its companion inflates and
 * configures the binding, and each subclass passes that binding to this constructor and reads it
 * through the protected field. setSkinTargets hands the card, blur view, title and status text to
 * the skin controller, and does nothing when the controller is null.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.DefaultCardSkinDecorator
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.ui.DeviceUtils
import app.ui.binding.StudyHomeItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController

abstract class BaseCardViewHolder(
    protected val binding: StudyHomeItemBinding
) : SectionItemViewHolder(binding.root) {

    fun setSkinTargets(skinDecoratorController: SkinDecoratorController?) {
        skinDecoratorController?.applyDecorators(
            DefaultCardSkinDecorator(binding.card),
            BlurViewSkinner(CardStyle.CARD, binding.blurView),
            TextColorSkinDecorator(CardStyle.CARD, binding.title),
            TextColorSkinDecorator(CardStyle.CARD, binding.statusText)
        )
    }

    companion object {

        /**
         * Inflates without attaching to the parent, which RecyclerView requires. On tablets the
         * title may wrap to two lines, and when hasFullWidth is set the card width becomes
         * WRAP_CONTENT.
         */
        fun create(parent: ViewGroup, hasFullWidth: Boolean): StudyHomeItemBinding {
            return StudyHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    if (DeviceUtils.isTablet(parent.context)) {
                        title.maxLines = 2
                    }
                    if (hasFullWidth) {
                        card.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    card.setCardBackgroundColor(
                        ContextCompat.getColor(parent.context, R.color.colorBackground)
                    )
                }
        }
    }
}
