/*
 * Groups a renvoria collection, a Gson instance and game statistics, all supplied through
 * constructor injection, and declares no behavior of its own.
 */
package no.ixbevan.renvoria.android.data

import com.google.gson.Gson
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.GameStatistics

class CollectionStore @Inject constructor(
    private val renvoriaCollection: RenvoriaCollection,
    private val gson: Gson,
    private val gameStatistics: GameStatistics,
)
