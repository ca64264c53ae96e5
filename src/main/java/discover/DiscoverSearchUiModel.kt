/*
 * Pairs the tag-row model with a refresh flag; both are nullable and null by default.
 */
package discover

data class DiscoverSearchUiModel(
    val searchTagsDataUiModel: SearchTagsDataUiModel? = null,
    val isRefreshingUiModel: Boolean? = null
)
