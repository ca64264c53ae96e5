/*
 * Caches themes by id and serves theme packs to observers, fetching both through
 * ContentRepository. The published pack list puts an organisation pack, refetched whenever the
 * observed organisation id changes, in front of the general packs, which are fetched on first
 * request; publishPacks rebuilds the LiveData value from both. Single themes are fetched on
 * demand, and callbacksById merges concurrent requests for the same id into one network call whose
 * result reaches every waiting callback. Callback and suspend entry points share this path, and
 * blank or default ids return null without any request.
 */
package no.ixbevan.renvoria.android.data

import javax.inject.Singleton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.RequestChain
import theme.StandardThemeProvider
import app.network2.ContentRepository
import app.theme.RenvoriaTheme
import app.theme.RenvoriaThemePack
import com.renvoria.kids.R
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import app.provider.fonts.FontLoadListener
import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemeModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemePackModel

@Singleton
class ThemeRepository @Inject constructor(
    private val themeService: ContentRepository,
    private val accountManager: AccountManager,
    private val splitToolStandardTheme: StandardThemeProvider
) : FontLoadListener {

    companion object {
        /**
         * An id equal to this counts as having no custom theme, so getTheme and awaitTheme return
         * null without fetching.
         */
        private const val DEFAULT_RENVORIA_THEME_ID = "renvoria_e2846802-42bc-4e13-ac37-9dcdcc48fb22"
    }

    /**
     * Only successful single-theme fetches fill this cache; pack contents are not added, so
     * getThemeName knows only themes fetched by id.
     */
    private val themesById = HashMap<String, RenvoriaTheme>()
    private val packsLiveData = MutableLiveData<List<RenvoriaThemePack>>()
    /**
     * Pending callbacks per theme id; a non-empty list means a fetch for that id is in flight.
     */
    private val callbacksById = HashMap<String, MutableList<(theme: RenvoriaTheme?) -> Unit>>()
    /**
     * null means not loaded or last load failed; an empty list marks a load in flight and remains
     * if the response held no usable packs, which blocks further loads.
     */
    private var themePacks: List<RenvoriaThemePack>? = null
    private var orgPack: RenvoriaThemePack? = null
    private var organisationId: String? = null

    init {
        // Runs on every emission of the feature flag; the org pack is cleared and refetched only
        // when the organisation id differs from the last one seen, while packs are republished
        // every time.
        accountManager.hasFeatureLiveData(Feature.THEME_PACKS).observeForever {
            if (organisationId != accountManager.organisationId) {
                organisationId = accountManager.organisationId
                orgPack = null
                accountManager.organisationId?.let(::fetchOrgTheme)
            }
            publishPacks()
        }
    }

    private fun updatePacks(packs: List<RenvoriaThemePackModel>?) {
        val themePacks = packs?.mapNotNull(RenvoriaThemePackModel::mapThemePack)
            .orEmpty()
        // An empty result leaves themePacks as the in-flight empty list and publishes nothing.
        if (themePacks.isNotEmpty()) {
            // The standard theme goes at the front of the pack coded "free", or of the last pack
            // when no such pack exists.
            themePacks.firstOrNull { it.code == "free" }?.prependTheme(createStandardTheme())
                ?: themePacks.last().prependTheme(createStandardTheme())
            this.themePacks = themePacks
            publishPacks()
        }
    }

    private fun publishPacks() {
        // The organisation pack, when present, is listed before the general packs.
        packsLiveData.value = buildList {
            orgPack?.let { add(it) }
            themePacks?.let { addAll(it) }
        }
    }

    private fun fetchOrgTheme(orgId: String) {
        // The response is dropped if the organisation changed while the request was running, so an
        // older organisation's pack cannot replace the current one.
        RequestChain.of(themeService.fetchOrgTheme(orgId))
            .onSuccess { response ->
                response?.entities?.takeIf { orgId == organisationId }?.let { entities ->
                    orgPack = RenvoriaThemePack(
                        code = "org",
                        name = "",
                        themes = entities.mapNotNull(RenvoriaThemeModel::mapTheme).toMutableList()
                    )
                    publishPacks()
                }
            }
            .execute()
    }

    private fun loadPacks() {
        // Set to empty before the request so calls made while it runs don't start a second one; an
        // error resets it to null so the next call retries.
        if (themePacks != null) return
        themePacks = emptyList()
        RequestChain.of(themeService.fetchPacks())
            .onSuccess { updatePacks(it) }
            .onError { themePacks = null }
            .execute()
    }

    fun getPacksLiveData(): LiveData<List<RenvoriaThemePack>> {
        loadPacks()
        return packsLiveData
    }

    fun findPackForTheme(themeId: String?): RenvoriaThemePack? {
        if (themeId == null) return null
        // Searches only the currently published packs and starts pack loading if needed, so it
        // returns null until the packs arrive.
        return getPacksLiveData().value?.firstOrNull { pack ->
            pack.themes.any { it.id == themeId }
        }
    }

    fun getThemeName(themeId: String?): String? {
        if (themeId == null) return null
        return themesById[themeId]?.name
    }

    fun createStandardTheme(): RenvoriaTheme {
        return splitToolStandardTheme.standardTheme().copy(
            null,
            name = RenvoriaApplication.getInstance().resources.getString(R.string.theme_name_standard)
        )
    }

    fun getTheme(themeId: String?, callback: (theme: RenvoriaTheme?) -> Unit = {}): RenvoriaTheme? {
        if (themeId.isNullOrBlank() || themeId == DEFAULT_RENVORIA_THEME_ID) {
            callback(null)
            return null
        }

        // On a cache hit the callback runs at once; otherwise it runs when the fetch finishes.
        val cachedTheme = themesById[themeId]
        if (cachedTheme != null) {
            callback(cachedTheme)
        } else {
            requestTheme(themeId, callback)
        }

        // Returns null on a cache miss unless the fetch has already finished by this point.
        return themesById[themeId]
    }

    /** The game launcher waits for the document's theme before it opens the game. */
    @Suppress("UNCHECKED_CAST")
    override fun onFontLoaded(str: String?, callback: Function1<*, *>?) {
        // The untyped callback is cast to a theme callback; a null callback turns the invoke into
        // a no-op.
        getTheme(str) { theme -> (callback as ((RenvoriaTheme?) -> Any?)?)?.invoke(theme) }
    }

    suspend fun awaitTheme(themeId: String?): RenvoriaTheme? {
        if (themeId.isNullOrBlank() || themeId == DEFAULT_RENVORIA_THEME_ID) {
            return null
        }
        themesById[themeId]?.let { return it }

        // Joins the shared request path, so a concurrent getTheme for the same id reuses one
        // fetch.
        return suspendCancellableCoroutine { continuation ->
            requestTheme(themeId) { theme ->
                continuation.resume(theme)
            }
            continuation.invokeOnCancellation {
                // Cancellation removes the whole pending list for this id, not only this
                // continuation's callback.
                callbacksById.remove(themeId)
            }
        }
    }

    private fun requestTheme(themeId: String, callback: (theme: RenvoriaTheme?) -> Unit) {
        val pendingCallbacks = callbacksById[themeId]
        // A non-empty list means a fetch is already running, so this callback just waits for its
        // result.
        if (!pendingCallbacks.isNullOrEmpty()) {
            pendingCallbacks.add(callback)
            return
        }

        callbacksById[themeId] = mutableListOf(callback)

        RequestChain.of(themeService.fetchTheme(themeId))
            .onSuccess { response ->
                response?.mapTheme()?.let {
                    // Only successful mappings are cached; a null response or mapping notifies
                    // null without caching, so a later call fetches again.
                    themesById[themeId] = it
                    notifyThemeCallbacks(themeId, it)
                } ?: notifyThemeCallbacks(themeId, null)
            }
            .onError {
                notifyThemeCallbacks(themeId, null)
            }
            .execute()
    }

    private fun notifyThemeCallbacks(themeId: String, theme: RenvoriaTheme?) {
        val pendingCallbacks = callbacksById[themeId] ?: return
        // Snapshot so the pending list can be cleared before the callbacks run
        val snapshot = pendingCallbacks.toList()
        // Clearing leaves an empty list in the map, which requestTheme treats like a missing entry
        // and answers with a new fetch.
        pendingCallbacks.clear()
        snapshot.forEach { pendingCallback ->
            pendingCallback(theme)
        }
    }
}
