/*
 * Applies a skin's search-tag colors to a TagView, or restores the view's own colors when no skin
 * data is given.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin2.SearchTagSkin
import app.skin2.SkinData
import no.ixbevan.renvoria.android.search.TagView

class TagViewBinder(private val tagView: TagView) : BaseViewHolder(tagView) {
    /**
     * Read once when the binder is built, before any skin is applied, so resetColors can bring
     * back the view's starting colors.
     */
    private val colorConfiguration = tagView.getColorConfiguration()

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            resetColors()
            return
        }
        bindTagData(skinData.searchTagSkin)
    }

    private fun resetColors() {
        tagView.setColors(colorConfiguration)
    }

    private fun bindTagData(skin: SearchTagSkin) {
        tagView.setColorValues(skin.optionBackgroundColor, skin.optionTextColor, skin.activeTextColor, skin.optionBackgroundColor, skin.activeBackgroundColor)
    }
}
