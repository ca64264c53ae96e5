/*
 * Builds the preview rows for a group's tabs. loadTab picks a per-tab loader, and each one passes
 * loadItems a fetch capped at PREVIEW_LIMIT plus a mapper from the fetched type to a ListItem.
 * loadItems gives back a header row followed by the mapped items, or nothing at all. createHeader
 * uses the server's total count to decide whether the total and a "see all" control appear.
 */
package app.feed.interactions

import app.groups.details.GroupPreviewType
import app.groups.details.GroupPreviewSectionData
import app.groups.details.ListItem
import app.network.result.ApiResult
import app.network.result.valueOrNull
import app.session2.GroupFeedManager
import app.session2.PagedContentPreviewInfo

/**
 * Loads the list items for a group's tabs.
 * [loadTab] provides the corresponding list items for each tab.
 **/
class GroupContentLoader(
    val groupsRepository: GroupFeedManager,
    val groupId: String,
) {
    private companion object {
        /**
         * Items requested per tab; the header compares the server total against how many items
         * actually came back.
         */
        private const val PREVIEW_LIMIT = 2
    }

    /**
     * The when is an expression over an enum, so it must be exhaustive: a new GroupPreviewType
     * value will not compile until it gets a branch here.
     */
    suspend fun loadTab(tab: GroupPreviewType): List<ListItem> {
        return when (tab) {
            GroupPreviewType.CHALLENGES -> loadChallenges()
            GroupPreviewType.COURSES -> loadCourses()
            GroupPreviewType.STORIES -> loadStories()
        }
    }

    private suspend fun loadChallenges(): List<ListItem> {
        return loadItems(fetch = { groupsRepository.fetchChallenges(groupId, PREVIEW_LIMIT) },
                         mapper = { data -> ListItem.ChallengeItem(data = data) },
                         tab = GroupPreviewType.CHALLENGES)
    }

    private suspend fun loadCourses(): List<ListItem> {
        return loadItems(fetch = { groupsRepository.fetchFeedPosts(groupId, PREVIEW_LIMIT) },
                         mapper = { courseDto -> ListItem.CourseItem(data = courseDto) },
                         tab = GroupPreviewType.COURSES)
    }

    private suspend fun loadStories(): List<ListItem> {
        return loadItems(fetch = { groupsRepository.fetchStoryPosts(groupId, PREVIEW_LIMIT) },
                         mapper = { courseDto -> ListItem.CourseItem(data = courseDto) },
                         tab = GroupPreviewType.STORIES)
    }

    /**
     * Generic over the fetched type T so that each tab supplies only its own fetch and mapper.
     * Callers get either an empty list or a header followed by the items.
     */
    private suspend fun <T> loadItems(
        fetch: suspend () -> ApiResult<PagedContentPreviewInfo<T>>,
        mapper: (T) -> ListItem,
        tab: GroupPreviewType,
    ): List<ListItem> {
        // When valueOrNull yields null, the tab contributes no rows, not even a header.
        val result = fetch().valueOrNull() ?: return emptyList()
        val list = mutableListOf<ListItem>()
        val items = result.items.map(mapper)

        // The header is added only alongside at least one item, so an empty tab never shows a lone
        // header.
        if (items.isNotEmpty()) {
            list.add(createHeader(total = result.totalCount, itemCount = items.size, tab))
            list.addAll(items)
        }
        return list
    }

    /**
     * Example: total 5 with 2 items gives seeAllVisible true and a visible count. Total null
     * becomes 0, so seeAllVisible is false and totalCountVisible is false.
     */
    private fun createHeader(total: Int?, itemCount: Int, tab: GroupPreviewType): ListItem {
        val totalCount = total ?: 0
        return ListItem.PreviewHeaderItem(
            data = GroupPreviewSectionData(
                type = tab,
                totalCount = totalCount,
                seeAllVisible = totalCount > itemCount,
                totalCountVisible = total != null,
            ),
        )
    }
}
