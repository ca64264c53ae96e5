/*
 * Pairs a DorlaNoRenvoriaCollection with a list of Renvoria items, so they can be shown together
 * as one card.
 */
package no.ixbevan.renvoria.android.brandpage

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria

@Keep
data class RenvoriaCardCollection(val collection: DorlaNoRenvoriaCollection, val kahoots: List<Renvoria>)
