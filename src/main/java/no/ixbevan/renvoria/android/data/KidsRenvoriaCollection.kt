/*
 * Extends RenvoriaCollection with a campaign cache kept in its own SharedPreferences file, plus
 * kids-mode filtering of campaigns and kahoots. Campaigns are saved as Gson JSON next to a time
 * stamp in seconds and the language they were fetched in. refreshCampaignsIfNeeded weighs
 * language, network state, cache age and a force flag, then either clears the cache and returns
 * true or returns false, possibly after reloading the cache. Reloading decodes the JSON, keeps
 * allowed campaigns and their allowed kahoots, and publishes the flattened kahoots through
 * campaignsFlow, while selectedCampaignFlow holds a campaign picked by collection id until
 * release.
 */
package no.ixbevan.renvoria.android.data

import androidx.core.content.edit
import app.collections.ResultFetcher
import app.device.NetworkMonitor
import app.network.result.ApiResult
import app.network.result.valueOrNull
import app.playerid.PlayerIdRepository
import app.workspace.CourseInstanceRepository
import app.course.CourseService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import data.folders.FolderDataCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import app.network2.RenvoriaApi
import timber.log.Timber
import app.user.VerifiedProfileRepository
import java.util.Calendar

class KidsRenvoriaCollection(
    renvoriaService: RenvoriaApi,
    accountManager: AccountManager,
    authenticationManager: AccountAuthenticator,
    gson: Gson,
    remoteDraftRepository: RenvoriaDraftRepository,
    folderMemoryDataCollection: FolderDataCache,
    playerIdRepository: PlayerIdRepository,
    courseRepository: CourseInstanceRepository,
    collectionRepo: ResultFetcher,
    publicRenvoriaRepo: RenvoriaSearchDataSource,
    listRenvoriaRepo: RenvoriaSearchApi,
    verifiedRepo: VerifiedProfileRepository,
    workspaceManager: RenvoriaWorkspaceManager,
    campaignService: CourseService
) : RenvoriaCollection(
    renvoriaService,
    accountManager,
    authenticationManager,
    gson,
    remoteDraftRepository,
    folderMemoryDataCollection,
    playerIdRepository,
    courseRepository,
    collectionRepo,
    publicRenvoriaRepo,
    listRenvoriaRepo,
    verifiedRepo,
    workspaceManager,
    campaignService,
) {

    /**
     * Mode 0 is Context.MODE_PRIVATE; every key in the companion lives in this one file, so
     * clearing it drops campaigns, time stamp and language together.
     */
    private val prefs = RenvoriaApplication.getAppContext().getSharedPreferences(PREF_FILE_NAME, 0)
    private var kidsCampaigns: MutableStateFlow<List<Renvoria?>>
    /**
     * Checked first by findDocumentInCampaigns and emptied only by clearCachedKahoots.
     */
    private val cachedKahoots = mutableSetOf<Renvoria>()
    private val selectedCampaign = MutableStateFlow<Campaign?>(null)
    val selectedCampaignFlow: StateFlow<Campaign?> = selectedCampaign.asStateFlow()

    init {
        kidsCampaigns = MutableStateFlow(emptyList<Renvoria?>())
    }

    val campaignsFlow: Flow<List<Renvoria?>>
        get() = kidsCampaigns

    /**
     * If valueOrNull gives null the current selection is kept; if no campaign has the id the
     * selection becomes null.
     */
    fun selectCampaign(collectionID: String) {
        withCampaignResult { result ->
            val campaigns = result.valueOrNull()
            if (campaigns != null) {
                selectedCampaign.value = campaigns.find { it.collectionID == collectionID }
            }
        }
    }

    fun getCampaignByCollectionId(collectionId: String): Campaign? =
        getCampaignList().find { it.collectionID == collectionId }

    /** A campaign opened from outside the loaded list joins it, so lookups by its id find it. */
    fun addCampaign(campaign: Campaign) {
        if (getCampaignByCampaignId(campaign.campaignId) == null) getCampaignList().add(campaign)
    }

    /** The screen that followed the selected campaign is gone: the selection is dropped. */
    fun release() {
        selectedCampaign.value = null
    }

    private fun loadCachedCampaigns() {
        // The success result is set even when loadKidsCampaigns returned early, carrying the
        // unchanged list.
        collectionScope.launch {
            loadKidsCampaigns()
            setCampaignResult(ApiResult.Success(ArrayList(getCampaignList())))
        }
    }

    private fun loadKidsCampaigns() {
        val campaigns: List<Campaign>? = try {
            val json = prefs.getString(PREF_KEY_CAMPAIGNS, "")
            // Missing or blank JSON and any decoding exception both give null, and the method then
            // leaves the list and flows untouched.
            if (!json.isNullOrBlank()) {
                gson.fromJson<List<Campaign>>(json, object : TypeToken<ArrayList<Campaign>>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
        if (campaigns == null) return

        val kahootsByCampaign = LinkedHashMap<String?, List<Renvoria>>()
        // Disallowed campaigns are dropped from the in-memory list below as well as from the
        // kahoot map.
        val allowedCampaigns = campaigns.filter { isCampaignAllowed(it) }
        for (campaign in allowedCampaigns) {
            val renvoriaIds = campaign.renvoriaIds
            if (!renvoriaIds.isNullOrEmpty()) {
                // A campaign whose kahoots are all filtered out gets no map entry; LinkedHashMap
                // keeps campaign order for publishCampaigns.
                val documents = RenvoriaGameRepository.findKahootsByQuizIds(renvoriaIds) as List<Renvoria>
                val allowedDocuments = documents.filter { isDocumentAllowed(it!!) }.toList()
                if (allowedDocuments.isNotEmpty()) {
                    kahootsByCampaign[campaign.campaignId] = allowedDocuments
                }
            }
        }
        // The map is published before the list is replaced, so campaignsFlow updates before
        // getCampaignList holds the cached campaigns.
        setKahootsByCampaign(kahootsByCampaign)
        publishCampaigns()
        // The swap holds the list's monitor, so code synchronizing on the same list never sees it
        // half rebuilt.
        synchronized(getCampaignList()) {
            getCampaignList().clear()
            getCampaignList().addAll(allowedCampaigns)
        }
    }

    private fun shouldRefreshCampaigns(forceRefresh: Boolean): Boolean {
        val isOnline = NetworkMonitor.isOnline
        var shouldRefresh = false
        // Offline with nothing loaded falls back to the cache; offline with campaigns already
        // loaded skips both branches and also returns false.
        if (!isOnline && getCampaignList().isEmpty()) {
            loadCachedCampaigns()
            return false
        }
        if (!isCampaignsLoading() && NetworkMonitor.isOnline) {
            // Online and not loading: a fresh cache is reloaded unless forced, while a stale cache
            // or a forced call asks for a refresh. While loading, the result is false.
            if (!forceRefresh && !isCacheExpired()) {
                loadCachedCampaigns()
            } else {
                shouldRefresh = true
            }
        }
        return shouldRefresh
    }

    // The cache time stamp is stored in seconds and stays valid for six hours
    private fun isCacheExpired(): Boolean {
        // Example: a stamp of 1,000,000 expires once the clock passes 1,021,600 seconds; a missing
        // stamp reads 0 and so always counts as expired.
        return prefs.getLong(PREF_DISCOVER_API_CACHE_TIME_STAMP, 0L) + 21600 <
            Calendar.getInstance().timeInMillis / 1000
    }

    fun clearCachedKahoots() {
        cachedKahoots.clear()
    }

    fun refreshCampaignsIfNeeded(forceRefresh: Boolean): Boolean {
        // A changed language skips shouldRefreshCampaigns through short-circuiting and forces a
        // refresh; otherwise that check may reload the cache as a side effect.
        if (KidsSharedPrefUtil.getSelectedLanguage() == prefs.getString(PREF_DISCOVER_LANGUAGE_CACHE, "") &&
            !shouldRefreshCampaigns(forceRefresh)
        ) {
            return false
        }
        // Only the cache is cleared here; the true result leaves fetching to the caller.
        clearCampaignCache()
        return true
    }

    override fun saveCampaigns() {
        prefs.edit {
            // This JSON is what loadKidsCampaigns decodes on the next cache load.
            putString(PREF_KEY_CAMPAIGNS, gson.toJson(getAllCampaigns()))
        }
        // Update the mapped kahoots
        publishCampaigns()
    }

    override fun saveFeaturedTimeStamp(timeStamp: Long) {
        // A zero stamp wipes the whole preference file, saved campaigns and language included, not
        // just the stamp.
        if (timeStamp == 0L) {
            prefs.edit { clear() }
        } else {
            prefs.edit {
                putLong(PREF_DISCOVER_API_CACHE_TIME_STAMP, timeStamp)
            }
        }
    }

    override fun isCampaignAllowed(campaign: Campaign): Boolean {
        // With kids mode off every campaign passes; isDocumentAllowed does the same for kahoots.
        if (!KidsAppConfig.isKidsModeEnabled) return true

        val excludedTags = EXCLUDED_CAMPAIGN_IDS
        // Matching is by substring, so an id containing an excluded fragment anywhere is rejected,
        // and a null id is allowed.
        return excludedTags.none { id ->
            campaign.campaignId?.contains(id) ?: false
        }
    }

    override fun isDocumentAllowed(renvoriaDocument: Renvoria): Boolean {
        if (!KidsAppConfig.isKidsModeEnabled) return true

        val excludedTags = EXCLUDED_DESCRIPTION_TAGS
        return excludedTags.none { id ->
            (renvoriaDocument.description ?: "").contains(id)
        }
    }

    override val workspaceUsage: String
        get() = PrimaryUsage.KIDS.usage

    override fun fetchCampaigns(callback: ((ApiResult<ArrayList<Campaign>>) -> Unit)?) {
        val language = KidsSharedPrefUtil.getSelectedLanguage()
        // Stored before the fetch so refreshCampaignsIfNeeded compares against the language of the
        // latest request.
        prefs.edit {
            putString(PREF_DISCOVER_LANGUAGE_CACHE, language)
        }
        fetchCampaignsForLanguage(language, callback)
    }

    override fun findDocumentInCampaigns(renvoriaId: String): Renvoria? {
        // Kahoots added through addCachedRenvoria are checked before the campaign data.
        return cachedKahoots.find { it.uuid4 == renvoriaId }
            ?: super.findDocumentInCampaigns(renvoriaId)
    }

    /**
     * The kahoot with this uuid and the id of the first campaign that holds it; null and an empty
     * id when no campaign does.
     */
    fun findCampaignForDocument(renvoriaUuid: String?): Pair<Renvoria?, String> {
        // The return inside let leaves the whole function at the first matching campaign.
        getCampaignList().forEach { campaign ->
            getCampaignKahoots(campaign).find { it.uuid4 == renvoriaUuid }?.let { return Pair(it, campaign.campaignId) }
        }
        return Pair(null, "")
    }

    fun addCachedRenvoria(renvoriaDocument: Renvoria) {
        cachedKahoots.add(renvoriaDocument)
    }

    fun clearAllCache() {
        // Clears the whole preference file and the campaign list, but neither cachedKahoots nor
        // the selected campaign.
        RenvoriaApplication.getAppContext().getSharedPreferences(PREF_FILE_NAME, 0).edit {
            clear()
            commit()
        }
        getCampaignList().clear()
    }

    private fun publishCampaigns() {
        // Kahoots are concatenated in map order; one that sits in two campaigns appears twice.
        val updatedKahoots = mutableListOf<Renvoria?>()
        for (entry in getKahootsByCampaign()) {
            updatedKahoots.addAll(entry.value)
        }

        kidsCampaigns.value = updatedKahoots
    }

    companion object {
        private const val PREF_FILE_NAME = "kids_pref_file"
        private const val PREF_KEY_CAMPAIGNS = "kids_campaigns"
        private const val PREF_DISCOVER_API_CACHE_TIME_STAMP = "kids_discover_api_cache_time_stamp"
        private const val PREF_DISCOVER_LANGUAGE_CACHE = "kids_campaigns_language"
        private val EXCLUDED_CAMPAIGN_IDS = setOf("-poop")
        private val EXCLUDED_DESCRIPTION_TAGS = setOf("#kids_topic_poop")
    }
}
