/*
 * Applies a skin background to a BlurView. The background comes from a caller-supplied selector or
 * from a selector built by one of the two secondary constructors, using either a Screen or a
 * CardStyle. The view's config is captured when the decorator is built. A null skin clears any
 * Glide request on the view and puts that config back, while a non-null skin hands the selected
 * background to SkinBackground.applyTo.
 */
package app.skin.decorators

import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.Screen
import app.skin2.SkinBackground
import app.skin2.SkinData
import com.bumptech.glide.Glide
import no.ixbevan.renvoria.android.ui.components.BlurView

class BlurViewSkinner(
    private val backgroundSelector: (SkinData) -> SkinBackground?,
    private val blurView: BlurView
) : BaseViewHolder(blurView) {

    companion object {
        // Uses the theme for the given screen, falling back to the default screen's theme
        private fun resolveBackground(useTopNavigation: Boolean, skinScreenType: Screen, skinData: SkinData): SkinBackground? {
            val background: SkinBackground? = if (useTopNavigation) {
                var skin = skinData.topNavBarThemes[skinScreenType]
                if (skin == null) skin = skinData.topNavBarThemes[Screen.DEFAULT]
                skin?.background
            } else {
                var skin = skinData.screenData[skinScreenType]
                if (skin == null) skin = skinData.screenData[Screen.DEFAULT]
                skin?.background
            }
            return background
        }

        private fun resolveCardBackground(skinViewType: CardStyle, skinData: SkinData): SkinBackground? {
            // The requested style and CardStyle.CARD are both passed to getViewSkin, in that
            // order.
            val skin = skinData.getViewSkin(listOf(skinViewType, CardStyle.CARD))
            return skin?.background
        }
    }

    /**
     * Read once at construction, before any skin is applied, so that reset can return the view to
     * its unskinned config.
     */
    private val config = blurView.getConfig()

    constructor(skinScreenType: Screen, useTopNavigation: Boolean, blurView: BlurView) : this({ resolveBackground(useTopNavigation, skinScreenType, it) }, blurView)

    constructor(skinViewType: CardStyle, blurView: BlurView) : this({ resolveCardBackground(skinViewType, it) }, blurView)

    private fun reset() {
        // Cancels any pending image load on the view before restoring the original config
        Glide.with(blurView).clear(blurView)
        blurView.setConfig(config)
    }

    private fun applyBackground(background: SkinBackground?) {
        background?.applyTo(blurView)
    }

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            reset()
            return
        }

        // A null background from the selector leaves the view unchanged.
        applyBackground(backgroundSelector(skinData))
    }
}
