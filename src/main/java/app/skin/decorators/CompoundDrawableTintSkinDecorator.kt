/*
 * Tints a TextView's compound drawables with a skin color. The color comes from a caller-supplied
 * selector or, through the secondary constructor, from the icon color of a screen's skin. The tint
 * list present at construction is restored for a null skin.
 */
package app.skin.decorators

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.Screen
import app.skin2.SkinData

class CompoundDrawableTintSkinDecorator(
    private val textColorSelector: (SkinData) -> Int?,
    private val textView: TextView
) : BaseViewHolder(textView) {

    companion object {
        /**
         * Screen.DEFAULT is used only when the screen has no entry at all. An entry whose
         * iconColor is null returns null and does not fall back.
         */
        private fun resolveScreenColor(screenType: Screen, skinData: SkinData): Int? {
            val skin = skinData.screenData[screenType]
            return when {
                skin != null -> skin.iconColor
                else -> {
                    val defaultSkin = skinData.screenData[Screen.DEFAULT]
                    defaultSkin?.iconColor
                }
            }
        }
    }

    constructor(screenType: Screen, textView: TextView) : this({ resolveScreenColor(screenType, it) }, textView)

    /**
     * Although declared after the secondary constructor, this is initialized when the primary
     * constructor runs, so it holds the tint from before any skin is applied.
     */
    private val compoundDrawableTint = textView.compoundDrawableTintList

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            TextViewCompat.setCompoundDrawableTintList(textView, compoundDrawableTint)
            return
        }

        textColorSelector(skinData)?.let {
            TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(it))
        }
    }
}
