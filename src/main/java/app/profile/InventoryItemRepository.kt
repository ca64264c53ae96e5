/*
 * Loads inventory items from the course service and keeps successfully mapped items in an
 * in-memory map keyed by id. A single load checks the map before its blank-id check. A batch load
 * serves cached ids directly, fetches the rest concurrently on the supplied scope, then merges the
 * results.
 */
package app.profile

import app.course.CourseService
import app.inventory.mapping.toInventoryItemData
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel

class InventoryItemRepository(
    private val courseService: CourseService,
    private val coroutineScope: CoroutineScope
) {

    private val cache: MutableMap<String, InventoryItemData> = mutableMapOf()

    suspend fun loadInventoryItem(id: String): InventoryItemData? {
        cache[id]?.let { return it }

        if (id.isBlank()) return null

        // A failed request yields a placeholder item, an empty response yields null
        val models = NetworkCaller.safeCall { courseService.getInventoryItem(id) }
            .valueOrNull()
            ?: return InventoryItemData(id)

        // Only the first model is used, and only a mapped item is cached; the placeholder and null
        // results send a new request next time.
        return models.firstOrNull()
            ?.let { toInventoryItemData(it) }
            ?.also { cache[id] = it }
    }

    suspend fun loadInventoryItems(ids: List<String>): List<InventoryItemData> {
        // Duplicate ids are kept, so each uncached duplicate sends its own request and may add its
        // own item.
        val validIds = ids.filterNot { it.isBlank() }
        if (validIds.isEmpty()) return emptyList()

        val items = mutableListOf<InventoryItemData>()
        val requests = mutableListOf<Deferred<ApiResult<List<InventoryItemModel>>>>()

        for (id in validIds) {
            val cached = cache[id]
            if (cached != null) {
                items.add(cached)
                continue
            }
            requests.add(coroutineScope.async { NetworkCaller.safeCall { courseService.getInventoryItem(id) } })
        }

        // Cached items come first, then fetched ones in request order. Unlike loadInventoryItem, a
        // failed or empty response adds nothing, so the list can be shorter than the input.
        // Fetched items are cached under the mapped item's id.
        requests.awaitAll().forEach { result ->
            result.valueOrNull()
                ?.firstOrNull()
                ?.let { toInventoryItemData(it) }
                ?.let {
                    items.add(it)
                    cache[it.id] = it
                }
        }

        return items
    }
}
