package app.network

import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The list of names is sent as the repeated query parameter names, one per asset.
 */
interface SkinApi {
    @GET("details")
    @Headers("CALL: getSkinsDetails")
    suspend fun getSkinsDetails(@Query("names") assetNames: List<String>): List<SkinDataModel>

    /**
     * Every skin the service offers, read from the service root.
     */
    @GET(".")
    @Headers("CALL: getSkins")
    suspend fun getSkins(): List<SkinDataModel>
}
