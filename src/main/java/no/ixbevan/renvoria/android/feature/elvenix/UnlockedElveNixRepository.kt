/*
 * Keeps the unlocked skins and app icons as JSON lists in shared preferences and exposes each list
 * as a flow that skips repeated values. Each write or clear emits on unlockedEvents, which
 * re-reads the preferences into a replayed shared state that both public flows map from. A remote
 * character load refreshes the stored lists on login and whenever the onboarding data names items
 * not yet stored. Logout cancels any load and clears the keys. Each new load cancels the previous
 * one.
 */
package no.ixbevan.renvoria.android.feature.elvenix

import javax.inject.Singleton
import javax.inject.Inject
import android.content.Context
import app.character.factories.ElveNixViewModel
import app.network.result.valueOrNull
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterRemoteDataSource
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Singleton
class UnlockedElveNixRepository @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val accountManager: AccountManager,
    private val elveNixManager: ElveNixViewModel,
    private val userGameCharacterRemoteDataSource: UserGameCharacterRemoteDataSource,
    private val gson: Gson
) {
    private val prefs = RenvoriaApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * Replay of one lets the tryEmit in init succeed before anyone collects, and hands the last
     * signal to late collectors.
     */
    private val unlockedEvents = MutableSharedFlow<Unit>(replay = 1)

    /**
     * mapLatest drops a read still in progress when a newer signal arrives. Eager start makes the
     * first read run at once, so a value is waiting for the first collector.
     */
    private val unlockedItemsState = unlockedEvents
        .mapLatest { readUnlockedItems() }
        .shareIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    private val skinsFlow: Flow<List<String>> = unlockedItemsState
        .map { it.skinUniqueNames }
        .distinctUntilChanged()

    private val appIconsFlow: Flow<List<String>> = unlockedItemsState
        .map { it.appIcons }
        .distinctUntilChanged()

    private var fetchJob: Job? = null

    val skins: Flow<List<String>>
        get() = skinsFlow

    val appIcons: Flow<List<String>>
        get() = appIconsFlow

    init {
        // Seeds the first read of whatever is already stored.
        unlockedEvents.tryEmit(Unit)

        coroutineScope.launch {
            // Refetch whenever the rewards contain items that are not stored locally yet
            combine(
                elveNixManager.getOnboardingFlow(),
                unlockedItemsState
            ) { elveNix, unlockedItems ->
                val skins = elveNix?.userGameCharacterMinimalData?.skins?.toSet().orEmpty() - unlockedItems.skinUniqueNames.toSet()
                // For example, remote skins {a, b} minus stored {a} leaves {b}, so the result is
                // false. Because of distinctUntilChanged and the filter, a load starts only when
                // the result turns to false, not on every emission while items are still missing.
                val appIcons = elveNix?.userGameCharacterMinimalData?.appIcons?.toSet().orEmpty() - unlockedItems.appIcons.toSet()
                appIcons.isEmpty() && skins.isEmpty()
            }
                .distinctUntilChanged()
                .filter { !it }
                .map { }
                .collectLatest {
                    fetchUnlockedItems()
                }
        }

        coroutineScope.launch {
            accountManager.renvoriaLoginEvent.collectLatest {
                fetchUnlockedItems()
            }
        }

        coroutineScope.launch {
            accountManager.renvoriaLogoutEvent.collectLatest {
                // Cancels a pending load first, so its result is not written back after the keys
                // are removed.
                fetchJob?.cancel()
                prefs.edit()
                    .remove(LAST_FETCH_TIME)
                    .remove(APP_ICONS)
                    .remove(SKIN)
                    .apply()
                // The re-read now finds nothing, so both public flows emit empty lists.
                unlockedEvents.emit(Unit)
            }
        }
    }

    private fun readUnlockedItems(): UnlockedContent {
        // A missing or blank value gives null, and a parse exception is logged and also gives
        // null. Either way, orEmpty below turns it into an empty list.
        val storedAppIcons = try {
            prefs.getString(APP_ICONS, "")
                ?.takeIf { it.isNotBlank() }
                ?.let { gson.fromJson<List<String>>(it, object : TypeToken<ArrayList<String>>() {}.type) }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }

        val storedSkins = try {
            prefs.getString(SKIN, "")
                ?.takeIf { it.isNotBlank() }
                ?.let { gson.fromJson<List<String>>(it, object : TypeToken<ArrayList<String>>() {}.type) }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }

        return UnlockedContent(
            skinUniqueNames = storedSkins.orEmpty(),
            appIcons = storedAppIcons.orEmpty()
        )
    }

    private suspend fun fetchUnlockedItems() {
        fetchJob?.cancel()
        // A lazy start assigns fetchJob before the body can run. The body clears it at the end
        // only if it finishes normally, so after a thrown error it stays set until the next call
        // cancels it.
        fetchJob = coroutineScope.launch(start = CoroutineStart.LAZY) {
            val ownerInfo = OwnerInfo(accountManager.getUuidOrStubUuid(), false)
            val characterResource = userGameCharacterRemoteDataSource.loadCharacter(ownerInfo)
            val data = characterResource.valueOrNull()

            // A failed load leaves the stored lists and the fetch time as they were.
            if (data != null) {
                prefs.edit()
                    .putLong(LAST_FETCH_TIME, System.currentTimeMillis())
                    .putString(APP_ICONS, gson.toJson(data.appIcons))
                    .putString(SKIN, gson.toJson(data.skins))
                    .apply()
                unlockedEvents.emit(Unit)
            }
            fetchJob = null
        }
        fetchJob?.start()
    }

    /**
     * The two lists read from preferences, from which the public flows take their values.
     */
    private data class UnlockedContent(
        val skinUniqueNames: List<String>,
        val appIcons: List<String>
    )

    private companion object {
        private const val LAST_FETCH_TIME = "LastFetchTime"
        private const val APP_ICONS = "AppIcons"
        private const val SKIN = "Skin"
        /**
         * Name of the private preferences file that holds the three keys above.
         */
        private const val PREF_NAME = "UnlockedElveNixRepository"
        private val FETCH_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
