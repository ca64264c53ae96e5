/*
 * Loads discover page sections in pages and keeps the access flags of already loaded sections in
 * step with the account's inventory. getPagedSection builds a paged repository. Its loader fetches
 * the first page from the whole-page endpoint and later pages from the sections endpoint, drops
 * unsupported content, and turns each model into a section with buildContent. Each repository is
 * registered in pageCache under its page id. A collector started at construction watches the
 * account's inventory ids, rewrites matching cached sections with fresh access flags and updates
 * every affected key.
 */
package no.ixbevan.renvoria.android.data.repository.discover

import app.api.getLanguageCodeFromResources
import app.challenge.dialogs.PremiumAccessHelper
import app.network.DiscoverPageApi
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.PageLoader
import app.paging2.SubRepositoryRegistry
import discover.mapper.buildContent
import discover.model.DiscoverPageSection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesPageNumberResponseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentItemsListModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentType

class DiscoverPageRepository @Inject constructor(
    private val discoverPageService: DiscoverPageApi,
    private val mediaThumbnailRepository: VideoThumbnailResolver,
    private val accountManager: AccountManager,
    coroutineScope: CoroutineScope,
) {
    /**
     * Holds every paged repository built by getPagedSection, keyed by page id, so the inventory
     * collector can reach sections that are already loaded.
     */
    private val pageCache = SubRepositoryRegistry()

    init {
        // Runs for the life of the injected scope. collectLatest drops an unfinished pass when new
        // inventory ids arrive, so only the newest inventory is applied.
        coroutineScope.launch {
            accountManager.inventoryItemIdsFlow.collectLatest {
                // collectMatching gets the predicate that picks sections and the transform that
                // rewrites them. Only the keys it returns are updated afterwards.
                val keysToUpdate =
                    pageCache.collectMatching(
                        { hasNonEmptyContent(it as DiscoverPageSection) },
                        { localizeSectionItems(it as DiscoverPageSection) },
                    )
                keysToUpdate.forEach { pageCache.update(it) }
            }
        }
    }

    /**
     * Each call builds a new repository and registers it under pageId. The first lambda loads raw
     * models for a page number, and the second maps each kept model to a section.
     */
    fun getPagedSection(pageId: String) = EntitiesRepository(
        10,
        EntityBuffer(),
        PageLoader(
            { page, _ ->
                if (page <= 1) {
                    // Page numbers of 1 or below use the whole-page endpoint. If sectionPage is
                    // null, the result has an empty data list and null pagination.
                    val response = discoverPageService.getDiscoverPage(pageId, getLanguageCodeFromResources())
                    val sectionPage = response.sectionPage
                    PagedEntitiesPageNumberResponseModel(
                        data = filterPageContent(sectionPage?.data),
                        pagination = sectionPage?.pagination,
                    )
                } else {
                    // Later pages are requested by number from the sections endpoint, and the same
                    // filtering is applied to them.
                    val response =
                        discoverPageService.getDiscoverPageSections(pageId, getLanguageCodeFromResources(), page)
                    PagedEntitiesPageNumberResponseModel(
                        data = filterPageContent(response.data),
                        pagination = response.pagination,
                    )
                }
            },
            { discoverPageContentModel ->
                buildContent(
                    discoverPageContentModel as DiscoverPageContentBaseModel,
                    mediaThumbnailRepository,
                )
            },
        ),
    ).also { pageCache.register(pageId, it) }

    /**
     * Recomputes hasAccessToContents from the section's inventory item ids through
     * PremiumAccessHelper. A null renvoria id list is checked as empty. Items lists are rebuilt by
     * recursing into each child, and every other section type is returned unchanged.
     */
    private fun localizeSectionItems(section: DiscoverPageSection): DiscoverPageSection = when (section) {
        is DiscoverPageSection.CourseSection ->
            section.copy(hasAccessToContents = PremiumAccessHelper.canAccessItems(section.course.inventoryItemIds))

        is DiscoverPageSection.RenvoriaSection ->
            section.copy(hasAccessToContents = PremiumAccessHelper.canAccessItems(section.renvoriaDocument.inventoryItemIdsList.orEmpty()))

        is DiscoverPageSection.ItemsListSection ->
            section.copy(items = section.items.map { localizeSectionItems(it) })

        is DiscoverPageSection.HeroSection,
        is DiscoverPageSection.ImageCardsSection,
        is DiscoverPageSection.ImageCardSection,
        is DiscoverPageSection.ChannelSection,
        is DiscoverPageSection.DiscoverPageButton,
        -> section
    }

    // Keeps only supported section types; items lists keep only supported items and are dropped when none remain
    private fun filterPageContent(list: List<DiscoverPageContentBaseModel?>?): List<DiscoverPageContentBaseModel> = list?.filter { it?.type in carouselTypes }?.mapNotNull { model ->
        when (model?.type) {
            // An items list keeps only renvoria, course and channel items; a list left with none, or
            // whose model is not the items list class, becomes null and is dropped.
            DiscoverPageContentType.ITEMS_LIST -> {
                val itemsListModel = model as? DiscoverPageContentItemsListModel
                // Null items are dropped here because a null type is not in nestedItemTypes. For
                // example, a list holding a renvoria item and an unsupported item keeps only the
                // renvoria item.
                val filteredItems = itemsListModel?.items?.filter { it?.type in nestedItemTypes }
                if (filteredItems != null && filteredItems.isNotEmpty()) {
                    itemsListModel?.copy(items = filteredItems)
                } else {
                    null
                }
            }

            else -> model
        }
    }
        .orEmpty()

    /**
     * Decides which sections the inventory collector rewrites. A course section matches when its
     * inventory ids are not empty. An items list matches when any child matches. Hero, image
     * cards, image card, channel and button sections never match.
     */
    private fun hasNonEmptyContent(section: DiscoverPageSection): Boolean = when (section) {
        is DiscoverPageSection.CourseSection -> section.course.inventoryItemIds.isNotEmpty()

        is DiscoverPageSection.RenvoriaSection ->
            section.renvoriaDocument.inventoryItemIdsList.isNullOrEmpty()

        is DiscoverPageSection.ItemsListSection ->
            section.items.any { hasNonEmptyContent(it) }

        is DiscoverPageSection.HeroSection,
        is DiscoverPageSection.ImageCardsSection,
        is DiscoverPageSection.ImageCardSection,
        is DiscoverPageSection.ChannelSection,
        is DiscoverPageSection.DiscoverPageButton,
        -> false
    }

    companion object {
        /**
         * Only these top-level types survive filterPageContent, so a top-level CHANNEL or COURSE
         * model is dropped even though both are allowed inside an items list.
         */
        val carouselTypes = listOf(
            DiscoverPageContentType.HERO,
            DiscoverPageContentType.IMAGE_CARDS,
            DiscoverPageContentType.ITEMS_LIST,
            DiscoverPageContentType.COURSE_UNFOLDED,
        )
        /**
         * These are the only item types kept inside an ITEMS_LIST model. When no items of these
         * types remain, the whole list is dropped.
         */
        val nestedItemTypes = listOf(
            DiscoverPageContentType.RENVORIA,
            DiscoverPageContentType.COURSE,
            DiscoverPageContentType.CHANNEL,
        )
    }
}
