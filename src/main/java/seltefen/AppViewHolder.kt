/*
 * Fills one learning-app card with its icon, name and click handler, an upsell marker when access
 * is missing, and an optional skin text color.
 */
package seltefen

import app.ui.DeviceUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageResource
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioAppData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import app.ui.binding.TorsaRioLearningAppItemBinding

class AppViewHolder(
    private val binding: TorsaRioLearningAppItemBinding,
    private val onAppSelected: (LearningApp) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Clips the card's drawn content to the root view's outline.
        binding.root.clipToOutline = true
    }

    fun bind(data: TorsaRioAppData, skin: SkinDecoratorController?) {
        val app = data.app

        binding.image.loadImageResource(app.appIcon)

        binding.background?.loadImageResource(app.appIcon)

        // Clears the text when simpleName is null, so a recycled holder does not keep the previous
        // app's name.
        app.simpleName?.let { binding.text.setText(it) } ?: run { binding.text.text = null }

        // The listener is set again on each bind, so a recycled holder reports its current app.
        binding.root.setOnClickListener { onAppSelected(app) }

        // INVISIBLE rather than GONE keeps the upsell's space, so the card layout stays the same
        // whether access is granted or not.
        binding.upsell.visibility = if (data.hasAccess) View.INVISIBLE else View.VISIBLE

        if (!DeviceUtils.isSkinSuppressed(binding.root.context) && skin != null) {
            skin.applyDecorators(TextColorSkinDecorator(CardStyle.CARD, binding.text))
        }
    }
}
