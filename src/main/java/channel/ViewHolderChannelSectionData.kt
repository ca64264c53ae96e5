/*
 * Section card for a channel, with a title, items, optional course and theme data, and click
 * callbacks that take a string. Nullable fields stand for absent values.
 */
package channel

import app.home.HomeCardItem

data class ViewHolderChannelSectionData(
    override val id: String,
    val dataId: String,
    val title: String,
    val description: String,
    val itemList: List<ViewHolderChannelItemData>,
    val isFreeSection: Boolean,
    val courseIdIfUnfolded: String?,
    val activityCount: Int?,
    val sectionImageUrl: String?,
    val themeColor: CreatorChannelThemeColorUiData?,
    val onViewCourseButtonClicked: ((String) -> Unit)?,
    val onViewMoreTextClicked: ((String) -> Unit)
) : HomeCardItem(id) {
    companion object {
        /**
         * A compile-time constant of 8, inlined wherever it is read.
         */
        const val SPAN_COUNT = 8
    }
}
