/*
 * Models the rows of a sectioned list: an abstract Section with its title, items, click callback,
 * collapse state, span count and optional count limits, plus divider, study group, game and title
 * rows.
 */
package no.ixbevan.renvoria.android.sectionlist.model

import no.ixbevan.renvoria.android.data.entities.StudyGroup

sealed class SectionItem {
    abstract class Section : SectionItem() {
        abstract val title: String
        abstract val items: List<*>
        abstract val onClick: ((Any, String?) -> Unit)?
        abstract val isCollapsed: Boolean
        abstract val spanCount: Int
        abstract val minCount: Int?
        abstract val maxCount: Int?
    }

    object DividerItem : SectionItem()

    data class StudyGroupItem(val studyGroup: StudyGroup) : SectionItem()

    data class GameItem(val game: PlayItem) : SectionItem()

    data class TitleItem(val text: SectionStatus) : SectionItem()
}
