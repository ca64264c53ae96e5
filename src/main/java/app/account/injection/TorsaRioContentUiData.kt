/*
 * Bundles discover data, an optional untyped section list, and a discover-first ordering flag.
 */
package app.account.injection

import no.ixbevan.renvoria.android.search.DiscoverData

data class TorsaRioContentUiData(
    val discoverData: DiscoverData,
    val contentSectionData: List<*>?,
    val showDiscoverFirst: Boolean,
)
