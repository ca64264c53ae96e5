package app.network2

import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemeModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemePackModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaThemePayloadModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The cached creator service (NetworkModule.createCachedCreatorService): the quiz themes that
 * ThemeRepository reads, kept in the HTTP cache for some hours.
 */
interface ContentRepository {
    @Headers("CALL: fetchOrgTheme")
    @GET("themes/organisations/{orgId}")
    fun fetchOrgTheme(@Path("orgId") orgId: String): Call<RenvoriaThemePayloadModel>

    @Headers("CALL: fetchPacks")
    @GET("themes/packs")
    fun fetchPacks(): Call<List<RenvoriaThemePackModel>>

    @Headers("CALL: fetchTheme")
    @GET("themes/{themeId}")
    fun fetchTheme(@Path("themeId") themeId: String): Call<RenvoriaThemeModel>
}
