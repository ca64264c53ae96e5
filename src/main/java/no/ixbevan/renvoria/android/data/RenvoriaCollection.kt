package no.ixbevan.renvoria.android.data

import app.action.DocumentActionBuilder
import app.challenge.PositionCallback
import com.google.gson.reflect.TypeToken
import app.crashreporting.CrashReporter
import app.android.isNotBlank
import java.util.Comparator
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.common.ProgressCallback
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCreateFolderModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentAndFolderPayloadModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel
import no.ixbevan.renvoria.android.restapi.models.ResultModel
import no.ixbevan.renvoria.android.restapi.models.ResultPayloadModel
import no.ixbevan.renvoria.android.restapi.models.UserModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.SectionUpdate
import app.collections.ResultFetcher
import app.course.CourseService
import app.network2.RenvoriaApi
import app.playerid.PlayerIdRepository
import app.user.VerifiedProfileRepository
import app.workspace.CourseInstanceRepository
import auth.AccountAuthenticator
import com.google.gson.Gson
import data.folders.FolderDataCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageModel
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource
import no.ixbevan.renvoria.android.restapi.models.DiscoverGroupPayloadModel
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentPayloadModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class RenvoriaCollection(
    protected val renvoriaService: RenvoriaApi,
    protected val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    protected val gson: Gson,
    private val remoteDraftRepository: RenvoriaDraftRepository,
    private val folderMemoryDataCollection: FolderDataCache,
    private val playerIdRepository: PlayerIdRepository,
    private val courseRepository: CourseInstanceRepository,
    private val collectionRepo: ResultFetcher,
    private val publicRenvoriaRepo: RenvoriaSearchDataSource,
    private val listRenvoriaRepo: RenvoriaSearchApi,
    private val verifiedRepo: VerifiedProfileRepository,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val courseService: CourseService,
) {

    /** Background work of the collection: database reads and campaign loading. */
    val collectionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Every update that publishUpdate posts, for screens that follow the collection. */
    val sectionUpdates = MutableSharedFlow<SectionUpdate>(extraBufferCapacity = 16)

    private val prefs = RenvoriaApplication.getAppContext().getSharedPreferences("renvoria_collection", 0)

    /** Favourites added while offline or not yet confirmed by the server. */
    val pendingFavouriteAdditions = HashSet<String>()
    val pendingFavouriteRemovals = HashSet<String>()

    /** The user's favourites, with those still on their way to the server. */
    var pendingFavourites = HashSet<String>()

    private val campaignList = ArrayList<Campaign>()
    private var campaignResult: ApiResult<ArrayList<Campaign>>? = null
    private var campaignsLoading = false
    private var kahootsByCampaign: Map<String?, List<Renvoria>> = LinkedHashMap()

    /** Courses of each campaign, keyed by campaign id, as CampaignSyncCoroutine fills them. */
    val courses = HashMap<String, List<Renvoria?>?>()

    /** Answers of campaign loads: the campaign id, the campaign and its kahoots. */
    var campaignCallback: ((ApiResult<Triple<String?, Campaign?, List<Renvoria>?>>) -> Unit)? = null
    @set:JvmName("setIsCampaignCallback")
    var isCampaignCallback: ((ApiResult<ArrayList<Campaign>>) -> Unit)? = null

    private val games = ArrayList<RenvoriaGame>()
    private val onLoadedListeners = ArrayList<() -> Unit>()
    private val organisationAssignments = MutableLiveData<Map<String, OrganisationAssignments>>(emptyMap())
    val campaignStateFlow: LiveData<Map<String, OrganisationAssignments>> = organisationAssignments

    /** The challenges of one organisation in the collection. */
    class OrganisationAssignments(val organisationId: String, val challenges: List<RenvoriaGame>)

    open val workspaceUsage: String
        get() = accountManager.primaryUsage?.usage ?: ""

    /** Loads the stored games and the user's favourites once the application starts. */
    fun initialize() {
        pendingFavourites = HashSet(prefs.getStringSet("PendingFavoriteAdditions", emptySet()) ?: emptySet())
        updateGameArchive { }
        refreshFavourites()
    }

    fun addOnLoadedListener(listener: () -> Unit) {
        onLoadedListeners.add(listener)
    }

    /** Reloads the stored games from the database and tells the listeners. */
    fun updateGameArchive(callback: () -> Unit) {
        RenvoriaGameRepository.loadAllGames(ValueCallback2<List<RenvoriaGame>> { loaded ->
            synchronized(games) {
                games.clear()
                games.addAll(loaded ?: emptyList())
            }
            renvoriaDataStore = challenges
            organisationAssignments.postValue(
                getUnstartedChallenges().filter { it.hostOrganisationId != null }.groupBy { it.hostOrganisationId!! }
                    .mapValues { OrganisationAssignments(it.key, it.value) }
            )
            onLoadedListeners.forEach { it() }
            callback()
        })
    }

    fun updateRecentChallenges(callback: (List<RenvoriaGame>) -> Unit) {
        updateGameArchive { callback(getUnstartedChallenges()) }
    }

    /** The stored games of one document, in a list the caller may sort. */
    fun getGamesByUuid(uuid: String): MutableList<RenvoriaGame> =
        synchronized(games) { games.filter { it.renvoria?.uuid4 == uuid }.toMutableList() }

    /** Whether challenges of the document are still open to play. */
    fun hasActiveGames(document: Renvoria?): Boolean =
        document?.uuid4 != null && getGamesByUuid(document.uuid4).any { it.isChallenge && !it.isExpired && !it.isChallengeConcluded }

    fun removeGame(game: RenvoriaGame) {
        synchronized(games) { games.remove(game) }
    }

    fun getUnstartedChallenges(): List<RenvoriaGame> =
        synchronized(games) { games.filter { it.isChallenge && !it.hasAnsweredCurrent() && !it.isExpired } }

    /** Every stored game, whatever its mode; the callers filter the modes they list. */
    val challenges: List<RenvoriaGame>
        get() = synchronized(games) { ArrayList(games) }

    fun getChallengesForKey(organisationId: String?): List<RenvoriaGame>? =
        organisationId?.let { id -> synchronized(games) { games.filter { it.isChallenge && it.hostOrganisationId == id } } }

    fun getChallengesByUuid(organisationId: String): List<RenvoriaGame>? = getChallengesForKey(organisationId)

    fun getPendingGamesByUuid(organisationId: String): List<RenvoriaGame>? =
        getChallengesForKey(organisationId)?.filter { !it.isChallengeConcluded }

    fun isValidRenvoriaId(organisationId: String): Boolean =
        synchronized(games) { games.any { it.hostOrganisationId == organisationId } }

    /** Ids of the documents that other users shared with this one. */
    private val sharedDocumentIds = HashSet<String>()

    fun isSharedWithUser(document: Renvoria): Boolean = isInSharedIds(document)

    fun isInSharedIds(document: Renvoria): Boolean = sharedDocumentIds.contains(document.uuid4)

    /** A document without a valid uuid is local only; otherwise its creator or an admin of its organisation may delete it. */
    fun isDeletable(document: Renvoria): Boolean =
        !document.hasValidUuid() || accountManager.isUserAuthenticated() &&
            (accountManager.isUser(document.creator) || accountManager.isOrgAdmin(document.organisation))

    // Counts and refreshes of the profile screen

    /** The stored games once the archive has been read from the database; null before that. */
    var renvoriaDataStore: List<RenvoriaGame>? = null
        private set

    /** Documents the user has created; an upload adds one (DocumentUploadCallback). */
    var createdRenvoriaCount = 0

    /** Stored games that the user hosted, challenges not counted. */
    val hostedRenvoriaCount: Int
        get() = synchronized(games) { games.count { !it.isChallenge } }

    /** The campaigns are loaded again when forced, or when no load has answered and none is running. */
    fun isCampaignRefreshDue(force: Boolean): Boolean = force || campaignResult == null && !campaignsLoading

    /** Loads the campaigns again when due, and the favourites when asked. */
    fun refreshAll(force: Boolean, withFavourites: Boolean) {
        if (isCampaignRefreshDue(force)) fetchCampaigns(null)
        if (withFavourites) refreshFavourites()
    }

    /** Favourites changed here that the server has not confirmed yet. */
    val isFavouriteRefreshDue: Boolean
        get() = pendingFavouriteAdditions.isNotEmpty() || pendingFavouriteRemovals.isNotEmpty()

    /** Reads the pending favourites back as on start and loads the favourites of the signed-in user. */
    fun resetOnLogin() {
        pendingFavourites = HashSet(prefs.getStringSet("PendingFavoriteAdditions", emptySet()) ?: emptySet())
        refreshFavourites()
    }

    /** Clears the time of the last refresh, so the next look refreshes from the server. */
    fun resetLastUpdated(timeStamp: Long) {
        saveFeaturedTimeStamp(timeStamp)
    }

    fun fetchRenvoria(quizId: String, callback: (RenvoriaDocumentModel?, Int) -> Unit) {
        renvoriaService.getRenvoriaDocument(quizId).enqueue(ResultCallback(PositionCallback { model, code ->
            callback(model as RenvoriaDocumentModel?, code)
        }) as Callback<RenvoriaDocumentModel>)
    }

    fun fetchDocumentAndNotify(document: Renvoria, refresh: Boolean, callback: PositionCallback?) {
        renvoriaService.getRenvoriaDocument(document.uuid4)
            .enqueue(DocumentCallback(this, document, refresh, callback) as Callback<RenvoriaDocumentModel>)
    }

    /** The stored document with this id, or else the one the server has, stored on arrival. */
    fun loadRenvoriaFromUuid(uuid: String, callback: (Renvoria?) -> Unit, gameSource: RenvoriaGame.GameSource) {
        RenvoriaGameRepository.loadRenvoriaByQuizIdAsync(uuid, ValueCallback2<Any?> { stored ->
            if (stored != null) {
                callback(stored as Renvoria)
            } else {
                renvoriaService.getRenvoriaDocument(uuid).enqueue(
                    DocumentFetchCallback(ValueCallback2 { callback(it as Renvoria?) }, gameSource) as Callback<RenvoriaDocumentModel>
                )
            }
        })
    }

    /** Stores the refreshed document, and tells the app when it changed. */
    fun updateDocument(document: Renvoria, refresh: Boolean, model: RenvoriaDocumentModel?) {
        if (model == null) return
        val updated = Renvoria(model, document.origin)
        RenvoriaGameRepository.saveRenvoriaAsync(updated) {
            if (refresh) EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.UPDATE_DOCUMENT).setDocument(updated))
        }
    }

    fun refreshFavourites() {
        val userId = accountManager.uuid ?: return
        if (!accountManager.isUserAuthenticated) return
        renvoriaService.getUserWithMetadata(userId, true).enqueue(FavouritesCallback(this) as Callback<UserModel>)
    }

    fun isInCollection(document: Renvoria?): Boolean = document?.uuid4 != null && pendingFavourites.contains(document.uuid4)

    fun addToFavourites(document: Renvoria) {
        val id = document.uuid4 ?: return
        pendingFavouriteAdditions.add(id)
        pendingFavourites.add(id)
        renvoriaService.addRenvoriaToFavourites(accountManager.uuid, id)
            .enqueue(FavoriteUpdateCallback(this, id) as Callback<RenvoriaDocumentModel>)
    }

    fun removeFromFavourites(document: Renvoria) {
        val id = document.uuid4 ?: return
        pendingFavouriteRemovals.add(id)
        pendingFavourites.remove(id)
        renvoriaService.removeRenvoriaFromFavourites(id).enqueue(FavoriteRemovalCallback(this, id))
    }

    fun persistPendingValue(key: String, id: String) {
        prefs.edit().putStringSet(key, (prefs.getStringSet(key, emptySet()) ?: emptySet()) + id).apply()
    }

    fun removePersistedValue(key: String, id: String) {
        prefs.edit().putStringSet(key, (prefs.getStringSet(key, emptySet()) ?: emptySet()) - id).apply()
    }

    // Folders

    /** Creates a folder under the parent folder (the user's id names the user's top folder). */
    fun createFolder(parentFolderId: String, title: String, callback: ActionCallback) {
        renvoriaService.createSubfolder(parentFolderId, RenvoriaCreateFolderModel(title))
            .enqueue(CreateFolderCallback(accountManager.uuidOrStubUuid, title, callback) as Callback<RenvoriaFolderModel>)
    }

    /** Fetches the folders inside a folder: callback hears of them, failureCallback of an HTTP error. */
    fun fetchFolders(folderId: String, failureCallback: ProgressCallback<List<*>>, callback: ProgressCallback<List<*>>) {
        renvoriaService.getFolder(folderId, FOLDER_PAGE_SIZE, null, false, true)
            .enqueue(FolderListCallback(accountManager.uuidOrStubUuid, callback, failureCallback) as Callback<RenvoriaDocumentAndFolderPayloadModel>)
    }

    /** Renames a folder: listener.onStop once the renamed folder is stored, onStart when it fails. */
    fun updateFolderName(folderName: String?, folderId: String, newName: String, listener: SessionListener) {
        if (folderName == newName) return listener.onStop()
        renvoriaService.renameFolder(folderId, RenvoriaCreateFolderModel(newName)).enqueue(object : Callback<RenvoriaFolderModel> {
            override fun onResponse(call: Call<RenvoriaFolderModel>, response: Response<RenvoriaFolderModel>) {
                val folder = response.body()
                if (!response.isSuccessful || folder == null) return listener.onStart()
                RenvoriaGameRepository.saveFolderAsync(RenvoriaFolder(folder, accountManager.uuidOrStubUuid)) { listener.onStop() }
            }

            override fun onFailure(call: Call<RenvoriaFolderModel>, t: Throwable) = listener.onStart()
        })
    }

    // The account's own kahoots and favourites, loaded a page at a time

    private val ownedKahoots = ArrayList<Renvoria>()
    private val favouriteKahoots = ArrayList<Renvoria>()
    private var ownedCursor: String? = null
    private var favouritesCursor: String? = null

    /** The user's own kahoots loaded so far. */
    val ownedDocuments: List<Renvoria?>?
        get() = ownedKahoots

    /** The user's favourites loaded so far. */
    val favouriteDocuments: List<Renvoria>
        get() = favouriteKahoots

    /** Whether the server has another page of the favourites (true) or of the user's own kahoots (false). */
    fun canLoadMore(favourites: Boolean): Boolean = (if (favourites) favouritesCursor else ownedCursor) != null

    /**
     * Loads the next page of the favourites (true) or of the user's own kahoots (false); refresh
     * starts again from the first page. The callback gets the page, an empty one when the call fails.
     */
    fun loadRenvoriaCards(favourites: Boolean, refresh: Boolean, callback: (RenvoriaCardDocumentPayloadModel) -> Unit) {
        val documents = if (favourites) favouriteKahoots else ownedKahoots
        if (refresh) {
            documents.clear()
            if (favourites) favouritesCursor = null else ownedCursor = null
        }
        val cursor = if (favourites) favouritesCursor else ownedCursor
        // Past the last page there is nothing more to ask for.
        if (cursor == null && documents.isNotEmpty()) return callback(RenvoriaCardDocumentPayloadModel())
        val call = if (favourites) {
            renvoriaService.getFavouriteKahoots(DOCUMENT_PAGE_SIZE, cursor, true)
        } else {
            renvoriaService.getMyKahoots(DOCUMENT_PAGE_SIZE, cursor, true)
        }
        call.enqueue(object : Callback<RenvoriaCardDocumentPayloadModel> {
            override fun onResponse(call: Call<RenvoriaCardDocumentPayloadModel>, response: Response<RenvoriaCardDocumentPayloadModel>) {
                val page = response.body()?.takeIf { response.isSuccessful } ?: return callback(RenvoriaCardDocumentPayloadModel())
                val source = if (favourites) RenvoriaGame.GameSource.FAVOURITE else RenvoriaGame.GameSource.PRIVATE
                (page.entities ?: page.kahoots).orEmpty().mapNotNullTo(documents) { card ->
                    card.cardModel?.let { RenvoriaGameRepository.createRenvoriaFromCard(it, source) }
                }
                if (favourites) favouritesCursor = page.cursor else ownedCursor = page.cursor
                callback(page)
            }

            override fun onFailure(call: Call<RenvoriaCardDocumentPayloadModel>, t: Throwable) =
                callback(RenvoriaCardDocumentPayloadModel())
        })
    }

    /** Loads the user's own kahoots (from the first page when refresh), then calls back. */
    fun loadAccountKahoots(refresh: Boolean, callback: () -> Unit) = loadRenvoriaCards(false, refresh) { callback() }

    // Campaigns

    fun getCampaignByCampaignId(campaignId: String): Campaign? = synchronized(campaignList) { campaignList.find { it.campaignId == campaignId } }

    fun getCampaignList(): MutableList<Campaign> = campaignList

    fun getAllCampaigns(): List<Campaign> = synchronized(campaignList) { ArrayList(campaignList) }

    fun getCampaigns(): ArrayList<Campaign> = synchronized(campaignList) { ArrayList(campaignList.filter { isCampaignAllowed(it) }) }

    /** The allowed campaigns that are (or are not) featured carousels and hero cards. */
    fun getCampaigns(featuredCarousel: Boolean, heroCard: Boolean): List<Campaign> =
        getCampaigns().filter { it.isFeaturedCarousel == featuredCarousel && it.isHeroCard == heroCard }

    /** The allowed campaigns not in [excluded], each with its kahoots. */
    fun getCampaignsExcluding(excluded: List<Campaign?>): Map<Campaign, List<Renvoria>> =
        getCampaigns().filter { it !in excluded }.associateWith { getCampaignKahoots(it) }

    /** Every allowed campaign with its kahoots, in campaign order. */
    val allCampaignsMap: Map<Campaign, List<Renvoria>>
        get() = getCampaigns().associateWith { getCampaignKahoots(it) }

    /** Tells the screens that a campaign's kahoots changed. */
    fun onCampaignUpdated() = publishUpdate(SectionUpdate(SectionUpdate.HomeSection.CAMPAIGN))

    fun getKahootsByCampaign(): Map<String?, List<Renvoria>> = kahootsByCampaign

    fun setKahootsByCampaign(kahoots: Map<String?, List<Renvoria>>) {
        kahootsByCampaign = kahoots
    }

    fun getCampaignKahoots(campaign: Campaign): List<Renvoria> =
        kahootsByCampaign[campaign.campaignId] ?: campaign.renvoriaDocuments?.filter { isDocumentAllowed(it) } ?: emptyList()

    fun isCampaignsLoading(): Boolean = campaignsLoading

    fun setCampaignResult(result: ApiResult<ArrayList<Campaign>>) {
        campaignResult = result
        isCampaignCallback?.invoke(result)
    }

    /** Answers with the campaigns in memory, or fetches them first. */
    fun withCampaignResult(callback: (ApiResult<ArrayList<Campaign>>) -> Unit) {
        campaignResult?.let(callback) ?: fetchCampaigns(callback)
    }

    fun clearCampaignCache() {
        campaignResult = null
        synchronized(campaignList) { campaignList.clear() }
        kahootsByCampaign = LinkedHashMap()
    }

    fun updateCampaignCourses(campaigns: List<Campaign>) {
        for (campaign in campaigns) {
            synchronized(campaignList) { campaignList.find { it.id == campaign.id } }?.courses = campaign.courses
        }
    }

    fun publishUpdate(update: SectionUpdate) {
        EventBus.getDefault().post(update)
        sectionUpdates.tryEmit(update)
    }

    open fun saveCampaigns() = Unit

    open fun saveFeaturedTimeStamp(timeStamp: Long) = Unit

    open fun isCampaignAllowed(campaign: Campaign): Boolean = true

    open fun isDocumentAllowed(renvoriaDocument: Renvoria): Boolean = true

    open fun findDocumentInCampaigns(renvoriaId: String): Renvoria? =
        kahootsByCampaign.values.flatten().find { it.uuid4 == renvoriaId }

    open fun fetchCampaigns(callback: ((ApiResult<ArrayList<Campaign>>) -> Unit)?) {
        fetchCampaignsForLanguage(null, callback)
    }

    /** Fetches the discover groups of the workspace in the language, then the courses of each campaign. */
    fun fetchCampaignsForLanguage(language: String?, callback: ((ApiResult<ArrayList<Campaign>>) -> Unit)?) {
        campaignsLoading = true
        isCampaignCallback = callback
        collectionScope.launch {
            val result = NetworkCaller.safeCall {
                renvoriaService.discoverGroups(workspaceUsage, true, null, null, language, null, null).execute().body()
            }
            val groups = (result.valueOrNull() as DiscoverGroupPayloadModel?)?.campaigns
            if (groups == null) {
                campaignsLoading = false
                setCampaignResult(ApiResult.Success(ArrayList(getAllCampaigns())))
                return@launch
            }
            val campaigns = ArrayList(groups.map { group ->
                // Each card of the group holds its whole quiz: the campaign's kahoots are those quizzes.
                Campaign(group, group.data ?: emptyList(), group.campaignId).apply {
                    renvoriaDocuments = group.data?.mapNotNull { card -> card.documentModel?.let { Renvoria(it, RenvoriaGame.GameSource.CAMPAIGN) } }
                }
            }.filter { isCampaignAllowed(it) })
            for (campaign in ArrayList(campaigns)) {
                if (!campaign.campaignPageId.isNullOrEmpty()) loadCampaignCourses(campaign, campaigns)
            }
            val kahoots = LinkedHashMap<String?, List<Renvoria>>()
            for (campaign in campaigns) {
                val documents = campaign.renvoriaDocuments?.filter { isDocumentAllowed(it) }
                if (!documents.isNullOrEmpty()) {
                    kahoots[campaign.campaignId] = documents
                    RenvoriaGameRepository.saveKahootsAsync(documents, null)
                }
            }
            synchronized(campaignList) {
                campaignList.clear()
                campaignList.addAll(campaigns)
            }
            kahootsByCampaign = kahoots
            saveFeaturedTimeStamp(System.currentTimeMillis() / 1000)
            saveCampaigns()
            campaignsLoading = false
            setCampaignResult(ApiResult.Success(ArrayList(campaigns)))
            publishUpdate(SectionUpdate(SectionUpdate.HomeSection.CAMPAIGN))
        }
    }

    private fun campaignCourses(page: CampaignPageModel?): List<CampaignPageCourseModel> =
        page?.featuredCourses.orEmpty() + page?.bundles.orEmpty().flatMap { it.courses.orEmpty() }

    /** A verified profile's campaign shows once the profile loads; without it the campaign has no data. */
    private suspend fun fetchVerifiedProfile(campaign: Campaign, force: Boolean) {
        if (verifiedRepo.loadUser(campaign.userId).valueOrNull() == null) {
            campaignCallback?.invoke(ApiResult.Success(Triple(campaign.id, null, null)))
        } else {
            reportCampaign(campaign)
        }
    }

    private suspend fun loadCollectionCampaign(campaign: Campaign, currentUserId: String, force: Boolean) {
        if (!campaign.campaignPageId.isNullOrEmpty()) loadCampaignCourses(campaign, ArrayList(listOf(campaign)))
        reportCampaign(campaign)
    }

    private fun loadUserCampaign(campaign: Campaign, currentUserId: String, force: Boolean) = reportCampaign(campaign)

    private fun loadListCampaign(campaign: Campaign, currentUserId: String, force: Boolean) = reportCampaign(campaign)

    private fun reportCampaign(campaign: Campaign) {
        campaignCallback?.invoke(ApiResult.Success(Triple(campaign.id, campaign, getCampaignKahoots(campaign))))
    }

    /** The answers of the campaign loads that setCampaign starts go to callback. */
    fun fetchCampaignDocuments(callback: (ApiResult<Triple<String?, Campaign?, List<Renvoria>?>>) -> Unit) {
        campaignCallback = callback
    }

    fun setCampaign(campaign: Campaign) {
        collectionScope.launch { loadCampaignJob(campaign, false, accountManager.uuidOrStubUuid.orEmpty()) }
    }

    /** Adds one page of the user's game results; a failed page changes nothing. */
    fun applyResultPage(page: ResultPayloadModel?) {
        if (page == null) return
        results.addAll(page.entities.orEmpty())
        resultsCursor = page.cursor
    }

    private val results = ArrayList<ResultModel>()
    private var resultsCursor: String? = null

    class DocumentComparator : Comparator<Any> {
        /**
         * Both arguments must be Renvoria, or the cast throws; null modified values sort
         * first, as compareValues orders null before any value.
         */
        override fun compare(documentA: Any, documentB: Any): Int =
            compareValues((documentA as Renvoria).modified, (documentB as Renvoria).modified)
    }

    class FavoriteUpdateCallback(
        private val collection: RenvoriaCollection,
        private val id: String,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            collection.pendingFavouriteAdditions.remove(id)
            collection.pendingFavourites.add(id)
            // The pending addition is cleared before the body is checked; the id stays in the
            // favourites either way.
            if (response.body() as RenvoriaDocumentModel? != null) {
                collection.removePersistedValue("PendingFavoriteAdditions", id)
                // The persisted pending entry is dropped only after the server returns a document,
                // and only then is the favourites list refreshed.
                collection.refreshFavourites()
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            collection.pendingFavouriteAdditions.remove(id)
            // On failure the id is kept in pendingFavourites and persisted under
            // "PendingFavoriteAdditions", so the favourite still shows and can be retried later.
            collection.pendingFavourites.add(id)
            collection.persistPendingValue("PendingFavoriteAdditions", id)
        }
    }

    class CreateFolderCallback(
        private val userId: String,
        private val title: String,
        private val callback: ActionCallback,
    ) : Callback<Any> {

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // Only status 200 counts here; other 2xx codes take the failure path.
            if (response.code() != 200) {
                onFailure(call, Throwable(response.code().toString()))
            } else {
                // The folder is saved locally before listeners hear of it, so they can read it
                // from the repository straight away.
                RenvoriaGameRepository.saveFolderAsync(RenvoriaFolder(response.body() as RenvoriaFolderModel?, userId)) {
                    notifyFolderCreated(title, callback, response)
                }
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback.onDone()
        }

        private fun notifyFolderCreated(
            title: String,
            callback: ActionCallback,
            response: Response<Any>,
        ) {
            org.greenrobot.eventbus.EventBus.getDefault().post(DocumentActionBuilder(DocumentActionBuilder.DocumentAction.CREATE_FOLDER).setTitle(title))
            val folder = response.body() as RenvoriaFolderModel?
            callback.onFailure(folder?.id)
        }
    }

    class ResultCallback(
        private val callback: PositionCallback?,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful()) {
                callback?.onPosition(response.body(), response.code())
            } else {
                // Failures use null with code 0, which cannot be an HTTP status, so listeners can
                // tell them from a real response.
                callback?.onPosition(null, 0)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback?.onPosition(null, 0)
        }
    }

    class DocumentCallback(
        private val collection: RenvoriaCollection,
        private val document: Renvoria,
        private val refresh: Boolean,
        private val callback: PositionCallback?,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful()) {
                // Local state is updated before the listener runs, so it sees the refreshed
                // document.
                collection.updateDocument(document, refresh, response.body() as RenvoriaDocumentModel?)
                callback?.onPosition(response.body(), response.code())
            } else {
                callback?.onPosition(null, 0)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback?.onPosition(null, 0)
        }
    }

    class DocumentsLookupCallback(
        private val callback: PositionCallback?,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful()) {
                // The single body is wrapped in a list because the repository saves drafts in
                // batches.
                RenvoriaGameRepository.saveRenvoriaDraft(listOf(response.body())) { documents ->
                    deliverFirstDocument(callback, response, documents as List<Renvoria>)
                }
            } else {
                callback?.onPosition(null, 0)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback?.onPosition(null, 0)
        }

        private fun deliverFirstDocument(
            callback: PositionCallback?,
            response: Response<Any>,
            documents: List<Renvoria>,
        ) {
            // An empty result still passes the HTTP code, with a null document.
            callback?.onPosition(if (documents.isNotEmpty()) documents[0] else null, response.code())
        }
    }

    class CampaignListType : TypeToken<ArrayList<Campaign>>()

    class FavouritesCallback(
        private val collection: RenvoriaCollection,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val user = response.body() as UserModel?
            user?.metadata?.let {
                // A user with metadata but null favourites replaces the set with an empty one; a
                // null user or null metadata leaves the current set untouched.
                collection.pendingFavourites = HashSet(it.favourites ?: emptyList())
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) = Unit
    }

    private suspend fun loadCampaignJob(
        campaign: Campaign,
        force: Boolean,
        currentUserId: String,
    ) {
        try {
            // Branch order sets precedence: a non-blank userId wins even when collection, course,
            // username or list fields are also set.
            when {
                campaign.userId.isNotBlank() -> {
                    fetchVerifiedProfile(campaign, force)
                }
                campaign.collectionID.isNotBlank() || !campaign.courseId.isBlank() -> {
                    loadCollectionCampaign(campaign, currentUserId, force)
                }
                campaign.username.isNotBlank() -> {
                    loadUserCampaign(campaign, currentUserId, force)
                }
                campaign.listName.isNotBlank() -> {
                    loadListCampaign(campaign, currentUserId, force)
                }
                else -> {
                    // A campaign with no usable source still reports success with null data, so
                    // listeners always get one answer per campaign id.
                    campaignCallback?.invoke(ApiResult.Success(Triple(campaign.id, null, null)))
                }
            }
        } catch (e: Exception) {
            // Any exception during loading is reported as the same empty success, so callers need
            // no error path; the exception is only sampled to the crash reporter.
            campaignCallback?.invoke(ApiResult.Success(Triple(campaign.id, null, null)))
            CrashReporter.captureExceptionLowSample(e)
        }
    }

    class ResultPayloadCallback(
        private val collection: RenvoriaCollection,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // A failed or unsuccessful call applies a null page, so the collection handles both
            // the same way.
            collection.applyResultPage(if (response.isSuccessful()) response.body() as ResultPayloadModel? else null)
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            collection.applyResultPage(null)
        }
    }

    class FolderListCallback(
        private val userId: String,
        private val callback: ProgressCallback<List<*>>,
        private val failureCallback: ProgressCallback<List<*>>,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.isSuccessful() && response.body() != null) {
                // Syncing runs before the list is built so stored folders match the server before
                // listeners get the result.
                RenvoriaGameRepository.syncFoldersForUser(userId, (response.body()!! as RenvoriaDocumentAndFolderPayloadModel).folders.orEmpty(), null)
                val folders = ArrayList<RenvoriaFolder>()
                for (model in (response.body()!! as RenvoriaDocumentAndFolderPayloadModel).folders.orEmpty()) {
                    folders.add(RenvoriaFolder(model, userId))
                }
                callback.onSuccess(folders)
            } else {
                // The HTTP code of an unsuccessful response goes to failureCallback; a transport
                // failure reports 0.
                failureCallback.onProgress(response.code())
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            failureCallback.onProgress(0)
        }
    }

    class DocumentFetchCallback(
        private val callback: ValueCallback2<Any?>,
        private val gameSource: RenvoriaGame.GameSource,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val document = response.body() as RenvoriaDocumentModel?
            if (document == null) {
                callback.onValue(null)
            } else {
                // The fetch time is recorded after starting the load, and only when a document
                // arrived.
                RenvoriaGameRepository.refreshRenvoria(Renvoria(document, gameSource), callback)
                RenvoriaGameRepository.recordQuizFetchTime(document.quizId)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback.onValue(null)
        }
    }

    internal suspend fun loadCampaignCourses(
        campaign: Campaign,
        campaigns: MutableList<Campaign>,
    ) {
        val response = NetworkCaller.safeCall { courseService.getCampaignPage(campaign.campaignPageId) }
        // A failed page call yields a null value, which ends in the no-courses branch below.
        val courseInfos = campaignCourses(response.valueOrNull())
        if (courseInfos.isNotEmpty()) {
            campaign.apply {
                courses = courseInfos.toList()
                isShowContentRow = true
                // Clearing the flag marks the campaign as ready to show its course row.
                processingDownloadedKahoots = false
            }
        } else {
            // No courses on the campaign page: drop the campaign from the list
            campaign.campaignPageId = null
            // The caller's list is changed in place, so it must not be iterated while this runs.
            campaigns.remove(campaign)
        }
    }

    companion object {
        private const val FOLDER_PAGE_SIZE = 100
        private const val DOCUMENT_PAGE_SIZE = 20

        /** Whether a document's quizType is a plain quiz ("quiz", the type a new local Renvoria gets). */
        @JvmStatic
        fun isQuiz(quizType: String?): Boolean = quizType == "quiz"
    }
}
