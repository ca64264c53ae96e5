package no

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderRenvoriaEntityModel

object GroupsLoader {

    // Stores the folder renvoria first, then reads it back by its uuid.
    private suspend fun queryFolderGroups(model: RenvoriaFolderRenvoriaEntityModel): Renvoria? = suspendCancellableCoroutine {  cont: CancellableContinuation<Renvoria?> ->
        RenvoriaGameRepository.saveFolderKahootsAsync(listOf(model), RenvoriaGame.GameSource.GROUPS) {
            // Runs inside the save callback, so the read sees the renvoria just stored.
            // GroupsListener resumes with the first match or null.
            RenvoriaGameRepository.loadKahootsByIds(listOf(model.renvoria.uuid), GroupsListener(cont), false)
        }
    }

    /**
     * Creating the renvoria from the card runs on Dispatchers.Default. Only the first created Renvoria
     * is returned, or null if none.
     */
    private suspend fun queryCardGroups(model: RenvoriaCardDocumentModel): Renvoria? = withContext(Dispatchers.Default) {
        RenvoriaGameRepository.createKahootsFromCards(listOf(model), RenvoriaGame.GameSource.GROUPS).firstOrNull() as Renvoria?
    }

    suspend fun fetchFolderGroups(model: RenvoriaFolderRenvoriaEntityModel): Renvoria? = queryFolderGroups(model)

    suspend fun fetchCardGroups(model: RenvoriaCardDocumentModel): Renvoria? = queryCardGroups(model)
}
