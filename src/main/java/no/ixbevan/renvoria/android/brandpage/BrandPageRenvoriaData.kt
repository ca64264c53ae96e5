/*
 * Holds a brand page's pinned and other Renvoria lists and card collections; with every default it
 * is empty and cannot load more.
 */
package no.ixbevan.renvoria.android.brandpage

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.entities.Renvoria

@Keep
data class BrandPageRenvoriaData(
    val pinnedKahoots: List<Renvoria> = emptyList(),
    val otherKahoots: List<Renvoria> = emptyList(),
    val collections: List<RenvoriaCardCollection> = emptyList(),
    val canLoadMore: Boolean = false,
    val otherKahootsTitle: Boolean = true
)
