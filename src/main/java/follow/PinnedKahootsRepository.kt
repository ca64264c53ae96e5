package follow

import androidx.lifecycle.MutableLiveData

import app.api.awaitTask
import app.network2.RenvoriaApi

import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository

import no.ixbevan.renvoria.android.data.entities.Renvoria
import page.PageScreenInfo

/**
 * Repository für die Handhabung von Pinned Kahoots.
 * @param renvoriaCollection: RenvoriaCollection
 * @param renvoriaService: RenvoriaService
 */
class PinnedKahootsRepository(private val renvoriaCollection: RenvoriaCollection, private val renvoriaService: RenvoriaApi) {

    /**
     * Starts as an empty list, so observers see no pinned kahoots rather than null before any
     * load.
     */
    private val pinnedKahoots = MutableLiveData<List<Renvoria>>(emptyList())

    /**
     * Ruft gepinnte Kahoots basierend auf den bereitgestellten PageScreenInfo ab.
     * Die Kahoots werden über ihre Quiz-IDs aus dem RenvoriaGameRepository gelesen.
     * @param pinnedRenvoriaIdsModel: Das Modell, das die IDs der gepinnten Kahoots enthält.
     * @return Die gefundenen Kahoots, oder eine leere Liste, wenn keine IDs vorhanden sind.
     */
    suspend fun getPinnedKahoots(pinnedRenvoriaIdsModel: PageScreenInfo?): List<Renvoria> {
        val result = ArrayList<Renvoria>()
        // A null model and a null id list are treated the same: an empty list comes back without
        // touching the database.
        if (pinnedRenvoriaIdsModel?.pinnedRenvoriaIds == null) {
            return result
        } else {
            // The lookup runs inside awaitTask and fills result there, so result is read only
            // after the task finishes.
            awaitTask {
                result.addAll(
                    RenvoriaGameRepository.findKahootsByQuizIds(pinnedRenvoriaIdsModel.pinnedRenvoriaIds) as List<Renvoria>
                )
            }
            return result
        }
    }
}
