package no.ixbevan.renvoria.android.feature.skins

import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.valueOrNull
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel

internal suspend fun SkinsRepository.skinsListLoader(skins: List<String>, key: String) {
    coroutineScope {
        // Skin details are requested in batches of five, in parallel
        val deferredList: List<Deferred<ApiResult<List<SkinDataModel>>>> = skins.chunked(5).map { chunk ->
            async {
                NetworkCaller.safeCall {
                    skinsService.getSkinsDetails(chunk)
                }
            }
        }
        // A failed chunk yields no value; the load then stops and the stored list is kept as it is.
        val chunks = deferredList.awaitAll()
        val result = mutableListOf<SkinDataModel>()
        for (chunk in chunks) {
            result.addAll(chunk.valueOrNull() ?: return@coroutineScope)
        }
        // Serialization runs on the IO dispatcher.
        val skinsChunk = withContext(Dispatchers.IO) {
            gson.toJson(result)
        }
        // The whole combined list replaces whatever was stored under this key.
        val editor = preferences.edit()
        editor.putString(key, skinsChunk)
        editor.apply()
    }
}
