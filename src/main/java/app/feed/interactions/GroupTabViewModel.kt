/*
 * Backs one membership tab. A Pager with 20-item pages reads the membership list keyed by the tab
 * and is cached in viewModelScope, so new observers reuse the loaded pages. The empty-state
 * message and call-to-action texts are picked by whether the user has an organisation.
 */
package app.feed.interactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.groups.details.GroupListTab
import app.paging2.EntitiesPagingSource
import app.session2.GroupFeedManager
import com.renvoria.kids.R

class GroupTabViewModel(
    private val groupsRepository: GroupFeedManager,
    private val tab: GroupListTab,
    hasOrganisation: Boolean
) : ViewModel() {

    val membershipState =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = { EntitiesPagingSource(groupsRepository.getMemberships()[tab.groupMembership]!!) }
        ).liveData.cachedIn(viewModelScope)

    val emptyMessageResId = if (hasOrganisation) {
        tab.listEmptyMessageStringResId
    } else {
        tab.listEmptyMessageNonOrgStringResId
    }

    val emptyCtaResId = if (hasOrganisation) {
        tab.listEmptyCtaStringResId
    } else {
        tab.listEmptyCtaNonOrgStringResId
    }

    /**
     * A CTA resource equal to R.string.empty_string counts as no call to action.
     */
    val hasCta = emptyCtaResId != R.string.empty_string
}
