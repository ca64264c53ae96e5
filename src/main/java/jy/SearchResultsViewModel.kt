/*
 * Turns SearchManager's search and tag pagers into LiveData of HasType paging data. Each
 * EntitiesRepository posted to searchLiveData builds a new Pager sized by its pageSize. Each Pager
 * posted to tagLiveData gains a header and, for banned queries, a stay-safe item, and is cached in
 * a scope that the next pager replaces.
 */
package jy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import discover.DiscoverSearchUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import no.ixbevan.renvoria.android.data.TagRepository
import app.paging2.EntitiesRepository
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.paging2.EntitiesPagingSource
import kotlinx.coroutines.flow.map
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.liveData
import androidx.paging.map
import app.feed.HasType
import app.feed.SearchSectionHeaderData
import app.feed.SearchSectionStaySafeData
import java.util.Locale

class SearchResultsViewModel(private val searchManager: SearchManager, private val tagRepository: TagRepository) {
    private val searchLiveData = MutableLiveData<EntitiesRepository>()

    private val searchResults: LiveData<PagingData<HasType>> = searchLiveData.switchMap { entitiesRepository ->
        Pager(PagingConfig(pageSize = entitiesRepository.pageSize)) { EntitiesPagingSource(entitiesRepository) }
            .flow.map { pagingData -> pagingData.map { it as HasType } }.asLiveData()
    }

    private val tagLiveData = MutableLiveData<Pager<Int, HasType>>()
    private var tagScope: CoroutineScope? = null
    /**
     * Switching to a new pager cancels the previous scope so the old cached stream stops, then
     * caches the new one in a fresh scope on Dispatchers.Default.
     */
    private val tagResults: LiveData<PagingData<HasType>> = tagLiveData.switchMap { pager ->
        tagScope?.cancel()
        val scope = CoroutineScope(Dispatchers.Default).also { tagScope = it }
        pager.liveData.map {
            transformTagPagingData(it)
        }.cachedIn(scope)
    }

    private fun transformTagPagingData(it: PagingData<HasType>): PagingData<HasType> {
        val isBanned = isBannedSearch(searchManager, tagRepository)
        // The separator lambda sees before == null only at the list start, so the stay-safe item
        // goes before the first result, with the header above it; pageCounter counts the lambda
        // calls.
        return it.insertSeparators<HasType, HasType> { before, _ ->
            pageCounter++
            if (before == null && isBanned) {
                SearchSectionStaySafeData()
            } else {
                null
            }
        }.insertHeaderItem(item = SearchSectionHeaderData())
    }

    private val pagingFlow: MutableLiveData<DiscoverSearchUiModel> = MutableLiveData(DiscoverSearchUiModel())

    private var isFirstLoad = true
    private var pageCounter = 0

    companion object {
        /**
         * Query "Bad" is lowercased to "bad" and matches the banned term "b*ad" once its asterisk
         * is removed, while the term itself is not lowercased; an empty query or a missing term
         * list never counts as banned.
         */
        fun isBannedSearch(searchManager: SearchManager, tagRepository: TagRepository): Boolean {
            // Asterisks in banned terms are ignored when matching the query
            return searchManager.getSearchQuery().isNotEmpty() && tagRepository.tags?.bannedTerms != null
                    && tagRepository.tags!!.bannedTerms!!.any {
                it.filter { char -> char != '*' }.contains(searchManager.getSearchQuery().lowercase(Locale.getDefault()))
            }
        }
    }
}
