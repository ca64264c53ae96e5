/*
 * Builds the app-wide Dagger object graph: one Gson with custom JSON adapters and polymorphic
 * subtype factories, a shared main-thread coroutine scope, and the repositories and managers the
 * rest of the app injects. Most providers are @Singleton, so each such type is built once per
 * component and all its consumers share that instance; this includes shared pieces such as the
 * Gson, the coroutine scope, FolderDataCache and RenvoriaDraftRepository. Dagger calls these
 * methods in dependency order and fills each parameter from another binding. For example,
 * NotificationCenterViewModel needs OnboardingHintManager, which needs RenvoriaCollection, which
 * needs PlayerIdRepository.
 */
package no.ixbevan.renvoria.android.di

import android.content.Context
import android.content.res.Resources
import app.android.isAlwaysEnabled
import app.challenge.ChallengeManager
import app.character.factories.GameCharacterManager
import app.collection.StudentPassManager
import app.collection.UserFamilyManager
import app.collections.ResultFetcher
import app.creator.RenvoriaEditor
import app.syvavel.AssignmentListViewModel
import app.syvavel.SyvaVelRepository
import app.syvavel.OrganisationInviteApi
import app.flashcards.FlashcardGameRepository
import app.hints.OnboardingHintManager
import app.media.NavigationGlobalStorage
import app.network.SkinApi
import app.network.TrainingApi
import app.network2.SolterexService
import app.network2.Birthday
import app.network2.FollowingService
import api.IntWrapper
import app.network2.RenvoriaApi
import app.network2.NotificationCenterService
import api.SubtypeAdapterFactory
import app.playerid.PlayerIdCache
import app.playerid.PlayerIdRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.playerid.PlayerIdRepository2
import app.playerid.PlayerIdService
import app.playerid.join.ChallengeJoinController
import app.playerid.join.ParticipantBridge
import app.profile.InventoryItemRepository
import app.questionbank.ComponentInjector
import app.storage3.SecurePrefs
import app.studentpass.repository.ProgressTracker
import app.studentpass.repository.SyncManager
import app.studentpass.repository.StudentPassRepositoryImpl
import app.studentpass.repository.StudentPassTokenRepositoryImpl
import app.network.StudentPassApi
import app.training.AssignmentSeenStatusRepository
import app.workspace.CourseInstanceRepository
import auth.AccountAuthenticator
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import data.folders.FolderDataCache
import data.folders.PrivateCollectionPresenter
import follow.FollowManager
import follow.PinnedKahootsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import meet.livesharing.DefaultGameState
import meet.livesharing.MeetLiveSharingHost
import meet.livesharing.MeetLiveSharingManager
import app.course.CourseService
import studygroup3.StudyGroupManager
import app.user.VerifiedProfileRepository
import java.lang.reflect.Type
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.GameStatistics
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.ListDeserializer
import no.ixbevan.renvoria.android.solterex.SolterexManager
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.DraftSyncManager
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.StudyGroupCollection
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.model.config.RenvoriaPlayerLimitConfigModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.CustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.KahootsCustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.PremiumPartnerCustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.VerifiedEducatorsCustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemCourseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverOverviewItemRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentChannelModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentCourseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentCourseUnfoldedModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentHeroModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentImageCardsModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentItemsListModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentType
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkBuilderPageModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkChannelModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkDiscoverPageModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkPlayRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkProfileModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkSoloPuzzlesGameModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkType
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentBaseModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentChallengeModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentCourseInstanceModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentCourseModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentRenvoriaModel
import no.ixbevan.renvoria.android.data.model.groups.GroupPostAttachmentNotAvailableModel
import no.ixbevan.renvoria.android.data.model.skins.background.SkinBackgroundModel
import no.ixbevan.renvoria.android.data.model.training.ChallengeTrainingModel
import no.ixbevan.renvoria.android.data.model.training.CourseTrainingModel
import no.ixbevan.renvoria.android.data.model.training.TrainingBaseModel
import no.ixbevan.renvoria.android.data.repository.teltalin.TeltaLinConfigurationApi
import no.ixbevan.renvoria.android.data.repository.teltalin.TeltaLinConfigurationRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.game.GameSession
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterViewModel
import no.ixbevan.renvoria.android.restapi.models.HomescreenComponent
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageEffectParamsModel
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel
import no.ixbevan.renvoria.android.restapi.models.PromotionBannerModel
import no.ixbevan.renvoria.android.restapi.models.UpsellBannerModel

/**
 * Dagger keys each binding by the provider's return type, not by its method name. Several names
 * here do not match what they build; provideAppStorage, for example, binds ParticipantBridge.
 * Adding a second provider with the same return type and no qualifier is a duplicate-binding
 * error, and a constructor argument that leads back to its own type forms a cycle, which Dagger
 * rejects when it generates the component.
 */
@Module
class ApplicationModule {
    /**
     * Builds the one Gson shared by every injected consumer. Custom handling covers IntWrapper,
     * Birthday, UpsellBannerModel, RenvoriaImageEffectParamsModel, RenvoriaPlayerLimitConfigModel
     * and three list types. Seven subtype factories then cover the polymorphic model hierarchies.
     * UpsellBannerModel has only a deserializer, which requires a JSON object (asJsonObject throws
     * IllegalStateException on an array or primitive) and delegates to the plain Gson. Writing an
     * UpsellBannerModel therefore uses this Gson's normal reflective handling.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        // This is a bare Gson with none of the registrations below. The delegating adapters use it
        // so they do not re-enter themselves. As a result, anything nested inside those models
        // (for example an IntWrapper or a polymorphic base model held in a field) is handled by
        // plain reflection, not by the custom adapters or subtype factories configured here.
        val defaultGson = Gson()

        // Each ListDeserializer gets the plain Gson and its exact list type. It is registered
        // below under getListType() rather than a class, so Gson only uses it where the declared
        // type matches that list type.
        val plansListDeserializer = ListDeserializer<MobilePlanModel>(defaultGson, object : TypeToken<List<MobilePlanModel>?>() {}.type)
        val promotionBannerDeserializer = ListDeserializer<PromotionBannerModel>(defaultGson, object : TypeToken<List<PromotionBannerModel>?>() {}.type)
        val homescreenComponentDeserializer = ListDeserializer<HomescreenComponent>(defaultGson, object : TypeToken<List<HomescreenComponent>?>() {}.type)

        return GsonBuilder()
            .registerTypeAdapter(IntWrapper::class.java,
                JsonSerializer<IntWrapper> { wrapper: IntWrapper, _: Type?, _: JsonSerializationContext? -> JsonPrimitive(wrapper.value) }
            )
            .registerTypeAdapter(IntWrapper::class.java,
                JsonDeserializer { json: JsonElement, _: Type?, _: JsonDeserializationContext? -> IntWrapper(json.asString.toInt()) }
            )
            .registerTypeAdapter(Birthday::class.java,
                JsonSerializer<Birthday> { birthday: Birthday, _: Type?, _: JsonSerializationContext? ->
                    val array = JsonArray()
                    // Birthday goes out as a JSON array of its date parts, in the same order they
                    // appear in birthday.birthday.
                    for (part in birthday.birthday) {
                        array.add(part)
                    }
                    // The serializer's result is the array itself, not an object wrapping it.
                    array
                }
            )
            .registerTypeAdapter(Birthday::class.java, Birthday.DESERIALIZER)
            .registerTypeAdapter(UpsellBannerModel::class.java,
                JsonDeserializer { json: JsonElement, _: Type?, _: JsonDeserializationContext? ->
                    defaultGson.fromJson(
                        json.asJsonObject,
                        UpsellBannerModel::class.java
                    )
                }
            )
            .registerTypeAdapter(RenvoriaImageEffectParamsModel::class.java,
                JsonDeserializer<RenvoriaImageEffectParamsModel?> { json: JsonElement, type: Type?, jsonDeserializationContext: JsonDeserializationContext? ->
                    val gridSizeElement = json.asJsonObject.get("gridSize")
                    // Only these two keys are read, and any other keys in the object are ignored.
                    // JsonObject.get returns null for a missing key, so a missing gridSize or
                    // gridOrder makes the whole value null rather than a partly filled model.
                    val gridOrderElement = json.asJsonObject.get("gridOrder")
                    if (gridSizeElement != null && gridOrderElement != null) {
                        // gridSize is encoded as "<rows>x<columns>"
                        val gridSize = gridSizeElement.asString
                        // The first "x" splits the text. For "3x4" the index is 1, which gives
                        // rows "3" and columns "4". An uppercase "3X4" has no match and falls to
                        // the null branch below.
                        val separatorIndex = gridSize.indexOf("x")
                        // A size with no "x" at all, such as "12", yields null instead of
                        // throwing.
                        if (separatorIndex < 0) {
                            return@JsonDeserializer null
                        }
                        // toInt throws NumberFormatException on non-numeric parts. "x4" leaves an
                        // empty rows text, and "3x" leaves an empty columns text, so both throw,
                        // and the exception ends the whole parse.
                        val gridRows = gridSize.substring(0, separatorIndex).toInt()
                        val gridColumns = gridSize.substring(separatorIndex + 1).toInt()
                        // gridOrder is read with the plain Gson as a list of ints, so [2, 0, 1]
                        // becomes the order indexes 2, 0, 1.
                        val listType = object : TypeToken<List<Int>>() {}.type
                        val gridOrderIndexes = defaultGson.fromJson<List<Int>>(
                            gridOrderElement,
                            listType
                        )
                        // Rows and columns come only from gridSize; any separate row or column
                        // keys in the JSON play no part here.
                        return@JsonDeserializer RenvoriaImageEffectParamsModel(gridRows, gridColumns, gridOrderIndexes)
                    } else {
                        // The else branch covers an object without gridSize or without gridOrder.
                        return@JsonDeserializer null
                    }
                }
            )
            .registerTypeAdapter(RenvoriaImageEffectParamsModel::class.java,
                JsonSerializer<RenvoriaImageEffectParamsModel> { renvoriaImageEffectParamsModel: RenvoriaImageEffectParamsModel, type: Type?, jsonSerializationContext: JsonSerializationContext? ->
                    val gridSize = StringBuilder().append(renvoriaImageEffectParamsModel.gridRows).append("x").append(
                        renvoriaImageEffectParamsModel.gridColumns
                    ).toString()
                    // The plain Gson writes every field of the model reflectively, under whatever
                    // keys the model declares. A model with 3 rows and 4 columns thus gets its
                    // reflected fields plus the "3x4" text added next. The reading side looks only
                    // at "gridSize" and "gridOrder", so a write followed by a read restores the
                    // order only if the order field is written under the key "gridOrder".
                    val jsonImageEffectParamSqrtModel = defaultGson.toJsonTree(renvoriaImageEffectParamsModel)
                    // add replaces any existing "gridSize" member, so the derived
                    // "<rows>x<columns>" text always wins over a reflected field of that name.
                    jsonImageEffectParamSqrtModel.asJsonObject.add("gridSize", JsonPrimitive(gridSize))
                    // The returned tree is a JSON object, because a model instance serializes to
                    // an object; the asJsonObject call above relies on this.
                    jsonImageEffectParamSqrtModel
                }
            )
            .registerTypeAdapter(plansListDeserializer.getListType(), plansListDeserializer)
            .registerTypeAdapter(promotionBannerDeserializer.getListType(), promotionBannerDeserializer)
            .registerTypeAdapter(homescreenComponentDeserializer.getListType(), homescreenComponentDeserializer)
            .registerTypeAdapter(RenvoriaPlayerLimitConfigModel::class.java,
                JsonDeserializer<RenvoriaPlayerLimitConfigModel?> { json: JsonElement, type: Type?, jsonDeserializationContext: JsonDeserializationContext? ->
                    if (json.isJsonObject) {
                        // Only a JSON object is mapped, and the plain Gson does the field mapping.
                        // A number, string or array under this type yields null instead of an
                        // exception.
                        defaultGson.fromJson(
                            json.asJsonObject,
                            RenvoriaPlayerLimitConfigModel::class.java
                        )
                    } else {
                        // Callers must therefore handle a null config whenever the server sends a
                        // non-object value.
                        null
                    }
                }
            )
            .registerTypeAdapterFactory(createGroupPostAttachmentTypeAdapter())
            .registerTypeAdapterFactory(createCustomSearchSectionTypeAdapter())
            .registerTypeAdapterFactory(createDiscoverOverviewItemTypeAdapter())
            .registerTypeAdapterFactory(createDiscoverPageContentTypeAdapter())
            .registerTypeAdapterFactory(createDiscoverPageLinkTypeAdapter())
            .registerTypeAdapterFactory(createTrainingTypeAdapter())
            .registerTypeAdapterFactory(createSkinBackgroundTypeAdapter())
            .disableHtmlEscaping()
            .create()
    }

    /**
     * Both "CHALLENGE" and "ENRICHED_CHALLENGE" are passed for GroupPostAttachmentChallengeModel;
     * each other subtype gets one label. The discriminator key is "type".
     */
    private fun createGroupPostAttachmentTypeAdapter(): TypeAdapterFactory {
        return SubtypeAdapterFactory.of(GroupPostAttachmentBaseModel::class.java, "type", true)
            .registerSubtype(
                GroupPostAttachmentChallengeModel::class.java,
                "CHALLENGE",
                "ENRICHED_CHALLENGE"
            )
            .registerSubtype(GroupPostAttachmentRenvoriaModel::class.java, "RENVORIA")
            .registerSubtype(
                GroupPostAttachmentCourseInstanceModel::class.java,
                "COURSE_INSTANCE"
            )
            .registerSubtype(GroupPostAttachmentCourseModel::class.java, "COURSE")
            .registerSubtype(
                GroupPostAttachmentNotAvailableModel::class.java,
                "NOT_AVAILABLE"
            )
    }

    /**
     * Unlike most factories here, this one is created without the third argument. Its three labels
     * are uppercase literals.
     */
    private fun createCustomSearchSectionTypeAdapter(): TypeAdapterFactory {
        return SubtypeAdapterFactory.of(CustomSearchSectionModel::class.java, "type")
            .registerSubtype(KahootsCustomSearchSectionModel::class.java, "KAHOOTS")
            .registerSubtype(
                PremiumPartnerCustomSearchSectionModel::class.java,
                "PREMIUM_PARTNERS"
            )
            .registerSubtype(
                VerifiedEducatorsCustomSearchSectionModel::class.java,
                "VERIFIED_EDUCATORS"
            )
    }

    private fun createDiscoverOverviewItemTypeAdapter(): TypeAdapterFactory {
        // Only COURSE and RENVORIA overview items are registered as subtypes.
        return SubtypeAdapterFactory.of(DiscoverOverviewItemBaseModel::class.java, "type", true)
            .registerSubtype(DiscoverOverviewItemCourseModel::class.java, "COURSE")
            .registerSubtype(DiscoverOverviewItemRenvoriaModel::class.java, "RENVORIA")
    }

    /**
     * The labels come from each DiscoverPageContentType constant's getSerializedName(). Changing a
     * serialized name there changes which JSON label maps to each class here, with no edit in this
     * module.
     */
    private fun createDiscoverPageContentTypeAdapter(): TypeAdapterFactory {
        return SubtypeAdapterFactory.of(DiscoverPageContentBaseModel::class.java, "type", true)
            .registerSubtype(
                DiscoverPageContentHeroModel::class.java,
                DiscoverPageContentType.HERO.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageContentImageCardsModel::class.java,
                DiscoverPageContentType.IMAGE_CARDS.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageContentItemsListModel::class.java,
                DiscoverPageContentType.ITEMS_LIST.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageContentChannelModel::class.java,
                DiscoverPageContentType.CHANNEL.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageContentCourseModel::class.java,
                DiscoverPageContentType.COURSE.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageContentCourseUnfoldedModel::class.java,
                DiscoverPageContentType.COURSE_UNFOLDED.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageContentRenvoriaModel::class.java,
                DiscoverPageContentType.RENVORIA.getSerializedName()
            )
    }

    /**
     * This hierarchy is keyed by "linkType" instead of "type", so link objects must carry that
     * key. The labels come from DiscoverPageLinkType.getSerializedName(), in the same way as for
     * page content.
     */
    private fun createDiscoverPageLinkTypeAdapter(): TypeAdapterFactory {
        return SubtypeAdapterFactory.of(DiscoverPageLinkBaseModel::class.java, "linkType", true)
            .registerSubtype(
                DiscoverPageLinkRenvoriaModel::class.java,
                DiscoverPageLinkType.RENVORIA.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageLinkChannelModel::class.java,
                DiscoverPageLinkType.CHANNEL.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageLinkProfileModel::class.java,
                DiscoverPageLinkType.PROFILE.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageLinkDiscoverPageModel::class.java,
                DiscoverPageLinkType.DISCOVER_PAGE.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageLinkBuilderPageModel::class.java,
                DiscoverPageLinkType.BUILDER_PAGE.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageLinkSoloPuzzlesGameModel::class.java,
                DiscoverPageLinkType.SOLO_PUZZLES_GAME.getSerializedName()
            )
            .registerSubtype(
                DiscoverPageLinkPlayRenvoriaModel::class.java,
                DiscoverPageLinkType.PLAY_RENVORIA.getSerializedName()
            )
    }

    /**
     * "COURSE" and "STORY" are both passed for CourseTrainingModel, while ChallengeTrainingModel
     * gets only "CHALLENGE".
     */
    private fun createTrainingTypeAdapter(): TypeAdapterFactory {
        return SubtypeAdapterFactory.of(TrainingBaseModel::class.java, "type", true)
            .registerSubtype(ChallengeTrainingModel::class.java, "CHALLENGE")
            .registerSubtype(CourseTrainingModel::class.java, "COURSE", "STORY")
    }

    /**
     * lowercase() turns the literals into "color", "image" and "shade". These are the labels
     * registered for the three nested SkinBackgroundModel classes, unlike the uppercase labels
     * used by the other factories.
     */
    private fun createSkinBackgroundTypeAdapter(): TypeAdapterFactory {
        return SubtypeAdapterFactory.of(SkinBackgroundModel::class.java, "type", true)
            .registerSubtype(SkinBackgroundModel.SkinBackgroundColorModel::class.java, "COLOR".lowercase())
            .registerSubtype(SkinBackgroundModel.SkinBackgroundImageModel::class.java, "IMAGE".lowercase())
            .registerSubtype(SkinBackgroundModel.SkinBackgroundShadeModel::class.java, "SHADE".lowercase())
    }

    @Provides
    fun provideMaxUploadSizeBytes(): Long {
        // 50 * 1024 is an Int of 51,200; multiplying by 1024L promotes the result to Long, giving
        // 52,428,800 bytes (50 MiB).
        return 50 * 1024 * 1024L
    }

    @Provides
    fun provideResources(): Resources {
        // Without a scope annotation, this runs on every injection and reads the application
        // instance each time. The instance must exist before anything that needs Resources is
        // resolved.
        return RenvoriaApplication.Companion.getInstance().getResources()
    }

    @Provides
    fun provideApplicationContext(): Context {
        // This hands out the application context, not an activity, so holders can keep it for the
        // process lifetime.
        return RenvoriaApplication.Companion.getInstance().getApplicationContext()
    }

    /**
     * This one scope is shared by SkinsRepository, InventoryItemRepository, MeetLiveSharingManager
     * and RenvoriaWorkspaceManager.
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope {
        // With SupervisorJob, a failing child coroutine does not cancel the scope or its siblings.
        // Main.immediate runs a launch started on the main thread at once, without re-dispatching,
        // so blocking work launched here must switch to another dispatcher. Nothing in this module
        // cancels the scope.
        return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     * This is unscoped, but Dispatchers.IO is a single object, so every injection gets the same
     * dispatcher.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideSecurePreferences(): SecurePrefs {
        // This is not scoped here, so each injection asks UserPreferences again; whether that
        // returns the same object depends on UserPreferences.
        return UserPreferences.getSecurePreference()
    }


    /**
     * This single draft repository is shared by DraftSyncManager, PrivateCollectionPresenter,
     * KidsRenvoriaCollection and RenvoriaCollection, so draft state they cache through it is
     * common to all four.
     */
    @Provides
    @Singleton
    fun provideRemoteDraftRepository(
        renvoriaService: RenvoriaApi,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        resources: Resources
    ): RenvoriaDraftRepository {
        return RenvoriaDraftRepository(
            renvoriaService,
            accountManager,
            authenticationManager,
            resources)
    }

    /**
     * DraftSyncManager is built on the same RenvoriaDraftRepository instance that the collections
     * receive, and RenvoriaEditor must be bound elsewhere in the component.
     */
    @Provides
    @Singleton
    fun provideRemoteDraftSynchronizer(
        remoteDraftRepository: RenvoriaDraftRepository,
        renvoriaCreationManager: RenvoriaEditor,
        accountManager: AccountManager
    ): DraftSyncManager {
        return DraftSyncManager(remoteDraftRepository, renvoriaCreationManager, accountManager)
    }

    /**
     * FollowManager needs RenvoriaWorkspaceManager, so resolving it first builds the workspace
     * manager and the shared coroutine scope.
     */
    @Provides
    @Singleton
    fun provideFollowManager(
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        followService: FollowingService,
        workspaceManager: RenvoriaWorkspaceManager
    ): FollowManager {
        return FollowManager(accountManager, authenticationManager, followService, workspaceManager)
    }

    /**
     * OnboardingHintManager depends on RenvoriaCollection and SkinsRepository, and is itself
     * injected into NotificationCenterLocalRepository and NotificationCenterViewModel. Giving any
     * of those types a path back to OnboardingHintManager would create a cycle.
     */
    @Provides
    @Singleton
    fun provideOnboardingManager(
        renvoriaService: RenvoriaApi,
        accountManager: AccountManager,
        analytics: Analytics,
        renvoriaCollection: RenvoriaCollection,
        gson: Gson,
        workspaceManager: RenvoriaWorkspaceManager,
        skinsRepository: SkinsRepository
    ): OnboardingHintManager {
        return OnboardingHintManager(
            renvoriaService,
            accountManager,
            analytics,
            renvoriaCollection,
            gson,
            workspaceManager,
            skinsRepository
        )
    }

    /**
     * SolterexManager receives the same AccountStatusUpdater instance that SkinsRepository,
     * StudentPassManager and InAppPurchaseManager get, if that binding is scoped elsewhere.
     */
    @Provides
    @Singleton
    fun provideSolterexManager(
        accountManager: AccountManager,
        accountStatusUpdater: AccountStatusUpdater,
        solterexService: SolterexService
    ): SolterexManager {
        return SolterexManager(accountManager, accountStatusUpdater, solterexService)
    }

    /**
     * The MeetLiveSharingHost passed here is whichever implementation
     * provideMeetLiveSharingManager chose, so GameSession works through that interface only.
     */
    @Provides
    @Singleton
    fun provideGameManager(
        accountManager: AccountManager, meetLiveSharingManager: MeetLiveSharingHost,
        gameCharacterManager: GameCharacterManager,
        themeRepository: ThemeRepository
    ): GameSession {
        return GameSession(accountManager, meetLiveSharingManager, gameCharacterManager, themeRepository)
    }

    @Provides
    @Singleton
    fun provideFolderMemoryDataCollection(): FolderDataCache {
        // This one in-memory cache is passed to PrivateCollectionPresenter, KidsRenvoriaCollection
        // and RenvoriaCollection, so all three read and write the same instance.
        return FolderDataCache()
    }

    @Provides
    @Singleton
    fun provideAppStorage(): ParticipantBridge {
        // Despite the method name, this binds ParticipantBridge with no arguments, as one instance
        // for the component.
        return ParticipantBridge()
    }

    @Provides
    @Singleton
    fun provideNetworkStatusMonitor(): ComponentInjector {
        // Despite the method name, this binds ComponentInjector as one argument-free instance.
        return ComponentInjector()
    }

    /**
     * SkinsRepository gets the shared CoroutineScope. Coroutines it launches there run on the main
     * thread by default and survive one another's failures through the SupervisorJob.
     */
    @Provides
    @Singleton
    fun provideSkinsRepository(
        skinsService: SkinApi,
        globalCoroutineScope: CoroutineScope,
        accountManager: AccountManager,
        userFamilyManager: UserFamilyManager,
        workspaceManager: RenvoriaWorkspaceManager,
        accountStatusUpdater: AccountStatusUpdater,
        unlockedElveNixRepository: UnlockedElveNixRepository,
        gson: Gson
    ): SkinsRepository {
        return SkinsRepository(
            skinsService,
            globalCoroutineScope,
            accountManager,
            userFamilyManager,
            workspaceManager,
            accountStatusUpdater,
            unlockedElveNixRepository,
            gson
        )
    }

    /**
     * This binds the ProgressTracker interface to StudentPassRepositoryImpl. Code that injects
     * ProgressTracker gets this one instance, built from the same StudentPassApi as the
     * SyncManager below.
     */
    @Provides
    @Singleton
    fun provideStudentPassRepository(studentPassService: StudentPassApi): ProgressTracker =
        StudentPassRepositoryImpl(studentPassService)

    /**
     * This binds the SyncManager interface to StudentPassTokenRepositoryImpl on the shared
     * StudentPassApi.
     */
    @Provides
    @Singleton
    fun provideStudentPassTokenRepository(studentPassService: StudentPassApi): SyncManager =
        StudentPassTokenRepositoryImpl(studentPassService)

    /**
     * This exposes the implementation under its interface. Dagger must be able to construct
     * TeltaLinConfigurationRepositoryImpl itself, and this provider adds no construction logic.
     */
    @Provides
    @Singleton
    fun provideTeltaLinConfigurationRepository(repository: TeltaLinConfigurationRepositoryImpl): TeltaLinConfigurationApi =
        repository

    /**
     * The parameter order differs from the constructor order below. Arguments are passed by
     * position, with the two repositories first, so any reordering must follow
     * StudentPassManager's constructor, not this parameter list.
     */
    @Provides
    @Singleton
    fun provideStudentPassManager(
        accountStatusUpdater: AccountStatusUpdater,
        studentPassCreatorRepository: ProgressTracker,
        studentPassRedeemRepository: SyncManager,
        accountManager: AccountManager,
        analytics: Analytics,
        teltaLinConfigurationRepository: TeltaLinConfigurationApi,
        subscriptionRepository: SubscriptionRepository,
        workspaceManager: RenvoriaWorkspaceManager
    ): StudentPassManager {
        return StudentPassManager(
            studentPassCreatorRepository,
            studentPassRedeemRepository,
            accountStatusUpdater,
            accountManager,
            analytics,
            teltaLinConfigurationRepository,
            subscriptionRepository,
            workspaceManager
        )
    }

    @Provides
    @Singleton
    fun provideGameStatistics(): GameStatistics {
        val gameStatistics = GameStatistics()
        gameStatistics.init()
        return gameStatistics
    }

    @Provides
    @Singleton
    fun provideTagRepository(gson: Gson, renvoriaService: RenvoriaApi): TagRepository {
        // TagRepository uses the custom Gson, so tag payloads go through the adapters configured
        // in provideGson.
        return TagRepository(gson, renvoriaService)
    }

    /**
     * StudyGroupManager needs ChallengeManager, which is not built in this module and must be
     * bound elsewhere in the component.
     */
    @Provides
    @Singleton
    fun provideStudyGroupsRepository(
        renvoriaService: RenvoriaApi,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        challengeManager: ChallengeManager
    ): StudyGroupManager {
        return StudyGroupManager(renvoriaService, accountManager, authenticationManager, challengeManager)
    }

    /**
     * StudyGroupCollection wraps the shared RenvoriaCollection and StudyGroupManager singletons
     * rather than fresh copies.
     */
    @Provides
    @Singleton
    fun provideStudyGroupCollectionRepository(
        renvoriaCollection: RenvoriaCollection,
        studyGroupsRepository: StudyGroupManager
    ): StudyGroupCollection {
        return StudyGroupCollection(renvoriaCollection, studyGroupsRepository)
    }

    /**
     * PrivateCollectionPresenter gets both the draft repository and the DraftSyncManager built on
     * it, so both refer to the same drafts.
     */
    @Provides
    @Singleton
    fun provideRemoteDraftCollection(
        renvoriaService: RenvoriaApi,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        remoteDraftRepository: RenvoriaDraftRepository,
        folderMemoryDataCollection: FolderDataCache,
        remoteDraftSynchronizer: DraftSyncManager
    ): PrivateCollectionPresenter {
        return PrivateCollectionPresenter(
            renvoriaService,
            accountManager,
            authenticationManager,
            remoteDraftRepository,
            folderMemoryDataCollection,
            remoteDraftSynchronizer
        )
    }

    /**
     * InAppPurchaseManager gets the custom Gson and the SubscriptionRepository that
     * StudentPassManager also receives.
     */
    @Provides
    @Singleton
    fun provideInAppPurchaseManager(
        subscriptionRepository: SubscriptionRepository,
        billingManagerFactory: BillingManagerFactory,
        accountStatusUpdater: AccountStatusUpdater,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        analytics: Analytics,
        gson: Gson
    ): InAppPurchaseManager {
        return InAppPurchaseManager(
            subscriptionRepository,
            billingManagerFactory,
            accountStatusUpdater,
            accountManager,
            authenticationManager,
            analytics,
            gson
        )
    }

    /**
     * KidsRenvoriaCollection takes the same 14 arguments, in the same order, as RenvoriaCollection
     * below. The two are separate singleton instances that share every injected dependency,
     * including the draft repository and folder cache.
     */
    @Provides
    @Singleton
    fun provideKidsRenvoriaCollection(
        renvoriaService: RenvoriaApi,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        gson: Gson,
        remoteDraftRepository: RenvoriaDraftRepository,
        folderMemoryDataCollection: FolderDataCache,
        playerIdRepository: PlayerIdRepository,
        courseRepository: CourseInstanceRepository,
        collectionRepo: ResultFetcher,
        publicRenvoriaRepo: RenvoriaSearchDataSource,
        listRenvoriaRepo: RenvoriaSearchApi,
        verifiedRepo: VerifiedProfileRepository,
        workspaceManager: RenvoriaWorkspaceManager,
        courseService: CourseService
    ): KidsRenvoriaCollection {
        return KidsRenvoriaCollection(
            renvoriaService,
            accountManager,
            authenticationManager,
            gson,
            remoteDraftRepository,
            folderMemoryDataCollection,
            playerIdRepository,
            courseRepository,
            collectionRepo,
            publicRenvoriaRepo,
            listRenvoriaRepo,
            verifiedRepo,
            workspaceManager,
            courseService
        )
    }

    /**
     * This RenvoriaCollection instance is the one injected into OnboardingHintManager,
     * StudyGroupCollection, AssignmentListViewModel and PinnedKahootsRepository.
     */
    @Provides
    @Singleton
    fun provideRenvoriaCollection(
        renvoriaService: RenvoriaApi,
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        gson: Gson,
        remoteDraftRepository: RenvoriaDraftRepository,
        folderMemoryDataCollection: FolderDataCache,
        playerIdRepository: PlayerIdRepository,
        courseRepository: CourseInstanceRepository,
        collectionRepo: ResultFetcher,
        publicRenvoriaRepo: RenvoriaSearchDataSource,
        listRenvoriaRepo: RenvoriaSearchApi,
        verifiedRepo: VerifiedProfileRepository,
        workspaceManager: RenvoriaWorkspaceManager,
        courseService: CourseService
    ): RenvoriaCollection {
        return RenvoriaCollection(
            renvoriaService,
            accountManager,
            authenticationManager,
            gson,
            remoteDraftRepository,
            folderMemoryDataCollection,
            playerIdRepository,
            courseRepository,
            collectionRepo,
            publicRenvoriaRepo,
            listRenvoriaRepo,
            verifiedRepo,
            workspaceManager,
            courseService
        )
    }

    @Provides
    @Singleton
    fun provideAssignmentRepository(
        accountManager: AccountManager, courseRepository: CourseInstanceRepository,
        playerIdRepository: PlayerIdRepository,
        challengeManager: ChallengeManager,
        renvoriaCollection: RenvoriaCollection,
        trainingService: TrainingApi,
        assignmentSeenStatusRepository: AssignmentSeenStatusRepository
    ): AssignmentListViewModel {
        return AssignmentListViewModel(
            accountManager,
            courseRepository,
            playerIdRepository,
            challengeManager,
            renvoriaCollection,
            trainingService,
            assignmentSeenStatusRepository
        )
    }

    /**
     * Despite the method name, this binds InventoryItemRepository, built on CourseService and the
     * shared main-thread scope.
     */
    @Provides
    @Singleton
    fun provideCourseManager(
        courseService: CourseService,
        coroutineScope: CoroutineScope
    ): InventoryItemRepository {
        return InventoryItemRepository(courseService, coroutineScope)
    }

    /**
     * PinnedKahootsRepository reads through the shared RenvoriaCollection instance, not a separate
     * collection.
     */
    @Provides
    @Singleton
    fun provideRenvoriaCollectionStore(
        renvoriaCollection: RenvoriaCollection, renvoriaService: RenvoriaApi
    ): PinnedKahootsRepository {
        return PinnedKahootsRepository(renvoriaCollection, renvoriaService)
    }

    /**
     * Despite the method name, this binds ChallengeJoinController on the shared PlayerIdRepository
     * and workspace manager.
     */
    @Provides
    @Singleton
    fun provideSessionRepository(
        playerIdRepository: PlayerIdRepository, renvoriaService: RenvoriaApi,
        workspaceManager: RenvoriaWorkspaceManager
    ): ChallengeJoinController {
        return ChallengeJoinController(
            playerIdRepository,
            renvoriaService,
            workspaceManager
        )
    }

    @Provides
    @Singleton
    fun providePlayerIdRepository(
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        renvoriaService: RenvoriaApi
    ): PlayerIdRepository {
        val playerIdStore = PlayerIdRepository2()
        // The service gets the same account and authentication objects as the repository that
        // wraps it.
        val playerIdService = PlayerIdService(renvoriaService, accountManager, authenticationManager)
        return PlayerIdRepository(
            PlayerIdCache(),
            playerIdStore,
            playerIdService,
            accountManager,
            authenticationManager
        )
    }

    @Provides
    @Singleton
    fun provideSyvaVelRepository(
        syvaVelService: OrganisationInviteApi,
        playerIdRepository: PlayerIdRepository,
        accountManager: AccountManager
    ): SyvaVelRepository {
        // SyvaVelRepository shares the single PlayerIdRepository with the collections,
        // ChallengeJoinController and AssignmentListViewModel.
        return SyvaVelRepository(syvaVelService, playerIdRepository, accountManager)
    }

    /**
     * Despite the method name, this binds NotificationCenterViewModel. It receives the
     * NotificationCenterLocalRepository built below, and both depend on the same
     * OnboardingHintManager.
     */
    @Provides
    @Singleton
    fun provideNotificationCenterService(
        accountManager: AccountManager,
        authenticationManager: AccountAuthenticator,
        onboardingManager: OnboardingHintManager,
        localRepository: NotificationCenterLocalRepository,
        notificationCenterService: NotificationCenterService
    ): NotificationCenterViewModel {
        return NotificationCenterViewModel(
            accountManager,
            authenticationManager,
            onboardingManager,
            localRepository,
            notificationCenterService
        )
    }

    @Provides
    @Singleton
    fun provideNotificationCenterLocalRepository(
        onboardingManager: OnboardingHintManager,
        gson: Gson
    ): NotificationCenterLocalRepository {
        // The local repository gets the custom Gson, so stored notification data uses the same
        // adapters as network data.
        return NotificationCenterLocalRepository(onboardingManager, gson)
    }

    @Provides
    @Singleton
    fun provideMeetLiveSharingManager(
        gson: Gson,
        globalCoroutineScope: CoroutineScope
    ): MeetLiveSharingHost {
        // The check runs once, when this singleton is first resolved, so the chosen implementation
        // stays fixed for the component's lifetime even if the result of isAlwaysEnabled() later
        // changes. When it is false, GameSession and every other consumer get the argument-free
        // DefaultGameState.
        if (!isAlwaysEnabled()) {
            return DefaultGameState()
        }
        // Only this branch uses the Gson and the shared scope.
        return MeetLiveSharingManager(gson, globalCoroutineScope)
    }

    @Provides
    @Singleton
    fun provideTimeProvider(): NavigationGlobalStorage {
        // Despite the method name, this binds NavigationGlobalStorage as one instance.
        return NavigationGlobalStorage()
    }

    @Provides
    @Singleton
    fun provideLocalizationCache(): FlashcardGameRepository {
        // Despite the method name, this binds FlashcardGameRepository as one argument-free
        // instance.
        return FlashcardGameRepository()
    }

    @Provides
    @Singleton
    fun provideWorkspaceManager(
        accountManager: AccountManager,
        userFamilyManager: UserFamilyManager,
        globalCoroutineScope: CoroutineScope
    ): RenvoriaWorkspaceManager {
        // Many providers above take this workspace manager, so it is the single shared instance.
        // It needs UserFamilyManager, which this module does not build, and the shared main-thread
        // scope.
        return RenvoriaWorkspaceManager(accountManager, userFamilyManager, globalCoroutineScope)
    }
}
