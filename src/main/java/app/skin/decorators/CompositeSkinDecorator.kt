/*
 * Forwards each bind call to every wrapped decorator in the order they were passed, so several
 * skin aspects of one view are bound together.
 */
package app.skin.decorators

import android.view.View
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.SkinData

class CompositeSkinDecorator(view: View, vararg skinViewDecorators: BaseViewHolder) : BaseViewHolder(view) {

    private val viewDecorators = skinViewDecorators

    override fun bind(skinData: SkinData?) {
        viewDecorators.forEach { it.bind(skinData) }
    }
}
