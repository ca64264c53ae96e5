/*
 * Applies a skin theme or a night mode from incoming access, path and mode values. Emissions
 * without skin access are dropped, and unchanged pairs are skipped. collectLatest cancels an
 * unfinished apply when a newer pair arrives.
 */
package no.ixbevan.renvoria.android.feature.skins

import app.android.setNightMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun SkinsRepository.skinsFlowLauncher(flow: Flow<Triple<Boolean, String?, Int?>>) {
    flow.mapNotNull { (skinsAccess, skinsFirestorePath, nightMode) ->
        if (skinsAccess) Pair(skinsFirestorePath, nightMode) else null
    }
        .distinctUntilChanged()
        .collectLatest { (skinsFirestorePath, nightMode) ->
            if (skinsFirestorePath != null) {
                applySkinTheme(skinsFirestorePath)
            } else {
                // This branch runs only without a skin path, so nightMode must be non-null here.
                setNightMode(nightMode!!)
            }
        }
}
