/*
 * Handles the reply to a favourite-removal request, dropping the id from pending removals either
 * way. On failure the id goes back into pending favourites and is persisted under the
 * pending-removal key; a response with a body clears that key and refreshes favourites.
 */
package no.ixbevan.renvoria.android.data

import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel

class FavoriteRemovalCallback(private val repository: RenvoriaCollection, private val renvoriaId: String) : retrofit2.Callback<RenvoriaDocumentModel> {

    override fun onFailure(call: retrofit2.Call<RenvoriaDocumentModel>, t: Throwable) {
        repository.pendingFavouriteRemovals.remove(renvoriaId)
        repository.pendingFavourites.add(renvoriaId)
        repository.persistPendingValue("PendingFavoriteRemovals", renvoriaId)
    }

    override fun onResponse(call: retrofit2.Call<RenvoriaDocumentModel>, response: retrofit2.Response<RenvoriaDocumentModel>) {
        repository.pendingFavouriteRemovals.remove(renvoriaId)
        repository.pendingFavourites.remove(renvoriaId)
        // A response without a body still clears both in-memory sets but leaves the persisted
        // entry.
        if (response.body() != null) {
            repository.removePersistedValue("PendingFavoriteRemovals", renvoriaId)
            repository.refreshFavourites()
        }
    }

}
