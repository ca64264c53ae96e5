/*
 * Declares the split tool's config request for Retrofit. getConfig only builds a Call, and nothing
 * is sent until the caller executes or enqueues it.
 */
package service

import no.ixbevan.renvoria.android.restapi.models.ConfigModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The split tool's config call: the flags and split tests for one user, keyed by the values
 * SplitToolManager.fetchConfig sends.
 */
interface ConfigService {
    /**
     * The path is relative to the Retrofit base url. userId is always sent, while Retrofit leaves
     * out any nullable query whose argument is null.
     */
    @GET("api/v1/config")
    fun getConfig(
        @Query("userId") userId: String,
        @Query("primaryUsage") primaryUsage: String?,
        @Query("primaryUsageTypeOrStudentLevelTaught") primaryUsageTypeOrStudentLevelTaught: String?,
        @Query("premiumPlatform") premiumPlatform: String?,
        @Query("userLocation") userLocation: String?,
        @Query("subscriptionType") subscriptionType: String?,
        @Query("premiumProduct") premiumProduct: String?,
        @Query("applicationLanguage") applicationLanguage: String?,
        @Query("userIdp") userIdp: String?,
        @Query("splitToolOriginalUsage") splitToolOriginalUsage: String?,
        @Query("userAge") userAge: Int?,
        @Query("userAgeGateOrgUsage") userAgeGateOrgUsage: String?
    ): Call<ConfigModel?>
}
