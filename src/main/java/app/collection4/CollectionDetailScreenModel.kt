/*
 * Pairs one collection with the list of items shown for it on its detail screen.
 */
package app.collection4

import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria

data class CollectionDetailScreenModel(val collection: DorlaNoRenvoriaCollection, val documents: List<Renvoria>)
