/*
 * Tints the spinner's popup background with the skin's search tag option background color. A null
 * skin applies the spinner's background tint list as it was read at construction.
 */
package app.skin.decorators

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatSpinner
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.SkinData

class SpinnerSkinDecorator(private val appCompatSpinner: AppCompatSpinner) : BaseViewHolder(appCompatSpinner) {

    private val backgroundTint = appCompatSpinner.backgroundTintList

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            appCompatSpinner.popupBackground.setTintList(backgroundTint)
            return
        }
        appCompatSpinner.popupBackground.setTintList(ColorStateList.valueOf(skinData.searchTagSkin.optionBackgroundColor))
    }
}
