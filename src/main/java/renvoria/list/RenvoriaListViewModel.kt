/*
 * Keeps the user's Renvoria items, sorted newest first, in LiveData. The list is reloaded from
 * RenvoriaGameRepository on login, on a DocumentActionBuilder event from the EventBus, and after
 * each page request. loadNextPage fetches 20 library items at the current cursor and saves them to
 * the repository. It reloads only after the save, so the LiveData reflects stored data rather than
 * the raw response. The cursor starts at "0" and takes each response's cursor. A null cursor stops
 * paging until resetCursor is called.
 */
package renvoria.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.DocumentActionBuilder
import app.api.setMutableValue
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import app.network2.RenvoriaApi
import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

@Singleton
class RenvoriaListViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val renvoriaService: RenvoriaApi,
) {
    val liveData: LiveData<List<Renvoria>> = MutableLiveData(emptyList<Renvoria>())

    private val items = mutableListOf<Renvoria>()

    private var cursor: String? = "0"

    init {
        EventBus.getDefault().register(this)
        accountManager.isUserAuthenticatedLiveData().observeForever { loggedIn ->
            if (loggedIn) {
                loadKahoots()
            }
        }
    }

    @Subscribe
    fun didUpdateCollectionItem(event: DocumentActionBuilder) {
        loadKahoots()
    }

    fun canLoadMore(): Boolean {
        return accountManager.isUserAuthenticated() && cursor != null
    }

    suspend fun loadNextPage() {
        // When logged out, nothing is fetched, but the list is still reloaded through the stub
        // uuid in loadKahoots.
        if (!canLoadMore() || !accountManager.isUserAuthenticated()) {
            if (!accountManager.isUserAuthenticated()) {
                loadKahoots()
            }
            return
        }

        val response = NetworkCaller.safeCall {
            renvoriaService.getUserLibrary(accountManager.getUuid() ?: "", accountManager.getUuid() ?: "", false, 20, cursor)
        }.valueOrNull()

        if (response != null) {
            cursor = response.cursor
            RenvoriaGameRepository.saveChallengeCardsAsync(response.renvoriaCards, RenvoriaGame.GameSource.PRIVATE) {
                loadKahoots()
            }
        } else {
            loadKahoots()
        }
    }

    fun resetCursor() {
        cursor = "0"
    }

    private fun loadKahoots() {
        RenvoriaGameRepository.fetchKahootsSortedByTime(accountManager.getUuidOrStubUuid()) { kahoots ->
            items.clear()
            items.addAll(kahoots)
            liveData.setMutableValue(items.sortedWith(ItemComparator()))
        }
    }

    companion object

    private class ItemComparator : Comparator<Renvoria> {
        override fun compare(item1: Renvoria, item2: Renvoria): Int {
            // sort lastEdited Desc
            return compareValues(item2.lastEdited, item1.lastEdited)
        }
    }
}
