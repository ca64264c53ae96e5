/*
 * Sets the profile icon image and tints it with the icon color from the screen's top navigation
 * theme. With no skin, it clears the tint and shows the default icon. With a skin, it changes the
 * image and the tint only when an override icon is given; otherwise the view keeps whatever an
 * earlier bind left.
 */
package app.skin.views

import androidx.annotation.DrawableRes
import app.renvoria.viewholder.BaseViewHolder
import app.skin.decorators.ImageViewColorFilterSkinDecorator
import app.skin2.Screen
import app.skin2.SkinData
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView

class ProfileIconSkinHolder(
    private val screenType: Screen,
    private val defaultIconRes: Int,
    private val profileIconView: RenvoriaProfileView,
    @DrawableRes private val iconOverride: Int?,
) : BaseViewHolder(profileIconView) {

    private val iconSkinBinding =
        ImageViewColorFilterSkinDecorator(
            iconColorSelector = ::getIconSkin,
            imageView = profileIconView.getLottieView(),
        )

    override fun bind(skinData: SkinData?) {
        val iconView = profileIconView.getLottieView()

        if (skinData == null) {
            iconSkinBinding.bind(null)
            iconView.setImageResource(defaultIconRes)
            return
        }

        iconOverride?.let {
            iconView.setImageResource(it)
            iconSkinBinding.bind(skinData)
        }
    }

    /**
     * Tries this screen's theme, then DEFAULT. Returns null when the skin, the theme map or both
     * entries are missing.
     */
    private fun getIconSkin(skinData: SkinData?): Int? {
        return skinData?.topNavBarThemes?.let { themes ->
            (themes[screenType] ?: themes[Screen.DEFAULT])?.iconColor
        }
    }
}
