/*
 * Caches and pages channel data: each user's channel list, each channel's sections and their
 * items, and a creator's channel listing. Each one grows by appending a fetched page to what is
 * already held. Every loader checks its in-memory cache first and treats a null cursor as "no more
 * pages", returning the cache. Otherwise it asks a repository for the next page from the stored
 * cursor. Busy flags make an overlapping call return early (Loading, the current value, or
 * nothing), and channels in the per-user cache answer fetchChannel and fetchChannels before any
 * network fetch.
 */
package channel

import channels.BrowseCreatorChannelsRepository
import app.channels.ChannelFetcher
import app.channels.ChannelLoader
import app.channels.ChannelSearch
import app.device.NetworkMonitor
import app.api.error.ApiError
import app.api.error.toRetrofitError
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import channel.RenvoriaChannelData
import model.ChannelWithFollowState
import channel.RenvoriaChannelEntity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import app.network.result.ApiResult
import app.network.result.errorOrNull
import app.network.result.valueOrNull

class ChannelBrowser @Inject constructor(
        private val channelRepo: ChannelFetcher,
        private val channelSectionRepo: ChannelSearch,
        private val channelSectionItemRepo: ChannelLoader,
        private val coroutineScope: CoroutineScope,
        private val browseCreatorChannelsRepository: BrowseCreatorChannelsRepository,
        private val followChannelRepository: ChannelFollowRepository
): ChannelRepository {
    /**
     * Each flag is set just before its fetch and cleared on every exit path after it.
     * isLoadingSection guards getChannels, and isLoadingSections guards fetchChannelSections.
     */
    private var isLoadingSection = false
    private var isLoadingSections = false
    /**
     * Accumulated creator listing, held once rather than per creatorId.
     */
    private var creatorChannelsPage: RenvoriaChannelData? = null
    private var isLoadingCreatorChannels = false

    /**
     * Per-user channel list with the cursor for its next page; a null cursor means the list is
     * complete.
     */
    private val sectionsByKey = mutableMapOf<UserId, RenvoriaChannelStore>()
    /**
     * Per-channel sections, each carrying its own item cursor, shared by fetchChannelSections and
     * fetchSectionRenvoriaOrCourses.
     */
    private val channelSectionsCache = mutableMapOf<ChannelId, RenvoriaChannelSectionStore>()
    /**
     * Keyed by section id, as fetchSectionRenvoriaOrCourses writes it; true while that section's
     * items are loading.
     */
    private val refreshingByChannel = mutableMapOf<String, Boolean>()
    private val sectionsState = MutableStateFlow<RenvoriaChannelStore?>(null)

    /**
     * A null receiver means this is the first page. For example, 20 held entities plus a page of
     * 10 with one null gives 29 entities and the page's cursor.
     */
    private fun RenvoriaChannelStore?.merge(data: RenvoriaChannelData) = RenvoriaChannelStore(
        cursor = data.cursor,
        entities = this?.entities.orEmpty() + data.entities.filterNotNull()
    )

    override suspend fun fetchChannel(channelId: String): ApiResult<ChannelWithFollowState> {
        val existingChannel = sectionsByKey.values.flatMap { it.entities }
            .firstOrNull { it.id == channelId }

        // Follow state is refreshed even when the channel is already cached.
        val followState = followChannelRepository.refreshFollowState(channelId)

        // Return existing channel without refetching
        if (existingChannel != null) {
            return ApiResult.Success(ChannelWithFollowState(existingChannel, followState))
        }

        // Only checked after a cache miss, so cached channels resolve offline.
        if (!RenvoriaApplication.isNetworkConnected()) {
            return ApiResult.Error(ApiError.NoInternetError.toRetrofitError())
        }

        val result = channelRepo.fetchByName(channelId)

        result.valueOrNull()?.let {
            return ApiResult.Success(ChannelWithFollowState(it, followState))
        }

        return ApiResult.Error(result.errorOrNull())
    }

    override fun getCurrentTab(): StateFlow<RenvoriaChannelStore?> {
        return sectionsState
    }

    /**
     * Fetches the next item page of one section and folds it into that channel's cached section
     * store.
     */
    override suspend fun fetchSectionRenvoriaOrCourses(channelId: String, sectionId: String, newLimit: Int): ApiResult<RenvoriaChannelSectionStore> {
        // A second call for a section already loading gets Loading instead of a duplicate request.
        if (refreshingByChannel[sectionId] == true) return ApiResult.Loading()

        val existing = channelSectionsCache[ChannelId(channelId)]
        val currentSection = existing?.entities?.firstOrNull { it.section.id == sectionId }

        // A section with no cursor and at least one item is complete. A section with no cursor but
        // no items is fetched again.
        if (existing != null && currentSection != null && currentSection.itemCursor == null && currentSection.items.isNotEmpty()) return ApiResult.Success(existing)

        refreshingByChannel[sectionId] = true

        // A null cursor (section not cached yet) requests the first page.
        val result = channelSectionItemRepo.loadChannels(channelId, sectionId, currentSection?.itemCursor, newLimit)

        result.valueOrNull()?.let {
            // New items are merged only when both the store and the section are cached; otherwise
            // the result falls through below.
            if (existing != null && currentSection != null) {
                val newSection = currentSection.copy(
                    itemCursor = it.cursor,
                    items = currentSection.items + it.entities
                )

                val updatedSections = existing.entities.map { section ->
                    if (section.section.id == sectionId) {
                        newSection
                    } else {
                        section
                    }
                }

                val newStore = existing.copy(entities = updatedSections)

                channelSectionsCache[ChannelId(channelId)] = newStore

                refreshingByChannel[sectionId] = false

                return ApiResult.Success(newStore)
            }
        }

        refreshingByChannel[sectionId] = false

        // A failed fetch, or a success with nothing to merge into, still returns the cached store
        // when there is one. An error comes only when nothing is cached.
        return if (existing == null) ApiResult.Error(result.errorOrNull()) else ApiResult.Success(existing)
    }

    /**
     * Returns nothing; results are published through sectionsState.
     */
    override suspend fun getChannels(userId: String, newLimit: Int) {
        if (isLoadingSection) return

        isLoadingSection = true

        val validUserId = UserId(userId)

        val existing = sectionsByKey[validUserId]

        // A complete list is republished without a fetch.
        if (existing != null && existing.cursor == null) {
            sectionsState.value = existing

            isLoadingSection = false

            return
        } else if (existing == null) {
            sectionsState.value = existing
        }

        channelRepo.fetch(userId, existing?.cursor, newLimit).valueOrNull()?.let {
            val newStore = existing.merge(it)
            sectionsByKey[validUserId] = newStore

            sectionsState.value = newStore
        } ?: run {
            sectionsState.value = existing
        }

        isLoadingSection = false
    }

    /**
     * Cached channels come first in input order, then fetched ones in request order, and failed
     * fetches are dropped. For example, ids [a, b, c] with only b cached give [b, a, c].
     */
    override suspend fun fetchChannels(channelIds: List<String>): List<RenvoriaChannelEntity> {
        if (channelIds.isEmpty()) return emptyList()

        val knownChannels = sectionsByKey.values.flatMap { it.entities }

        val channelEnt = mutableListOf<RenvoriaChannelEntity>()

        val jobs = mutableListOf<Deferred<ApiResult<RenvoriaChannelEntity?>>>()

        channelIds.forEach { channelId ->
            val existingChannel = knownChannels.find { it.id == channelId }

            if (existingChannel == null) {
                // Each missing channel is fetched concurrently in the injected scope.
                jobs.add(coroutineScope.async {  channelRepo.fetchByName(channelId) })
            } else {
                channelEnt.add(existingChannel)
            }
        }

        if (jobs.isEmpty()) return channelEnt

        val results = jobs.awaitAll()

        results.forEach { channelResult -> channelResult.valueOrNull()?.let { channel ->
            channelEnt.add(channel) } }

        return channelEnt
    }

    override suspend fun fetchChannelSections(
        channelId: String,
        useCache: Boolean,
        pageLimit: Int,
        nestedPageLimit: Int
    ): ApiResult<RenvoriaChannelSectionStore> {
        if (isLoadingSections) return ApiResult.Loading()

        val cachedSections = channelSectionsCache[ChannelId(channelId)]

        // A cache-only request never fetches and reports a null-response error on a miss.
        if (useCache) {
            return if (cachedSections != null) ApiResult.Success(cachedSections) else ApiResult.Error(ApiError.NullResponseError.toRetrofitError())
        }

        if (cachedSections != null && cachedSections.cursor == null) return ApiResult.Success(cachedSections)

        // Offline, whatever is cached is returned; only an empty cache gives the no-internet
        // error.
        if (!NetworkMonitor.isOnline) return if (cachedSections != null) ApiResult.Success(cachedSections) else ApiResult.Error(ApiError.NoInternetError.toRetrofitError())

        isLoadingSections = true

        val result = channelSectionRepo.search(channelId, cachedSections?.cursor, pageLimit, nestedPageLimit)

        result.valueOrNull()?.let { data ->
            val newSections = data.entities.filterNotNull().map { channelSection ->
                RenvoriaChannelSectionUiData(channelSection, channelSection.items?.cursor, channelSection.items?.entities.orEmpty())
            }

            // New sections are appended after the cached ones, and the store takes the new
            // top-level cursor.
            val newStore = if (cachedSections == null) RenvoriaChannelSectionStore(data.cursor, newSections) else RenvoriaChannelSectionStore(data.cursor, cachedSections.entities + newSections)

            channelSectionsCache[ChannelId(channelId)] = newStore

            isLoadingSections = false

            return ApiResult.Success(newStore)
        }

        isLoadingSections = false

        return if (cachedSections == null) ApiResult.Error(result.errorOrNull()) else ApiResult.Success(cachedSections)
    }

    override suspend fun browseChannels(creatorId: String, newLimit: Int): RenvoriaChannelData? {
        // While busy or offline, the page held so far is returned as is.
        if (isLoadingCreatorChannels || !NetworkMonitor.isOnline) {
            return creatorChannelsPage
        }

        val currentPage = creatorChannelsPage

        // A held page with no cursor is complete, so no further request is made.
        if (currentPage != null && currentPage.cursor == null) {
            return creatorChannelsPage
        }

        isLoadingCreatorChannels = true

        browseCreatorChannelsRepository.browseChannels(
            creatorId = creatorId,
            cursor = currentPage?.cursor,
            limit = newLimit
        )
            .valueOrNull()
            ?.let { page ->
                val existingPage = creatorChannelsPage
                // The first page is stored directly. Later pages append their entities and replace
                // cursor, totalHits and pageTimestamp with the newest values.
                creatorChannelsPage = if (existingPage == null) {
                    page
                } else {
                    RenvoriaChannelData(
                        entities = existingPage.entities + page.entities,
                        cursor = page.cursor,
                        totalHits = page.totalHits,
                        pageTimestamp = page.pageTimestamp
                    )
                }
            }

        // Also reached when the fetch fails, leaving the held page unchanged.
        isLoadingCreatorChannels = false

        return creatorChannelsPage
    }

    /**
     * Wraps the user id string so it can be used as a typed key in sectionsByKey.
     */
    @JvmInline
    private value class UserId(
            val id: String
    )
}
