/*
 * Skins the four title tags in a course search list header. Each tag uses a StrokeTextSkinHolder
 * tied to the given screen, so it gets that screen's primary text color and outline stroke. bind
 * passes the same skin to all four, in list order.
 */
package app.skin.views

import app.renvoria.viewholder.BaseViewHolder
import app.skin2.Screen
import app.skin2.SkinData
import app.ui.binding.CourseSearchListHeaderBinding

class CoursesTitlesSkinHolder(binding: CourseSearchListHeaderBinding, screenType: Screen) : BaseViewHolder(binding.root) {
    private val skinnedViews = listOf(
        StrokeTextSkinHolder(screenType, binding.coursesTitleTag),
        StrokeTextSkinHolder(screenType, binding.seeAllCoursesTitleTag),
        StrokeTextSkinHolder(screenType, binding.kahootsTitleTag),
        StrokeTextSkinHolder(screenType, binding.seeAllKahootsTitleTag),
    )

    override fun bind(skinData: SkinData?) {
        skinnedViews.forEach { view ->
            view.bind(skinData)
        }
    }
}
