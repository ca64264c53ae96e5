/*
 * Keeps a locally cached list of featured discover items, either courses or renvorias, and
 * publishes it through discoverOverviewFlow. Login and logout events, workspace switches and group
 * membership refreshes all lead to refreshWorkspace, which may clear the cache, fetch featured
 * items and store them. cacheOverviewItems turns each item into a small cache record and writes
 * the records as JSON to shared preferences, together with the organisation id. It then emits a
 * refresh request. loadDiscoverOverview reads that JSON back and resolves each renvoria uuid
 * through the game repository, so readers only ever see what was last stored.
 */
package no.ixbevan.renvoria.android.data.repository.discover

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.asFlow
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import discover.model.DiscoverCourseItem
import app.android.isNotNullOrEmpty
import app.session2.GroupFeedManager
import api.SubtypeAdapterFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import app.api.lastOrNull
import app.network.DiscoverApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.campaign.toData
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemCourseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemType
import no.ixbevan.renvoria.android.data.model.groups.GroupMembership
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The coroutineScope shares discoverOverviewFlow eagerly and also runs the refresh collector
 * started in init, so cancelling the scope stops both loading and refreshing.
 */
class DiscoverOverviewRepository(
    private val discoverOverviewService: DiscoverApi,
    private val accountManager: AccountManager,
    workspaceManager: RenvoriaWorkspaceManager,
    groupsRepository: GroupFeedManager,
    gson: Gson,
    coroutineScope: CoroutineScope,
) {

    /**
     * The cache stores a polymorphic list; the "type" field chooses the subclass on read, so the
     * labels "COURSE" and "RENVORIA" must stay in step with what cacheOverviewItems writes.
     */
    private val gson = gson.newBuilder()
        .registerTypeAdapterFactory(
            SubtypeAdapterFactory.of(DiscoverOverviewCacheBaseData::class.java, "type", true)
                .registerSubtype(DiscoverOverviewCacheCourseData::class.java, "COURSE")
                .registerSubtype(DiscoverOverviewCacheRenvoriaData::class.java, "RENVORIA")
        )
        .create()

    /**
     * A replay of one keeps the latest login or logout signal, so an event that arrives before
     * init's collector subscribes is still delivered. A true value means the cached items belong
     * to another account and are wiped before refetching.
     */
    private val accountChanges = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * Values carry no data and only trigger a reload. The replay of one holds init's first request
     * until mapLatest subscribes.
     */
    private val refreshRequests = MutableSharedFlow<Unit>(replay = 1)

    /**
     * mapLatest cancels an in-progress load when a newer refresh request arrives, so a slow
     * per-renvoria lookup never publishes stale cache contents.
     */
    val discoverOverviewFlow = refreshRequests
        .mapLatest { loadDiscoverOverview() }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    init {
        EventBus.getDefault().register(this)
        // Publishes whatever a previous session cached right away, without waiting for the
        // network.
        refreshRequests.tryEmit(Unit)

        coroutineScope.launch {
            val workspaceFlow = workspaceManager.workspaceSwitchLiveData.asFlow()
            // Emits true when the account's organisation differs from the one the cache was stored for
            val orgChangeFlow = workspaceFlow.map {
                // If the organisation differs from the stored one, the result is true and
                // refreshWorkspace empties the cache before fetching. If it is the same, the
                // result is false and the old items stay visible while new ones load.
                val currentOrg = accountManager.organisationId
                val storedOrg = getStoredOrganisationId()
                currentOrg != storedOrg
            }
            // A membership refresh maps to false, so featured items are refetched without clearing
            // the cache first. Without a MEMBER entry, nothing is contributed.
            val membershipsFlow = groupsRepository.getMemberships()[GroupMembership.MEMBER]
                ?.refreshFlow
                ?.map { false }
                ?: emptyFlow()

            // collectLatest cancels a running refreshWorkspace when a newer trigger arrives. A
            // cancelled refresh may stop before anything is written, leaving the previous cache in
            // place.
            merge(accountChanges, orgChangeFlow, membershipsFlow).collectLatest {
                refreshWorkspace(it)
            }
        }
    }

    /**
     * Each path that writes to the cache also emits a refresh request through cacheOverviewItems.
     * Early returns leave the cache, and therefore the flow, unchanged.
     */
    private suspend fun refreshWorkspace(isWorkspaceChanged: Boolean) {
        if (isWorkspaceChanged) {
            cacheOverviewItems(emptyList(), accountManager.organisationId)
        }

        // With no user id or no organisation, an empty list is stored. The emitted refresh then
        // makes the flow publish an empty overview.
        if (!accountManager.uuidOrStubUuid.isNotNullOrEmpty() || !accountManager.organisationId.isNotNullOrEmpty()) {
            cacheOverviewItems(emptyList(), accountManager.organisationId)
            return
        }

        // When offline, the existing cache is kept rather than cleared.
        if (!RenvoriaApplication.isNetworkConnected()) return

        // A failed call returns null and keeps the previous cache, so a network error never
        // empties the overview.
        val items = fetchFeaturedItems() ?: return
        cacheOverviewItems(items, accountManager.organisationId)
    }

    /**
     * Returns null when the call fails or the response has no featured section. Null entries
     * inside the featured list are dropped.
     */
    private suspend fun fetchFeaturedItems(): List<DiscoverOverviewItemBaseModel>? {
        val response = NetworkCaller.safeCall {
            discoverOverviewService.getDiscoverOverview(
                accountManager.uuidOrStubUuid.orEmpty(),
                accountManager.organisationId.orEmpty(),
                20,
            )
        }
        val model = response.valueOrNull()
        return model?.featured?.getEntities()?.filterNotNull()
    }

    private fun getStoredOrganisationId(): String? {
        return getCachePreferences().getString("discover_overview_org_id", "")
    }

    /**
     * The item list and its organisation id share one preferences file, so a single apply stores
     * both together.
     */
    private fun getCachePreferences(): SharedPreferences {
        return RenvoriaApplication.getAppContext().getSharedPreferences("DiscoverOverviewCache", Context.MODE_PRIVATE)
    }

    /**
     * Produces an empty list when nothing is cached or the JSON cannot be parsed, so a corrupt
     * cache yields an empty overview instead of an exception in the shared flow.
     */
    private suspend fun loadDiscoverOverview(): List<DiscoverCourseItem> {
        val cachePreferences = getCachePreferences()
        // Only renvoria ids are cached, so each renvoria is resolved again through the game repository
        // when the cache is read.
        val cachedJson = cachePreferences.getString("discover_overview", "")
        if (cachedJson.isNullOrBlank()) {
            return emptyList()
        }
        val cacheData = try {
            withContext(Dispatchers.IO) {
                // The element type is the base cache class, so the subtype factory picks each
                // element's class from its "type" field.
                val listType = object : TypeToken<ArrayList<DiscoverOverviewCacheBaseData>>() {}.type
                gson.fromJson<List<DiscoverOverviewCacheBaseData>>(cachedJson, listType)
            }
        } catch (e: Exception) {
            emptyList()
        }
        val mappedItems = mutableListOf<DiscoverCourseItem>()
        // Cache order is kept. An item is skipped when its record does not match its type label or
        // its renvoria cannot be resolved.
        for (item in cacheData) {
            when (item.type) {
                DiscoverOverviewItemType.COURSE -> {
                    val courseData = item as? DiscoverOverviewCacheCourseData ?: continue
                    mappedItems.add(
                        DiscoverCourseItem.CourseItem(
                            groupName = courseData.groupName,
                            type = courseData.courseType,
                            id = courseData.courseId,
                            image = ImageMetadata(imageUrl = courseData.cover),
                            title = courseData.title,
                            activitiesCount = courseData.itemsCount,
                            readTime = courseData.readTime,
                        )
                    )
                }

                DiscoverOverviewItemType.RENVORIA -> {
                    val renvoriaData = item as? DiscoverOverviewCacheRenvoriaData ?: continue
                    // Each renvoria is looked up one after another, and mapLatest can cancel the
                    // loop between lookups.
                    val renvoria = fetchRenvoriaByUuid(renvoriaData.renvoriaId) ?: continue
                    mappedItems.add(
                        DiscoverCourseItem.RenvoriaItem(
                            groupName = renvoriaData.groupName,
                            renvoria = renvoria,
                        )
                    )
                }

                // Records without a type label are ignored.
                null -> Unit
            }
        }
        return mappedItems
    }

    /**
     * Bridges the repository callback to a suspend call. The call stays suspended until the
     * callback fires or the caller is cancelled, and the callback must fire only once.
     */
    private suspend fun fetchRenvoriaByUuid(uuid: String): Renvoria? = suspendCancellableCoroutine { continuation ->
        RenvoriaGameRepository.loadKahootsByIdsNoExtras(
            listOf(uuid),
            object : ValueCallback2<List<Renvoria?>?> {
                override fun onValue(value: List<Renvoria?>?) {
                    // With one id requested, the last item is that renvoria or null.
                    continuation.resume(value!!.lastOrNull())
                }
            },
            false,
        )
    }

    /**
     * Saves the card document as an organisation-sourced game so the renvoria can later be found by
     * uuid.
     */
    private suspend fun fetchRenvoriaFromCard(cardModel: RenvoriaCardDocumentModel): Renvoria? =
        suspendCancellableCoroutine { continuation ->
            RenvoriaGameRepository.saveCardDocumentsAsync(
                listOf(cardModel),
                RenvoriaGame.GameSource.ORGANISATION,
                null,
                object : ValueCallback2<List<Renvoria?>?> {
                    override fun onValue(value: List<Renvoria?>?) {
                        continuation.resume(value!!.lastOrNull())
                    }
                },
            )
        }

    /**
     * Courses are stored with all fields needed for display. A renvoria card is first saved
     * through the game repository, and only the resulting uuid is stored, which
     * loadDiscoverOverview later resolves. Items that fail conversion are dropped, and the rest
     * keep their order.
     */
    private suspend fun cacheOverviewItems(items: List<DiscoverOverviewItemBaseModel>, organisationId: String?) {
        val cacheItems = mutableListOf<DiscoverOverviewCacheBaseData>()
        items.forEach { item ->
            when (item.type) {
                DiscoverOverviewItemType.COURSE -> {
                    val courseItem = item as? DiscoverOverviewItemCourseModel
                    // A course item without its course is skipped.
                    val course = courseItem?.groupCourse ?: return@forEach
                    // Only the name of the first group the item is shared in is kept. With no
                    // groups, it is null.
                    val groupName = courseItem.sharedInGroups?.firstOrNull()?.name
                    cacheItems.add(
                        DiscoverOverviewCacheCourseData(
                            type = DiscoverOverviewItemType.COURSE,
                            groupName = groupName,
                            courseId = course.id.orEmpty(),
                            courseType = course.courseType?.toData(),
                            cover = ImageMetadata(course.cover).image.orEmpty(),
                            title = course.title.orEmpty(),
                            itemsCount = course.content?.size ?: 0,
                            readTime = course.readTime ?: 0,
                        )
                    )
                }

                DiscoverOverviewItemType.RENVORIA -> {
                    val renvoriaItem = item as? DiscoverOverviewItemRenvoriaModel
                    val cardModel = renvoriaItem?.renvoriaCard ?: return@forEach
                    // If saving the card yields no renvoria, the item is left out of the cache.
                    val renvoria = fetchRenvoriaFromCard(cardModel) ?: return@forEach
                    cacheItems.add(
                        DiscoverOverviewCacheRenvoriaData(
                            type = DiscoverOverviewItemType.RENVORIA,
                            groupName = renvoriaItem.sharedInGroups?.firstOrNull()?.name,
                            renvoriaId = renvoria.uuid,
                        )
                    )
                }

                null -> Unit
            }
        }

        // Serialization runs on the IO dispatcher so large lists do not block the caller's thread.
        val cachedJson = withContext(Dispatchers.IO) {
            gson.toJson(cacheItems)
        }
        val cachePreferences = getCachePreferences()
        val editor = cachePreferences.edit()
        editor.putString("discover_overview", cachedJson)
        editor.putString("discover_overview_org_id", organisationId)
        // apply updates the in-memory preferences at once and writes to disk later, so the reload
        // triggered next already reads the new JSON.
        editor.apply()
        // Triggers discoverOverviewFlow to reread the cache that was just written.
        refreshRequests.emit(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: DidLoginEvent) {
        // Delivered on the main thread. True makes refreshWorkspace clear the old account's items
        // before fetching for the new account.
        accountChanges.tryEmit(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: DidLogoutEvent) {
        // Clears the cache. A fetch follows only if the account still reports both a uuid and an
        // organisation.
        accountChanges.tryEmit(true)
    }

    private companion object
}
