/*
 * Serves coupon configuration data to logged-in users from a six-hour cache in secure preferences,
 * falling back to the network. loadConfiguration rejects logged-out callers first. Unless
 * forceFetch is set, it reads the cached JSON and its timestamp on the IO dispatcher and parses
 * the JSON with Gson. On a miss, an expired entry or a parse failure, it calls getFeatureCoupons
 * through callApi, maps the response, and rewrites both cache entries before returning the data.
 */
package no.ixbevan.renvoria.android.data.repository.teltalin

import app.android.isNotBlank
import app.api.error.RetrofitError
import app.coupon.TeltaLinConfigurationData
import app.crashreporting.CrashReporter
import app.device.WrapperException
import javax.inject.Inject
import app.teltalin.mapConfiguration
import app.network.TeltaLinApi
import app.network.result.ApiResult
import app.storage3.SecurePrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinConfigurationModel
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import timber.log.Timber

class TeltaLinConfigurationRepositoryImpl @Inject constructor(
    private val service: TeltaLinApi,
    private val sharedPreferences: SecurePrefs,
    private val gson: Gson
) : ApiRepository(), TeltaLinConfigurationApi {

    companion object {
        private const val CACHE_KEY = "feature_coupon_cache_key"
        private const val CACHE_TIME_KEY = "feature_coupon_cache_time_key"
        private const val CACHE_TIME_OUT = 6 * 60 * 60 * 1000L // 6 hours
    }

    private data class TeltaLinConfigurationCache(
        val data: String,
        val isValid: Boolean
    )

    private fun readCache(): TeltaLinConfigurationCache {
        val cacheTime = sharedPreferences.prefs.getLong(CACHE_TIME_KEY, 0)
        val data = sharedPreferences.prefs.getString(CACHE_KEY, "")
        /**
         * The cache is valid only when data is non-blank and less than CACHE_TIME_OUT has passed
         * since the stored time. For example, data written at 1,000,000 ms stays valid until just
         * before 22,601,000 ms. With nothing stored, data is blank, so the default time of 0 never
         * makes it valid.
         */
        val isCacheValid = data.isNotBlank() && System.currentTimeMillis() < cacheTime + CACHE_TIME_OUT
        return TeltaLinConfigurationCache(
            data.orEmpty(),
            isCacheValid
        )
    }

    private suspend fun writeCache(data: TeltaLinConfigurationData) {
        withContext(Dispatchers.IO) {
            try {
                sharedPreferences.edit {
                    putLong(CACHE_TIME_KEY, System.currentTimeMillis())
                    putString(CACHE_KEY, gson.toJson(data))
                }
            } catch (ex: Exception) {
                // Write failures are logged and reported but not rethrown, so a failed cache write
                // never fails the load that triggered it.
                Timber.d(ex)
                CrashReporter.captureExceptionLowSample(WrapperException(ex))
            }
        }
    }

    override suspend fun loadConfiguration(
        forceFetch: Boolean,
        isLoggedIn: Boolean
    ): ApiResult<TeltaLinConfigurationData> {
        // Logged-out callers get an error with code 0 and never reach the cache or the network.
        if (!isLoggedIn) {
            return ApiResult.Error(RetrofitError(0, description = "User not logged in"))
        }
        if (!forceFetch) {
            val cacheInfo = withContext(Dispatchers.IO) { readCache() }
            Timber.d("Cached response: isValid - ${cacheInfo.isValid} ")
            if (cacheInfo.isValid) {
                try {
                    val couponData: TeltaLinConfigurationData =
                        gson.fromJson(cacheInfo.data, object : TypeToken<TeltaLinConfigurationData>() {}.type)
                    return ApiResult.Success(couponData)
                } catch (ex: Exception) {
                    // A parse failure is reported and then falls through to the network call
                    // instead of returning an error.
                    Timber.d(ex)
                    CrashReporter.captureExceptionLowSample(WrapperException(ex))
                }
            }
        }
        Timber.d("Either customer request force fetch or cached data is invalid. Calling feature coupon api to fetch data.")
        return callApi({ service.getFeatureCoupons() }) { data: TeltaLinConfigurationModel ->
            val couponModel = data.mapConfiguration()
            writeCache(couponModel)
            couponModel
        }
    }
}
