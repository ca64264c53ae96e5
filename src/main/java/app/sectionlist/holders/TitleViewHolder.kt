/*
 * Shows a section status as a title row. The text comes from a string resource id, and the size is
 * applied in scaled pixels. When a skin controller is given, its decorators are applied to the
 * title for the library screen; a null controller skips skinning.
 */
package app.sectionlist.holders

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MasteryHomeItemTitleBinding
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.sectionlist.model.SectionStatus
import app.skin2.Screen
import app.skin.views.StrokeTextSkinHolder

class TitleViewHolder(private val binding: MasteryHomeItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(item: SectionStatus, skin: SkinDecoratorController?) {
        with(binding) {
            title.text = root.context.getString(item.text)
            // Scaled pixels follow the user's font size setting.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSizeSp)
            skin?.applyDecorators(StrokeTextSkinHolder(Screen.LIBRARY, title))
        }
    }

    companion object TitleViewHolderFactory {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MasteryHomeItemTitleBinding.inflate(inflater, parent, false)
            return TitleViewHolder(binding)
        }
    }
}
