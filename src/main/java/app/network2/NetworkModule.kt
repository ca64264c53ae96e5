/*
 * Builds the app's HTTP clients and Retrofit service proxies for dependency injection, and turns
 * image records into CDN, file or media URLs. Each service provider starts from newClientBuilder,
 * adds the interceptors and authenticator its backend needs, and hands the builder to
 * createRetrofit, which builds one OkHttpClient and one Retrofit instance for that service alone.
 * A few providers build account and billing objects from services made here: AccountStatusUpdater
 * takes UserService and RenvoriaApi, SubscriptionRepository takes AccountStatusUpdater, and
 * BillingManagerFactory takes SubscriptionRepository and SubscriptionApi. The companion object
 * holds the image helpers. They share one display-based width, computed on first use, and read the
 * CDN base from the current environment on every call.
 */
package app.network2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.audio.AudioService
import app.course.CourseService
import app.syvavel.OrganisationInviteApi
import app.giphy.GiphyService
import app.logging.ResponseType
import app.network.ActivityFeedApi
import app.network.ZendaRioApi
import app.network.CourseApi
import app.network.CourseSearchService
import app.network.CommentApi
import app.network.CreatorSearchApi
import app.network.DiscoverApi
import app.network.DiscoverPageApi
import app.network.DynamicUrlApi
import app.network.FamilyApi
import app.network.TeltaLinApi
import app.network.FontApi
import app.network.GameCharacterApi
import app.network.ElveNixApi
import app.network.GroupApi
import app.network.GroupPostApi
import app.network.RenvoriaChannelApi
import app.network.RenvoriaEnrichApi
import app.network.RenvoriaListApi
import app.network.MathMiniGameApi
import app.network.PinApi
import app.network.SkinApi
import app.network.StudentPassApi
import app.network.TrainingApi
import app.network.UserService
import app.network.UserService2
import app.network.VerifiedCollectionApi
import app.network.BellaLorApi
import service.ConfigService
import app.network.WeeklyKahootsApi
import app.network.retrofit.EnumStringConverterFactory
import app.purchase.InventoryRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import readaloud.cache.ReadAloudService
import app.readaloud2.MediaType
import app.ui.DeviceUtils
import app.video.RenvoriaVideoApi
import app.video.VimeoApi
import auth.AccountAuthenticator
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenService
import no.ixbevan.renvoria.android.account.profiledata.data.ProfileDataSource
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AvatarType
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.data.ImageContent
import no.ixbevan.renvoria.android.data.ImageStore
import no.ixbevan.renvoria.android.data.entities.MediaOption
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import splitter.SplitInterceptor

@Module
class NetworkModule {

    /**
     * Every client caps the whole call at one minute, or at the per-read and per-write timeout
     * when that is longer, so raising it past 60 seconds also lets the whole call run that long.
     */
    private fun newClientBuilder(timeoutSeconds: Long = 30): OkHttpClient.Builder {
        // Each call returns a fresh builder, so what one provider adds never reaches another
        // service's client. With the default of 30, reads and writes time out after 30 seconds and
        // the whole call after maxOf(60, 30) = 60 seconds.
        return OkHttpClient.Builder()
            .callTimeout(maxOf(60L, timeoutSeconds), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
    }

    /**
     * Every provider calls this once, so each service owns a separate OkHttpClient with its own
     * connection pool and dispatcher, even where two services share a base URL. Retrofit rejects a
     * base URL whose path does not end in "/", which is why every base URL with a path passed here
     * ends in one.
     */
    private fun <T : Any> createRetrofit(
        serviceClass: KClass<T>,
        apiUrl: String,
        clientBuilder: OkHttpClient.Builder,
        gson: Gson? = null,
        converterFactories: List<Converter.Factory> = emptyList(),
        responseType: ResponseType = ResponseType.BODY,
    ): T {
        // Retrofit asks converter factories in the order they were added, and the Gson factory
        // accepts every request and response body type. Factories in converterFactories therefore
        // never see JSON bodies, but they still serve string conversion of parameters such as
        // @Query and @Path, which the Gson factory does not provide.
        val serviceBuilder = Retrofit.Builder().apply {
            // With a null gson no JSON converter is added, so only Retrofit's built-in converters
            // apply and bodies are not parsed as JSON.
            gson?.let { addConverterFactory(GsonConverterFactory.create(it)) }
            converterFactories.forEach { addConverterFactory(it) }
        }
        // Callbacks come back on the main thread, as Retrofit's Android platform hands them back; Retrofit finds that
        // platform by the Dalvik VM's name, which a JVM (Robolectric's) does not carry.
        return serviceBuilder
            .baseUrl(apiUrl)
            .client(clientBuilder.build())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(serviceClass.java)
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so AuthInterceptor sees
     * each request before HeaderInterceptor, and HeaderInterceptor sees the response first on the
     * way back. OkHttp consults TokenAuthenticator only when a response asks for authentication,
     * such as a 401. Most providers below repeat this chain.
     */
    @Provides
    @Singleton
    fun createGameRewardApi(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): GameCharacterApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = GameCharacterApi::class,
            apiUrl = "https://apis.quizplatform.example/game-reward-service/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Builds the same client chain with the same base URL as createGameRewardApi, but as a
     * separate client and Retrofit instance, so the GameCharacterApi and ElveNixApi proxies share
     * no connections.
     */
    @Provides
    @Singleton
    fun createGameRewardService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ElveNixApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            ElveNixApi::class,
            apiUrl = "https://apis.quizplatform.example/game-reward-service/",
            clientBuilder = clientBuilder,
            gson = gson,
        )
    }

    /**
     * Has no app interceptors or authenticator, so requests to this public service never pass
     * through AuthInterceptor or HeaderInterceptor, and a 401 is not retried.
     */
    @Provides
    @Singleton
    fun createGiphyService(gson: Gson): GiphyService {
        val clientBuilder = newClientBuilder()

        return createRetrofit(
            serviceClass = GiphyService::class,
            apiUrl = "https://api.giphy.com/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full auth, header and authenticator chain. Many providers below share this base
     * URL, and each still builds its own client.
     */
    @Provides
    @Singleton
    fun createCreatorService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): GroupApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = GroupApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Parameters are listed in a different order from most providers, but Dagger injects by type.
     * Only the builder calls fix the chain order: AuthInterceptor first, then HeaderInterceptor.
     * The SubscriptionApi made here is also injected into createBillingManagerFactory.
     */
    @Provides
    @Singleton
    fun createInAppPurchaseService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        gson: Gson,
    ): SubscriptionApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = SubscriptionApi::class,
            apiUrl = "https://apis.quizplatform.example/iap/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The base URL stops at the host root, so every endpoint path in CommentApi carries the whole
     * path after the host.
     */
    @Provides
    @Singleton
    fun createRenvoriaApiService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): CommentApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = CommentApi::class,
            apiUrl = "https://apis.quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * SplitInterceptor is added last, so it receives each request only after AuthInterceptor and
     * HeaderInterceptor have passed it on, and it sees each response before they do. Moving it
     * earlier would change which version of the request it handles. It is the singleton built by
     * createVerifyPinInterceptor.
     */
    @Provides
    @Singleton
    fun createPinVerifyService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        verifyPinInterceptor: SplitInterceptor,
        gson: Gson
    ): PinApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)
            .addInterceptor(verifyPinInterceptor)

        return createRetrofit(
            serviceClass = PinApi::class,
            apiUrl = "https://quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * AudioService shares its base URL with RenvoriaVideoApi from createVideoService, yet the two
     * run on separate clients with identical chains.
     */
    @Provides
    @Singleton
    fun createAvService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        gson: Gson
    ): AudioService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = AudioService::class,
            apiUrl = "https://apis.quizplatform.example/av/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the same chain and shared base URL as GroupApi, on its own client.
     */
    @Provides
    @Singleton
    fun createCreatorDraftService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): RenvoriaChannelApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = RenvoriaChannelApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the same chain and shared base URL as GroupApi, on its own client.
     */
    @Provides
    @Singleton
    fun createCreatorLibraryService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): VerifiedCollectionApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = VerifiedCollectionApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * HeaderInterceptorWithoutDomain is a separate singleton from HeaderInterceptor. In this
     * module only createWordpressService takes it.
     */
    @Provides
    @Singleton
    fun createHeaderInterceptor(): HeaderInterceptorWithoutDomain = HeaderInterceptorWithoutDomain()

    /**
     * No authenticator is set, and OkHttp's default authenticator gives up rather than retrying,
     * so a 401 reaches the caller as it came. The header step uses the WithoutDomain variant
     * instead of the shared HeaderInterceptor.
     */
    @Provides
    @Singleton
    fun createWordpressService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptorWithoutDomain,
        gson: Gson
    ): MarkerApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
        return createRetrofit(
            serviceClass = MarkerApi::class,
            apiUrl = "https://quizplatform-web.example/wp-json/api/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Only HeaderInterceptor is added, so calls through RenvoriaEnrichApi skip AuthInterceptor and
     * never get a token retry. Other proxies on the same base URL do both.
     */
    @Provides
    @Singleton
    fun createCreatorSessionService(
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): RenvoriaEnrichApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = RenvoriaEnrichApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Nearly every client in this module takes this one instance, so any state it keeps applies
     * across all of those services at once.
     */
    @Provides
    @Singleton
    fun createHostInterceptor(): HeaderInterceptor = HeaderInterceptor()

    /**
     * RenvoriaApi is also injected into createAccountStatusUpdater. Its interceptor chain
     * therefore applies to those account-status calls as well.
     */
    @Provides
    @Singleton
    fun createRenvoriaRestService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): RenvoriaApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = RenvoriaApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * One instance wraps the AccountAuthenticator, so every client that calls authenticator()
     * reaches the same AccountAuthenticator when a response asks for authentication.
     */
    @Provides
    @Singleton
    fun createServiceAuthenticator(
        authenticationManager: AccountAuthenticator,
    ): TokenAuthenticator = TokenAuthenticator(authenticationManager)

    /**
     * One instance is built around the AccountManager, and every client that adds it shares that
     * instance.
     */
    @Provides
    @Singleton
    fun createServiceInterceptor(
        accountManager: AccountManager,
    ): AuthInterceptor = AuthInterceptor(accountManager)

    /**
     * Shares its base URL with AudioService from createAvService, on its own client with the same
     * chain.
     */
    @Provides
    @Singleton
    fun createVideoService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        gson: Gson
    ): RenvoriaVideoApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = RenvoriaVideoApi::class,
            apiUrl = "https://apis.quizplatform.example/av/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Only HeaderInterceptor is added, with no AuthInterceptor or authenticator. UserService, on
     * the same base URL, gets the full chain.
     */
    @Provides
    @Singleton
    fun createPostsHostService(
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): AccountApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = AccountApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The base URL ends in a versioned path. Endpoint paths in MathMiniGameApi must be relative,
     * with no leading "/", to stay under that path, because Retrofit resolves a leading "/"
     * against the host root.
     */
    @Provides
    @Singleton
    fun createRenleNiaService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): MathMiniGameApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = MathMiniGameApi::class,
            apiUrl = "https://apis.quizplatform.example/gameplay-services/renlenia/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Has AuthInterceptor but no authenticator, so a 401 is not retried. FontApi in
     * createMediaLinkService uses the same base URL and the same chain.
     */
    @Provides
    @Singleton
    fun createMediaService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): MediaApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = MediaApi::class,
            apiUrl = "https://apis.quizplatform.example/media-api/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Only HeaderInterceptor is added. The base URL is the same host root CommentApi uses, but
     * without auth processing or token retry.
     */
    @Provides
    @Singleton
    fun createBaseApiService(
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): RatingState {
        val clientBuilder = newClientBuilder()
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = RatingState::class,
            apiUrl = "https://apis.quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain against its own versioned notification path.
     */
    @Provides
    @Singleton
    fun createNotificationService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): NotificationCenterService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)
        return createRetrofit(
            serviceClass = NotificationCenterService::class,
            apiUrl = "https://apis.quizplatform.example/notification-service/api/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createCreatorCoreService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): CourseApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = CourseApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The base URL ends in a posts/ segment, so relative endpoint paths resolve beneath it. No
     * authenticator is set, so a 401 is not retried.
     */
    @Provides
    @Singleton
    fun createPostsService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): GroupPostApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = GroupPostApi::class,
            apiUrl = "https://create.quizplatform.example/rest/posts/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Takes no dependencies. One shared ProfileDataSource serves the whole component.
     */
    @Provides
    @Singleton
    fun createProfileDataSource(): ProfileDataSource = ProfileDataSource()

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createCreatorSettingsService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): RenvoriaListApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = RenvoriaListApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain against the audio service's versioned base path.
     */
    @Provides
    @Singleton
    fun createAudioService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        gson: Gson
    ): ReadAloudService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = ReadAloudService::class,
            apiUrl = "https://apis.quizplatform.example/audio-service/api/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * In this module only createPinVerifyService takes this interceptor.
     */
    @Provides
    @Singleton
    fun createVerifyPinInterceptor(): SplitInterceptor = SplitInterceptor()

    /**
     * Only HeaderInterceptor is added. The base URL already ends at the skins collection, so
     * endpoint paths in SkinApi are relative to it.
     */
    @Provides
    @Singleton
    fun createSkinService(
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): SkinApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = SkinApi::class,
            apiUrl = "https://apis.quizplatform.example/skin-service/api/v1/skins/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createCreatorTemplateService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): StudentPassApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = StudentPassApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The return type is inferred as SubscriptionRepository. It needs the AccountStatusUpdater
     * from createAccountStatusUpdater, so Dagger must build UserService and RenvoriaApi before
     * this repository exists.
     */
    @Provides
    @Singleton
    fun createSubscriptionRepository(
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        accountStatusUpdater: AccountStatusUpdater,
        gson: Gson,
        applicationContext: Context,
    ) =
        SubscriptionRepository(accountManager, authenticationManager, accountStatusUpdater, gson, applicationContext)


    /**
     * This is the only client here with an HTTP disk cache, kept under a "http-cache" folder in
     * the app cache directory. It reads RenvoriaApplication.appContext directly, so that context
     * must be set before Dagger first asks for ContentRepository.
     */
    @Provides
    @Singleton
    fun createCachedCreatorService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ContentRepository {
        // The cache is capped at HTTP_CACHE_SIZE_10M bytes, and OkHttp evicts entries beyond that.
        // CacheControlInterceptor is a network interceptor, so OkHttp runs it only for requests
        // that reach the network, never for responses served from the cache. It is given 6 with
        // cacheTimeUnit (HOURS). OfflineCacheInterceptor is added after AuthInterceptor and
        // HeaderInterceptor, so it receives the request they pass on.
        val clientBuilder = newClientBuilder()
            .cache(Cache(File(RenvoriaApplication.appContext.cacheDir, "http-cache"), HTTP_CACHE_SIZE_10M))
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .addNetworkInterceptor(CacheControlInterceptor(6, cacheTimeUnit))
            .addInterceptor(OfflineCacheInterceptor())
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = ContentRepository::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * EnumStringConverterFactory comes after Gson in createRetrofit. It therefore governs how
     * parameters are turned into strings, while Gson still handles every JSON body.
     */
    @Provides
    @Singleton
    fun createCreatorMediaService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): TrainingApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = TrainingApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson,
            converterFactories = listOf(EnumStringConverterFactory())
        )
    }

    /**
     * Uses the full chain against the family service's versioned base path.
     */
    @Provides
    @Singleton
    fun createFamilyService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): FamilyApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = FamilyApi::class,
            apiUrl = "https://apis.quizplatform.example/family-service/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The return type is inferred as AccountStatusUpdater. Its UserService and RenvoriaApi come
     * from this module, so their auth and header chains apply to its calls. The CoroutineScope and
     * Analytics are supplied from outside this module.
     */
    @Provides
    @Singleton
    fun createAccountStatusUpdater(
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        userService: UserService,
        renvoriaService: RenvoriaApi,
        analytics: Analytics,
        coroutineScope: CoroutineScope
    ) = AccountStatusUpdater(
        accountManager = accountManager,
        authenticationManager = authenticationManager,
        userService = userService,
        renvoriaService = renvoriaService,
        analytics = analytics,
        coroutineScope = coroutineScope
    )

    /**
     * Uses the full chain. UserService2 below gets an identical chain and base URL but a separate
     * client.
     */
    @Provides
    @Singleton
    fun createUserService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        gson: Gson
    ): UserService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = UserService::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Identical to createUserService apart from the interface, and built as its own client and
     * Retrofit instance.
     */
    @Provides
    @Singleton
    fun createUserService2(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        gson: Gson
    ): UserService2 {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = UserService2::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The base URL stops at the host root, so ActivityFeedApi's endpoint paths carry the whole
     * path.
     */
    @Provides
    @Singleton
    fun createProfileService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ActivityFeedApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = ActivityFeedApi::class,
            apiUrl = "https://apis.quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createCreatorSearchService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): CreatorSearchApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = CreatorSearchApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * This is the only provider that passes a timeout to newClientBuilder. Every other service
     * keeps the 30-second read and write default and the 60-second call limit.
     */
    @Provides
    @Singleton
    fun createZendaRioService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ZendaRioApi {
        // 300 seconds per read or write, and newClientBuilder raises the call timeout to match,
        // so the whole call may also run for 300 seconds.
        val clientBuilder = newClientBuilder(300)
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = ZendaRioApi::class,
            apiUrl = "https://apis.quizplatform.example/ai-assisted-creator/ai/",
            clientBuilder = clientBuilder,
            gson = gson,
            responseType = ResponseType.HEADERS
        )
    }

    /**
     * Has no app interceptors or authenticator. It only gets the default timeouts and the Gson
     * converter.
     */
    @Provides
    @Singleton
    fun createVimeoService(gson: Gson): VimeoApi {
        val clientBuilder = newClientBuilder()

        return createRetrofit(
            serviceClass = VimeoApi::class,
            apiUrl = "https://vimeo.com/api/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * The return type is inferred. SubscriptionRepository and SubscriptionApi come from this
     * module, while InventoryRepository and the account objects are injected from elsewhere in the
     * component.
     */
    @Provides
    @Singleton
    fun createBillingManagerFactory(
        subscriptionRepository: SubscriptionRepository,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        inAppPurchaseService: SubscriptionApi,
        gson: Gson,
        contentPurchaseRepository: InventoryRepository
    ) = BillingManagerFactory(
        subscriptionRepository = subscriptionRepository,
        accountManager = accountManager,
        authenticationManager = authenticationManager,
        inAppPurchaseService = inAppPurchaseService,
        gson = gson,
        contentPurchaseRepository = contentPurchaseRepository
    )

    /**
     * Uses the full chain at the host root. ConfigService below shares that base URL but has no
     * authenticator.
     */
    @Provides
    @Singleton
    fun createAppConfigService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): BellaLorApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = BellaLorApi::class,
            apiUrl = "https://apis.quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Has no authenticator, so a 401 from the config endpoint reaches the caller without a token
     * retry.
     */
    @Provides
    @Singleton
    fun createConfigService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ConfigService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = ConfigService::class,
            apiUrl = "https://apis.quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Has no app interceptors or authenticator and points at an external host, so none of the
     * app's headers or auth processing apply.
     */
    @Provides
    @Singleton
    fun createSolterexService(gson: Gson): SolterexService {
        val clientBuilder = newClientBuilder()

        return createRetrofit(
            serviceClass = SolterexService::class,
            apiUrl = "https://solterex.api.snapchat.com/direct/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Has AuthInterceptor but no authenticator, so a 401 is not retried.
     */
    @Provides
    @Singleton
    fun createWeeklyKahootsService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): WeeklyKahootsApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = WeeklyKahootsApi::class,
            apiUrl = "https://apis.quizplatform.example/weekly-quizzes-service/api/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createFeedbackService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): CourseService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = CourseService::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Only HeaderInterceptor is added. The base path differs from the shared REST path on the same
     * host.
     */
    @Provides
    @Singleton
    fun createKmService(
        hostInterceptor: HeaderInterceptor,
        gson: Gson,
    ): KmApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(hostInterceptor)
        return createRetrofit(
            serviceClass = KmApi::class,
            apiUrl = "https://create.quizplatform.example/km/",
            clientBuilder = clientBuilder,
            gson = gson,
        )
    }

    /**
     * The base URL stops at the host root, so CourseSearchService's endpoint paths carry the whole
     * path.
     */
    @Provides
    @Singleton
    fun createEventService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): CourseSearchService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)
        return createRetrofit(
            serviceClass = CourseSearchService::class,
            apiUrl = "https://apis.quizplatform.example/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createCreatorDataService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): DiscoverApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = DiscoverApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain against the discovery page service path.
     */
    @Provides
    @Singleton
    fun createDiscoveryService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): DiscoverPageApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = DiscoverPageApi::class,
            apiUrl = "https://apis.quizplatform.example/discovery-page-service/api/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createAssetService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): OrganisationInviteApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = OrganisationInviteApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Only HeaderInterceptor is added, so token exchange calls skip AuthInterceptor and a 401 is
     * not turned into an authenticator retry.
     */
    @Provides
    @Singleton
    fun createExchangeTokenService(
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ExchangeTokenService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = ExchangeTokenService::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Uses the full chain on the shared base URL.
     */
    @Provides
    @Singleton
    fun createCreatorCatalogService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): TeltaLinApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = TeltaLinApi::class,
            apiUrl = "https://create.quizplatform.example/rest/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Retrofit requires some base URL, and this one has no path, so it passes the trailing-slash
     * check. With gson null, only Retrofit's built-in converters apply. No interceptors or
     * authenticator are added.
     */
    @Provides
    @Singleton
    fun createLocalService(): DynamicUrlApi {
        val clientBuilder = newClientBuilder()

        return createRetrofit(
            serviceClass = DynamicUrlApi::class,
            apiUrl = "http://localhost",
            clientBuilder = clientBuilder,
            gson = null
        )
    }

    /**
     * Targets version 2 of the follow service. createFollowService below targets version 1 with
     * the same chain, on a separate client.
     */
    @Provides
    @Singleton
    fun createFollowServiceV2(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): ChannelFollowService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = ChannelFollowService::class,
            apiUrl = "https://apis.quizplatform.example/follow-service/api/v2/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Targets version 1 of the follow service, alongside the version 2 client above.
     */
    @Provides
    @Singleton
    fun createFollowService(
        serviceInterceptor: AuthInterceptor,
        serviceAuthenticator: TokenAuthenticator,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): FollowingService {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)
            .authenticator(serviceAuthenticator)

        return createRetrofit(
            serviceClass = FollowingService::class,
            apiUrl = "https://apis.quizplatform.example/follow-service/api/v1/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    /**
     * Shares MediaApi's base URL and chain but runs its own client. With no authenticator, a 401
     * is not retried.
     */
    @Provides
    @Singleton
    fun createMediaLinkService(
        serviceInterceptor: AuthInterceptor,
        hostInterceptor: HeaderInterceptor,
        gson: Gson
    ): FontApi {
        val clientBuilder = newClientBuilder()
            .addInterceptor(serviceInterceptor)
            .addInterceptor(hostInterceptor)

        return createRetrofit(
            serviceClass = FontApi::class,
            apiUrl = "https://apis.quizplatform.example/media-api/",
            clientBuilder = clientBuilder,
            gson = gson
        )
    }

    companion object ImageUrlBuilder {
        /**
         * Kotlin's default lazy is synchronized, so computeImageSize runs once even under
         * concurrent first access. The result then stays fixed for the process, even if the
         * display changes later.
         */
        private val imageSizeLazy = lazy { computeImageSize() }
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes, used as the disk cap of the cache in
         * createCachedCreatorService.
         */
        private const val HTTP_CACHE_SIZE_10M = 10L * 1024 * 1024

        /**
         * Delegates with width 0 and includeBackground true. buildImageUrl then falls back to
         * maxImageSize, and background and media-type checks always run.
         */
        @JvmStatic
        fun getMediaUrl(mediaContainer: ImageContent): String? = buildMediaImageUrl(mediaContainer)

        /**
         * A positive width overrides maxImageSize. A width of 0 or less behaves like getMediaUrl.
         */
        @JvmStatic
        fun getMediaUrlWithWidth(mediaContainer: ImageContent, width: Int) = buildMediaImageUrl(mediaContainer, width = width)

        /**
         * Only the 1440 tier gets 720. A device whose maxImageSize is 720 or 360 gets 360.
         */
        @JvmStatic
        fun defaultImageWidth(): Int = if (maxImageSize == 1440) 720 else 360

        /**
         * Paired with the count 6 given to CacheControlInterceptor in createCachedCreatorService.
         */
        private val cacheTimeUnit = TimeUnit.HOURS

        /**
         * Uses the shorter screen side in pixels, so the tier is the same in portrait and
         * landscape.
         */
        private fun computeImageSize(): Int {
            val displayMetrics = RenvoriaApplication.appContext.resources.displayMetrics
            val scale = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)

            // A short side of 1080 gives 720, 360 gives 360, and 1200 or more gives 1440. An ARC
            // device always gets 1440, whatever its size.
            return if (scale < 1200 && !RenvoriaApplication.isArcDevice) {
                if (scale < 400) 360 else 720
            } else {
                1440
            }
        }

        /**
         * Reduces the screen to its lowest-terms ratio with the short side first, so the crop is
         * always portrait-shaped. It appends with "&" because buildImageUrl only passes it URLs
         * from getImageUrlWithWidth, which already carry a query.
         */
        private fun addCropSuffix(url: String): String {
            val displayMetrics = RenvoriaApplication.appContext.resources.displayMetrics
            val scale = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
            val prescale = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
            // For a 1080 × 2340 screen the divisor is 180, so width is 6, height is 13 and the
            // suffix is "&crop=6:13".
            val factor = greatestCommonDivisor(scale, prescale)
            val width = scale / factor
            val height = prescale / factor

            return "$url&crop=$width:$height"
        }

        /**
         * Adds no width parameter, unlike getImageUrlWithWidth. The host comes from
         * imageCdnBaseUrl at call time.
         */
        fun getImageUrl(imageId: String): String = "$imageCdnBaseUrl$imageId?auto=webp"

        /**
         * A local filename from the editor wins first. Width 0 means maxImageSize. Smart crop
         * applies only to unwatermarked images and only when no explicit crop target is set.
         */
        fun getEditorImageUrl(imageEditorModel: ImageEditorData): String? {
            return buildImageUrl(
                imageId = imageEditorModel.getImageId(),
                imageFilename = imageEditorModel.getImageFilename(),
                modelImageUrl = imageEditorModel.getImage(),
                mediaUrl = null,
                cropOriginX = imageEditorModel.getCropOriginX(),
                cropOriginY = imageEditorModel.getCropOriginY(),
                cropTargetX = imageEditorModel.getCropTargetX(),
                cropTargetY = imageEditorModel.getCropTargetY(),
                useSmartCrop = !imageEditorModel.isWatermarked(),
                width = 0,
                imageType = AvatarType.IMAGEID.value,
            )
        }

        /**
         * With the default width on a 720-tier device, the result is the CDN base, then the id,
         * then "?width=720&auto=webp".
         */
        fun getImageUrlWithWidth(imageId: String?, width: Int = maxImageSize): String = "$imageCdnBaseUrl$imageId?width=$width&auto=webp"

        /**
         * Passes no filename, so a local file is never used. Smart crop is off, so without an
         * explicit crop target the CDN URL carries no crop at all.
         */
        fun getMetadataImageUrl(metadataModel: RenvoriaImageMetadataModel, width: Int): String? {
            return buildImageUrl(
                imageId = metadataModel.id,
                imageFilename = null,
                modelImageUrl = metadataModel.url,
                mediaUrl = null,
                cropOriginX = metadataModel.getCropOriginX(),
                cropOriginY = metadataModel.getCropOriginY(),
                cropTargetX = metadataModel.getCropTargetX(),
                cropTargetY = metadataModel.getCropTargetY(),
                useSmartCrop = false,
                width = width,
                imageType = metadataModel.type,
            )
        }

        /**
         * Same as getMetadataImageUrl except that the caller decides whether smart crop applies
         * when no explicit crop target is set.
         */
        fun getMetadataImageUrlWithCrop(metadataModel: RenvoriaImageMetadataModel, width: Int, useSmartCrop: Boolean): String? {
            return buildImageUrl(
                imageId = metadataModel.id,
                imageFilename = null,
                modelImageUrl = metadataModel.url,
                mediaUrl = null,
                cropOriginX = metadataModel.getCropOriginX(),
                cropOriginY = metadataModel.getCropOriginY(),
                cropTargetX = metadataModel.getCropTargetX(),
                cropTargetY = metadataModel.getCropTargetY(),
                useSmartCrop = useSmartCrop,
                width = width,
                imageType = metadataModel.type,
            )
        }

        /**
         * Background and media-type checks run only when includeBackground is true or the
         * container is a MediaOption. Otherwise no media URL is passed and no default ratio is
         * used.
         */
        fun buildMediaImageUrl(
            mediaContainer: ImageContent,
            width: Int = 0,
            includeBackground: Boolean = true,
        ): String? {
            // A MediaOption always gets the background and media-type checks, even when the caller
            // passes includeBackground false.
            val isMediaOption = mediaContainer is MediaOption
            val hasBackground = if (includeBackground || isMediaOption) mediaContainer.hasBackgroundImage() else false
            val isUnsplashType = if (includeBackground || isMediaOption) mediaContainer.hasMediaType(MediaType.UNSPLASH) else false
            // The screen-ratio crop is requested only for images with a background on devices
            // where DeviceUtils.supportsCropRatio is false. buildImageUrl still prefers an
            // explicit crop or smart crop over it.
            val useDefaultRatio = hasBackground && !DeviceUtils.supportsCropRatio(RenvoriaApplication.appContext)

            // The media URL is passed only for media of type UNSPLASH. buildImageUrl uses it only
            // when the image id is not 36 characters long.
            return buildImageUrl(
                imageId = mediaContainer.imageId,
                imageFilename = mediaContainer.imageFilename,
                modelImageUrl = mediaContainer.modelImageUrl,
                mediaUrl = if (isUnsplashType) mediaContainer.getMediaUrl(MediaType.UNSPLASH) else null,
                cropOriginX = mediaContainer.cropOriginX,
                cropOriginY = mediaContainer.cropOriginY,
                cropTargetX = mediaContainer.cropTargetX,
                cropTargetY = mediaContainer.cropTargetY,
                useSmartCrop = mediaContainer.useSmartCrop,
                width = width,
                imageType = mediaContainer.imageType,
                useDefaultRatio = useDefaultRatio,
            )
        }

        /**
         * The getter runs on every access, so switching environments changes the next URL built.
         * EXPERIMENTAL gets its own host, STAGE and CUSTOM share one, and every other value uses
         * the production host.
         */
        val imageCdnBaseUrl: String
            get() = when (UserPreferences.getEnvironment()) {
                RenvoriaEnvironment.EXPERIMENTAL -> "https://images-cdn.quizplatform-experimental.example/"
                RenvoriaEnvironment.STAGE, RenvoriaEnvironment.CUSTOM -> "https://images-cdn.quizplatform-stage.example/"
                else -> "https://images-cdn.quizplatform.example/"
            }

        /**
         * Unlike imageCdnBaseUrl, this value is computed once and then reused.
         */
        val maxImageSize: Int
            get() = imageSizeLazy.value

        /**
         * Euclid's algorithm by recursion: gcd(1080, 2340) becomes gcd(2340, 1080), then gcd(1080,
         * 180), then gcd(180, 0), which returns 180.
         */
        private fun greatestCommonDivisor(a: Int, b: Int): Int = if (b != 0) greatestCommonDivisor(b, a % b) else a

        /**
         * Decision order matters: a non-empty local filename always wins, then a Solterex-type
         * image returns its model URL untouched, then a 36-character image id goes to the CDN,
         * then a media URL, and only then the model URL. Reordering these would change which
         * source an image with several fields set resolves to.
         */
        private fun buildImageUrl(
            imageId: String?,
            imageFilename: String?,
            modelImageUrl: String?,
            mediaUrl: String?,
            cropOriginX: Int,
            cropOriginY: Int,
            cropTargetX: Int,
            cropTargetY: Int,
            useSmartCrop: Boolean,
            width: Int,
            imageType: String?,
            useDefaultRatio: Boolean = false,
        ): String? {
            // An empty filename counts as absent and falls through. A file URI is returned with no
            // width or crop.
            if (imageFilename != null && imageFilename.isNotEmpty()) {
                return ImageStore.getFileUri(imageFilename)
            }
            // equals on a null imageType returns false, so an untyped image goes on to the id and
            // URL checks.
            if (AvatarType.SOLTEREX.value.equals(imageType)) {
                return modelImageUrl
            }
            // Width 0 on a device with a 1080-pixel short side resolves to 720, while width 500
            // stays 500.
            val imageSize = if (width > 0) width else maxImageSize
            return when {
                // Only ids exactly 36 characters long take the CDN path. Any other id falls to
                // mediaUrl or, failing that, to modelImageUrl.
                imageId != null && imageId.length == 36 -> {
                    var url = getImageUrlWithWidth(imageId, imageSize)
                    // An explicit crop needs both targets above zero. Targets 800 and 600 with
                    // origin 10, 20 append "&crop=800,600,x10,y20".
                    if (cropTargetX > 0 && cropTargetY > 0) {
                        url = "$url&crop=$cropTargetX,$cropTargetY,x$cropOriginX,y$cropOriginY"
                    } else if (useSmartCrop) {
                        // Smart crop always asks for a 3:2 area, and only when no explicit crop
                        // target is set.
                        url = "$url&crop=3:2,smart"
                    } else if (useDefaultRatio) {
                        url = addCropSuffix(url)
                    }
                    url
                }
                // The media branch never applies crop values. It only makes sure a width parameter
                // named "w" is present.
                mediaUrl != null -> {
                    val uri = Uri.parse(mediaUrl)
                    val parameter = uri.getQueryParameter("w")
                    // A media URL ending in "?q=80" on the 720 tier becomes "?q=80&w=720". A URL
                    // that already has a non-empty "w" is returned unchanged.
                    if (parameter == null || parameter.isEmpty()) {
                        uri.buildUpon().appendQueryParameter("w", "$imageSize").build().toString()
                    } else {
                        uri.toString()
                    }
                }
                else -> modelImageUrl
            }
        }
    }
}
