/*
 * Assembles the app's compile-time Dagger graph: a @Singleton component built from six modules,
 * three of them declared below. The component's methods fill the @Inject members of objects
 * created outside Dagger. ViewModelModule collects view models into a class-keyed map behind one
 * ViewModelProvider.Factory, and AndroidInjectorsModule registers per-class injectors that
 * dagger.android dispatches to. BindingsModule tells the graph which concrete class answers each
 * interface. Bindings scoped @Singleton live once per component instance and are shared by every
 * route, while unscoped ones are built anew on each request; a requested but unbound type, or a
 * type bound twice, stops the build.
 */
package no.ixbevan.renvoria.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network2.NetworkModule
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import javax.inject.Singleton
import no.ixbevan.renvoria.android.application.WorkspaceRouterViewModel
import app.hints.AgeGateViewModel
import app.renvoria.bellalor.BellaLorProgressViewModel
import app.renvoria.bellalor.BellaLorSelectionViewModel
import app.renvoria.bellalor.BellaLorViewModel
import app.providers.CampaignCoursesViewModel
import channel.ui.ChannelSubscriptionViewModel
import game.character.select.CharacterViewModel
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionViewModel
import app.course.viewmodel.CourseAccessViewModel
import app.course.viewmodel.CourseDetailViewModel
import app.kids.factories2.CourseGameViewModel
import app.home.state.QuizGamesHomeViewModel
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import app.course.viewmodel.CourseLaunchViewModel
import app.reaction.DailyMissionsViewModel
import app.viewmodel.factories.ElveNixViewModel
import app.providers.FolderTabsViewModel
import imagelibrary.ImageLibraryViewModel
import no.ixbevan.renvoria.android.controller.joingame.JoinGameViewModel
import kids.collection.KidsCollectionViewModel
import kids.launchpad.SolveRelViewModel
import app.kids.factories2.KidsGameViewModel
import app.kids.factories.KidsRenvoriaSelectViewModel
import app.kids.profile.AvatarSelectionFragment
import app.kids.profile.NameAgeInputFragment
import app.ralnelio.LobbyViewModel
import no.ixbevan.renvoria.android.account.valueprop.views.PricingValuePropViewModel
import app.workspace2.ProfileChooserViewModel
import app.promotion.PromotionScreenViewModel
import app.navigation2.ReadAloudDraftViewModel
import app.providers.RenvoriaFoldersViewModel
import no.ixbevan.renvoria.android.controller.sharingaftergame.SharingAfterGameViewModel
import studentpass.StudentPassCouponViewModel
import studentpass.StudentPassItemsViewModel
import studentpass.StudentPassViewModel
import studentpass.StudentPassViewModel2
import lobby.playsolo.StudyViewModel
import app.sybeza.SybeZaViewModel
import player.timing.VideoTimerViewModel
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import no.ixbevan.renvoria.android.controller.sharingaftergame.SharingAfterGameActivity
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesPostGameActivity
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
// waits: import no.ixbevan.renvoria.android.kids.feature.profile.view.KidsCreateProfileActivity
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeFragment
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import app.sybeza.GiphySearchFragment
import app.ralnelio.GameModeSheet
import lobby.playsolo.GameModeBottomSheet
import player.timing.VideoPickerFragment
import app.auth.logout.LogoutRepository
import app.auth.logout.RemoteLogoutRepository
import app.collections.CollectionRepositoryImpl
import app.collections.ResultFetcher
import app.elvenix.ElveNixRepository
import app.elvenix.ElveNixRepository2
import app.elvenix.GameRewardClaimer
import app.elvenix.PrizeClaimService
import app.provider.fonts.FontLoadListener
import app.training.AssignmentSeenStatusRepository
import app.training.TrainingRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorSubmitRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorRepositoryImpl2
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorPreferenceRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorSaver
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorRemoteSource
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorFetcher
import app.video.YoutubeKeyRepository
import app.video.PlayerCallback
import app.account.orgaccess.PinOrgAccessChecker
import app.account.orgaccess.OrgAccessChecker
import app.collection.DailyMissionsManager
import app.collection.AuthSession
import app.purchase.SecureInventoryStore
import app.purchase.InventoryRepository
import no.ixbevan.renvoria.android.account.manager.SharedLoginManagerImpl
import no.ixbevan.renvoria.android.account.manager.SharedLoginManager
import bellalor.BellaLorManager2
import bellalor.BellaLorManager
import app.family2.FeedbackView
import app.family2.FamilyProfileRepository
import app.user.UserRepository
import app.user.VerifiedProfileRepository
import auth.AccountAuthenticator
import auth.AccountLoginController
import enrich.EnrichDataSource
import enrich.EnrichLocalDataSourceImpl
import enrich.EnrichRemoteDataSourceImpl
import enrich.TextSource
import no.ixbevan.renvoria.android.account.profiledata.repository.ExchangeTokensRepository
import no.ixbevan.renvoria.android.account.profiledata.repository.ExchangeTokensRepositoryImpl
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepositoryImpl
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.repository.character.CharacterRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.character.GameCharacterRepository
import no.ixbevan.renvoria.android.data.repository.character.GameCharacterRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.character.UserGameCharacterRepository
import no.ixbevan.renvoria.android.data.repository.character.datasource.GameCharacterRemoteDataSourceImpl
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterLocalDataSource
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterLocalDataSourceImpl
import no.ixbevan.renvoria.android.data.repository.character.datasource.UserGameCharacterRemoteDataSource
import no.ixbevan.renvoria.android.data.repository.fonts.FontDataSource
import no.ixbevan.renvoria.android.data.repository.fonts.FontRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaEnrichDataRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaListRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaRepository2
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchApi
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaSearchDataSource
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaUserRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.training.datasource.AssignmentSeenPrefDataSourceImpl
import no.ixbevan.renvoria.android.data.repository.training.datasource.TrainingCacheSource
import no.ixbevan.renvoria.android.data.repository.training.datasource.TrainingDataSource
import no.ixbevan.renvoria.android.data.repository.training.datasource.TrainingServiceDataSourceImpl
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyLocalRepositoryImpl
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileApi
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository2
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyRepository
import abtesting.SplitToolManager
import app.channels.ChannelFetcher
import app.channels.ChannelLoader
import app.channels.ChannelSearch
import app.channels.ChannelSectionRepository
import app.channels.ChannelSectionRepository2
import channel.ChannelBrowser
import channel.ChannelRepository
import channels.BrowseCreatorChannelsRepository
import channels.BrowseCreatorChannelsRepositoryImpl
import api.ParticipantRepositoryImpl
import api.RemoteLookup
import app.activityfeed.AccountAndCollectionService
import app.activityfeed.ActivityFeedRepositoryImpl
import app.activityfeed.FeedRepo
import app.activityfeed.FeedRepositoryImpl
import app.activityfeed.FeedServiceRepository
import app.activityfeed.RawFeedRepoI
import app.activityfeed4.ActivityFeedController
import app.activityfeed4.InteractionRepository
import app.collection.AlviTiaManager
import app.collection.TaskRepository
import app.workspace3.HomeContentSource
import app.workspace3.WorkspaceFeature
import app.account.factories.GettySuggestionsHelper
import app.account.injection.DiscoverViewModel
import app.account.injection.PlayScreenViewModel
import app.analytics.injection.SelectStudyGroupDialog
import app.appicon.AppIconViewModel
import app.audio2.AudioExoPlayer
import app.challenge.dialogs.ChallengeLauncher
import app.challenge.dialogs.CreatorProfilePresenter
import app.creator.LanguagePickerPresenter
import app.creator.RenvoriaSettingsPresenter
import app.family2.PlaylistAssignmentExecutionViewModel
import app.feed.interactions.AddCommentViewModel
import app.feed.interactions.FolderStudyGroupViewModel
import app.feed.interactions.GroupViewModel
import app.feed.interactions.GroupsSwitchViewModel
import app.feed.interactions.InteractionsViewModel
import app.flashcards.FlashcardGameRepository
import app.gamemode.CampaignCourseBottomSheet
import app.gamemode.ChooseCourseFragment
import app.gamemode.ChooseGameModeFragment
import app.home.ui.PlaylistEditorViewModel
import app.injection.members.ShareDialogBase
import app.injection.members.StudyGroupShareDialog
import app.kids.creation.PlaylistSearchViewModel
import app.kids.playlists.PlaylistCreateViewModel
import app.kids.ui.KidsViewModel
import app.navigation2.ReadAloudFragment
import app.playerid.join.ParticipantBridge
import app.playerid.join.PlayerIdPresenter
import app.playlist.assignment.PlaylistAssignmentViewModel
import app.playlist.navigation.PlaylistSummaryViewModel
import app.providers.SkinsViewModel
import app.questionbank.ComponentInjector
import app.reactions.ReactingUsersViewModel2
import app.renvoria.paging.CardFactory
import app.renvoria.paging.RenvoriaPagedDataSource
// waits: import app.renvoria.options.RenvoriaOptionsPresenter
import app.solverel.SolveRelDialog
import app.syvavel.SyvaVelViewModel
import app.torsario.MathGameViewModel
import app.velnono.AddProfileViewModel
import app.velnono.KidsAvatarViewModel
import app.velnono.KidsProfileViewModel
import app.velnono.NameInputViewModel
import app.velnono.OnboardingQuestionViewModel
import app.velnono.TeaserViewModel
import app.velnono.VelnoNoViewModel
import app.video.YoutubePlayerView
import app.viewmodel.factories.GameRewardClaimViewModel
import app.viewmodel.factories.GameRewardDialogFragment
import app.viewmodel.factories.GameRewardOnboardingDialogFragment
import auth.OAuthCallbackHandler
import jalrarel.ZendaRioBottomSheet
import jalrarel.ZendaRioViewModel
import reactions.ReactionsController
import training.TrainingContentViewModel
import avatars.reactions.presenter.ReactionSelectorPresenter
import avatars.reactions.presenter.ReactionSetPresenter
import bravelio.BraveLioViewModel
import bravelio.QuizGamesPlaylistViewModel
import cards.HomeViewModel
import dialogs.AccountLoginDialog
import dialogs.ChallengeUnavailablePresenter
import dialogs.DraftConflictDialog
import dialogs.DraftConflictDialog2
import dialogs.ErrorDialogPresenter
import dialogs.StubUserErrorDialog
import discover2.DiscoverPageViewModel
import folders.FolderViewModel
import jalrarel.ImagePickerViewModel
import kids.language.QuizGamesLanguageViewModel
import library.LibraryFragment
import nickname.NicknamePresenter
import no.ixbevan.renvoria.android.account.AccountOrgConsentsViewModel
import no.ixbevan.renvoria.android.account.AccountPresenter
import no.ixbevan.renvoria.android.account.AccountOrgNoAccessViewModel
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionCongratsPresenter
import no.ixbevan.renvoria.android.account.billing.SubscriptionPresenter
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.ChoosePlanViewModel
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsBenefitsViewModel
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionViewModel
import no.ixbevan.renvoria.android.account.valueprop.presenters.ValuePropPresenter
import no.ixbevan.renvoria.android.account.valueprop.views.PricingValuePropFragment
import no.ixbevan.renvoria.android.application.LaunchActivity
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.controller.ControllerViewModel
import no.ixbevan.renvoria.android.courses.story.CourseStoryViewModel
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorPresenter
import no.ixbevan.renvoria.android.creator.medialibrary.images.ImageLibraryFragment
import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity
import no.ixbevan.renvoria.android.feature.torsario.minigames.RenleNiaSoloViewModel
// waits: import no.ixbevan.renvoria.android.game.GamePresenter
import no.ixbevan.renvoria.android.game.MediaPlayerController
import no.ixbevan.renvoria.android.kids.KidsNavigationViewModel
import no.ixbevan.renvoria.android.kids.feature.alvitia.PuzzleLevelViewModel
import no.ixbevan.renvoria.android.kids.feature.island.IslandViewModel
import no.ixbevan.renvoria.android.kids.feature.learningpath.LearningPathViewModel
import no.ixbevan.renvoria.android.kids.parentarea.ParentAreaViewModel
import no.ixbevan.renvoria.android.kids.parentarea.ParentAreaViewModel2
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterViewModel2
import no.ixbevan.renvoria.android.profile.DeleteAccountItem
import no.ixbevan.renvoria.android.profile.LanguageSettingsPresenter
import no.ixbevan.renvoria.android.profile.ManageSubscriptionPresenter
import no.ixbevan.renvoria.android.profile.ProfileActivity
import no.ixbevan.renvoria.android.profile.ProfileFeature
import no.ixbevan.renvoria.android.profile.ProfilePresenter
import no.ixbevan.renvoria.android.profile.ProfileRefreshSection
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import no.ixbevan.renvoria.android.profile.SubscriptionPlansPresenter
import onboarding.OnboardingHint
import profile.ui.CompleteProfileDialog
import reactions.ReactionChat
import sectionlist2.BaseSectionListPresenter
import settings.SignInOrSignUpViewModel
import studygroup.StudyGroupCreateDialog
import studygroup2.StudyGroupPresenter
import studygroup3.StudyGroupManager
import studygroups.LibraryLeaguesPresenter
import welvenia.ui2.WelveNiaViewModel
import app.provider.viewmodel.AfterGameRewardProgressDialog
import no.ixbevan.renvoria.android.notifications.AlarmBroadcastReceiver
import app.channel.subscription.ChannelSubscriptionSheet
import albeto.CharacterKidsFragment
import app.characterselect.CharacterSelectSheet
import app.gamemode.CourseContentFragment
import app.create.CreateRenvoriaMenuDialog
import dorlano.DorlaNoFragment
import app.kids.profile.EditKidsProfileFragment
import app.gamemode.ImageGalleryFragment
import app.viewmodel.IncludedInYourPassBottomSheet
import kids.collection2.KidsCollectionFragment
import jalrarel.NotesScannerSheet
import no.ixbevan.renvoria.android.account.valueprop.views.PricingValuePropBottomSheetFragment
import no.ixbevan.renvoria.android.kids.feature.game.view.QuestionFragment
import no.ixbevan.renvoria.android.kids.feature.renvoria.details.view.RenvoriaDetailsFragment
import jalrarel.ScanReviewFragment
import jalrarel.ScannedNoteFragment
import no.ixbevan.renvoria.android.feature.studentpass.view.ShareQrCodeFragment
import app.viewmodel.StudentPassBottomSheet
import no.ixbevan.renvoria.android.feature.studentpass.view.StudentPassFragment
import training.TrainingContentFragment
import app.bellalor.sheet.WeeklyGoalBottomSheet
import app.bellalor.sheet.WeeklyGoalPickerDialog
import app.bellalor.sheet.WeeklyGoalProgressDialog
import app.collection4.BrandPageRepository
import app.collection4.DorlaNoRepository
import app.collections.CollectionDetailRepositoryImpl
import app.collections.Loader
import kids.collection2.KidsCollectionViewModel as CharacterKidsViewModel
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel
/**
 * The app's Dagger component. RenvoriaApplication creates it with DaggerAppComponent.create(), which kapt writes, and
 * the app's classes inject themselves through it. A line that names a class which is not built yet is set aside by
 * build/grow.py as `// waits: ...` and brought back by the next grow (README).
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ApplicationModule::class,
        NetworkModule::class,
        ViewModelModule::class,
        AndroidInjectorsModule::class,
        BindingsModule::class,
    ]
)
interface AppComponent {
    /**
     * Dagger tells members-injection methods apart only by parameter type, so this name, and the
     * distinct names for PlayerIdPresenter, ShareDialogBase and StudyGroupShareDialog, change
     * nothing; overloading inject on different types works the same way.
     */
    fun injectRenvoriaApplication(obj: RenvoriaApplication)
    /**
     * LaunchActivity has no entry in AndroidInjectorsModule, so it can be filled only through this
     * call; AndroidInjection.inject on it would fail because no injector factory is bound for its
     * class.
     */
    fun injectLaunchActivity(obj: LaunchActivity)
    fun inject(obj: AccountLoginDialog)
    fun inject(obj: AccountOrgConsentsViewModel)
    fun inject(obj: AccountOrgNoAccessViewModel)
    fun inject(obj: AccountPresenter)
    fun inject(obj: AddCommentViewModel)
    fun inject(obj: AddProfileViewModel)
    fun inject(obj: AppIconViewModel)
    fun inject(obj: AudioExoPlayer)
    fun inject(obj: BaseSectionListPresenter)
    fun inject(obj: BraveLioViewModel)
    fun inject(obj: ChallengeLauncher)
    fun inject(obj: ChallengeUnavailablePresenter)
    fun inject(obj: ChoosePlanViewModel)
    fun inject(obj: CompleteProfileDialog)
    fun inject(obj: ComponentInjector)
    /**
     * ContentSubscriptionActivity is also listed in AndroidInjectorsModule, as are
     * ImageCategoriesActivity, ImageLibraryFragment, PricingValuePropFragment and ProfileActivity.
     * Both routes fill the same members, and injecting twice reassigns every field, so unscoped
     * dependencies get new instances the second time.
     */
    fun inject(obj: ContentSubscriptionActivity)
    fun inject(obj: ControllerActivity)
    fun inject(obj: ControllerViewModel)
    fun inject(obj: CourseStoryViewModel)
    fun inject(obj: CreatorProfilePresenter)
    fun inject(obj: DeleteAccountItem)
    fun inject(obj: DiscoverPageViewModel)
    fun inject(obj: DiscoverViewModel)
    fun inject(obj: DraftConflictDialog)
    fun inject(obj: DraftConflictDialog2)
    fun inject(obj: ErrorDialogPresenter)
    fun inject(obj: FlashcardGameRepository)
    fun inject(obj: FolderStudyGroupViewModel)
    fun inject(obj: FolderViewModel)
    // waits: fun inject(obj: GamePresenter)
    fun inject(obj: GameRewardClaimViewModel)
    /**
     * GameRewardDialogFragment is filled through this method, while
     * GameRewardOnboardingDialogFragment goes through dagger.android; the two classes are injected
     * by different calls.
     */
    fun inject(obj: GameRewardDialogFragment)
    fun inject(obj: GettySuggestionsHelper)
    fun inject(obj: GroupViewModel)
    fun inject(obj: GroupsSwitchViewModel)
    fun inject(obj: HomeViewModel)
    fun inject(obj: ImageCategoriesActivity)
    fun inject(obj: ImageEditorPresenter)
    fun inject(obj: ImageLibraryFragment)
    fun inject(obj: ImagePickerViewModel)
    fun inject(obj: InteractionsViewModel)
    fun inject(obj: IslandViewModel)
    fun inject(obj: KidsAvatarViewModel)
    fun inject(obj: KidsBenefitsViewModel)
    fun inject(obj: KidsNavigationViewModel)
    fun inject(obj: KidsProfileViewModel)
    fun inject(obj: KidsSubscriptionViewModel)
    fun inject(obj: KidsViewModel)
    fun inject(obj: LanguagePickerPresenter)
    fun inject(obj: LanguageSettingsPresenter)
    fun inject(obj: LearningPathViewModel)
    fun inject(obj: LibraryLeaguesPresenter)
    fun inject(obj: ManageSubscriptionPresenter)
    fun inject(obj: MathGameViewModel)
    fun inject(obj: MediaPlayerController)
    fun inject(obj: NameInputViewModel)
    fun inject(obj: NicknamePresenter)
    fun inject(obj: NotificationCenterViewModel2)
    fun inject(obj: OAuthCallbackHandler)
    fun inject(obj: OnboardingHint)
    fun inject(obj: OnboardingQuestionViewModel)
    fun inject(obj: ParentAreaViewModel)
    fun inject(obj: ParentAreaViewModel2)
    fun inject(obj: ParticipantBridge)
    fun inject(obj: PlayScreenViewModel)
    fun injectPlayerIdPresenter(obj: PlayerIdPresenter)
    fun inject(obj: PlaylistAssignmentExecutionViewModel)
    fun inject(obj: PlaylistAssignmentViewModel)
    fun inject(obj: PlaylistCreateViewModel)
    fun inject(obj: PlaylistEditorViewModel)
    fun inject(obj: PlaylistSearchViewModel)
    fun inject(obj: PlaylistSummaryViewModel)
    fun inject(obj: PricingValuePropFragment)
    fun inject(obj: ProfileActivity)
    fun inject(obj: ProfileFeature)
    fun inject(obj: ProfilePresenter)
    fun inject(obj: ProfileRefreshSection)
    fun inject(obj: PuzzleLevelViewModel)
    fun inject(obj: QuizGamesLanguageViewModel)
    fun inject(obj: QuizGamesPlaylistViewModel)
    fun inject(obj: ReactingUsersViewModel2)
    fun inject(obj: ReactionChat)
    fun inject(obj: ReactionsController)
    /**
     * TrainingContentViewModel is filled here, while TrainingContentFragment is listed in
     * AndroidInjectorsModule. Injecting the fragment sets only the fragment's own members, so the
     * view model needs this separate call.
     */
    fun inject(obj: TrainingContentViewModel)
    fun inject(obj: ZendaRioViewModel)
    fun inject(obj: ReactionSelectorPresenter)
    fun inject(obj: ReactionSetPresenter)
    fun inject(obj: RenleNiaSoloViewModel)
    // waits: fun inject(obj: RenvoriaOptionsPresenter)
    fun inject(obj: RenvoriaSettingsPresenter)
    fun inject(obj: SelectStudyGroupDialog)
    fun inject(obj: SettingsPresenter)
    fun injectShareDialogBase(obj: ShareDialogBase)
    fun inject(obj: SignInOrSignUpViewModel)
    fun inject(obj: SkinsViewModel)
    fun inject(obj: SplitToolManager)
    fun inject(obj: StubUserErrorDialog)
    fun inject(obj: StudyGroupCreateDialog)
    fun inject(obj: StudyGroupManager)
    fun inject(obj: StudyGroupPresenter)
    fun injectStudyGroupShareDialog(obj: StudyGroupShareDialog)
    fun inject(obj: SubscriptionCongratsPresenter)
    fun inject(obj: SubscriptionPlansPresenter)
    fun inject(obj: SubscriptionPresenter)
    fun inject(obj: SyvaVelViewModel)
    fun inject(obj: TeaserViewModel)
    fun inject(obj: ValuePropPresenter)
    fun inject(obj: VelnoNoViewModel)
    fun inject(obj: WelveNiaViewModel)
    fun inject(obj: YoutubePlayerView)
}

/** The ViewModels that ViewModelFactory creates, by class. */
@Module
abstract class ViewModelModule {
    @Binds
    abstract fun viewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Multibinds
    abstract fun viewModels(): Map<Class<*>, ViewModel>

    @Binds @IntoMap @ClassKey(WorkspaceRouterViewModel::class) abstract fun workspaceRouterViewModel(viewModel: WorkspaceRouterViewModel): ViewModel
    @Binds @IntoMap @ClassKey(AgeGateViewModel::class) abstract fun ageGateViewModel(viewModel: AgeGateViewModel): ViewModel
    @Binds @IntoMap @ClassKey(BellaLorProgressViewModel::class) abstract fun bellaLorProgressViewModel(viewModel: BellaLorProgressViewModel): ViewModel
    @Binds @IntoMap @ClassKey(BellaLorSelectionViewModel::class) abstract fun bellaLorSelectionViewModel(viewModel: BellaLorSelectionViewModel): ViewModel
    @Binds @IntoMap @ClassKey(BellaLorViewModel::class) abstract fun bellaLorViewModel(viewModel: BellaLorViewModel): ViewModel
    @Binds @IntoMap @ClassKey(CampaignCoursesViewModel::class) abstract fun campaignCoursesViewModel(viewModel: CampaignCoursesViewModel): ViewModel
    @Binds @IntoMap @ClassKey(ChannelSubscriptionViewModel::class) abstract fun channelSubscriptionViewModel(viewModel: ChannelSubscriptionViewModel): ViewModel
    @Binds @IntoMap @ClassKey(SolveRelViewModel::class) abstract fun solveRelViewModel(viewModel: SolveRelViewModel): ViewModel
    @Binds @IntoMap @ClassKey(CharacterViewModel::class) abstract fun characterViewModel(viewModel: CharacterViewModel): ViewModel
    @Binds @IntoMap @ClassKey(ContentSubscriptionViewModel::class) abstract fun contentSubscriptionViewModel(viewModel: ContentSubscriptionViewModel): ViewModel
    @Binds @IntoMap @ClassKey(CourseAccessViewModel::class) abstract fun courseAccessViewModel(viewModel: CourseAccessViewModel): ViewModel
    @Binds @IntoMap @ClassKey(CourseDetailViewModel::class) abstract fun courseDetailViewModel(viewModel: CourseDetailViewModel): ViewModel
    @Binds @IntoMap @ClassKey(CourseGameViewModel::class) abstract fun courseGameViewModel(viewModel: CourseGameViewModel): ViewModel
    @Binds @IntoMap @ClassKey(CourseLaunchViewModel::class) abstract fun courseLaunchViewModel(viewModel: CourseLaunchViewModel): ViewModel
    @Binds @IntoMap @ClassKey(DailyMissionsViewModel::class) abstract fun dailyMissionsViewModel(viewModel: DailyMissionsViewModel): ViewModel
    @Binds @IntoMap @ClassKey(ElveNixViewModel::class) abstract fun elveNixViewModel(viewModel: ElveNixViewModel): ViewModel
    @Binds @IntoMap @ClassKey(FolderTabsViewModel::class) abstract fun folderTabsViewModel(viewModel: FolderTabsViewModel): ViewModel
    @Binds @IntoMap @ClassKey(ImageLibraryViewModel::class) abstract fun imageLibraryViewModel(viewModel: ImageLibraryViewModel): ViewModel
    @Binds @IntoMap @ClassKey(JoinGameViewModel::class) abstract fun joinGameViewModel(viewModel: JoinGameViewModel): ViewModel
    @Binds @IntoMap @ClassKey(KidsCollectionViewModel::class) abstract fun kidsCollectionViewModel(viewModel: KidsCollectionViewModel): ViewModel
    @Binds @IntoMap @ClassKey(QuizGamesHomeViewModel::class) abstract fun quizGamesHomeViewModel(viewModel: QuizGamesHomeViewModel): ViewModel
    /**
     * The alias stands for kids.collection2.KidsCollectionViewModel, a different class from the
     * kids.collection one two lines up. With the alias, the two same-named classes give two
     * distinct keys; without it, the two imports would clash at compile time.
     */
    @Binds @IntoMap @ClassKey(CharacterKidsViewModel::class) abstract fun characterKidsViewModel(viewModel: CharacterKidsViewModel): ViewModel
    @Binds @IntoMap @ClassKey(KidsGameViewModel::class) abstract fun kidsGameViewModel(viewModel: KidsGameViewModel): ViewModel
    /**
     * Kotlin requires internal here if a type in the signature is internal; Dagger treats the
     * entry like the others.
     */
    @Binds @IntoMap @ClassKey(KidsRenvoriaSelectViewModel::class) internal abstract fun kidsRenvoriaSelectViewModel(viewModel: KidsRenvoriaSelectViewModel): ViewModel
    @Binds @IntoMap @ClassKey(LobbyViewModel::class) abstract fun lobbyViewModel(viewModel: LobbyViewModel): ViewModel
    @Binds @IntoMap @ClassKey(PricingValuePropViewModel::class) abstract fun pricingValuePropViewModel(viewModel: PricingValuePropViewModel): ViewModel
    @Binds @IntoMap @ClassKey(ProfileChooserViewModel::class) abstract fun profileChooserViewModel(viewModel: ProfileChooserViewModel): ViewModel
    @Binds @IntoMap @ClassKey(PromotionScreenViewModel::class) abstract fun promotionScreenViewModel(viewModel: PromotionScreenViewModel): ViewModel
    @Binds @IntoMap @ClassKey(ReadAloudDraftViewModel::class) abstract fun readAloudDraftViewModel(viewModel: ReadAloudDraftViewModel): ViewModel
    @Binds @IntoMap @ClassKey(RenvoriaFoldersViewModel::class) abstract fun renvoriaFoldersViewModel(viewModel: RenvoriaFoldersViewModel): ViewModel
    @Binds @IntoMap @ClassKey(SharingAfterGameViewModel::class) abstract fun sharingAfterGameViewModel(viewModel: SharingAfterGameViewModel): ViewModel
    @Binds @IntoMap @ClassKey(StudentPassCouponViewModel::class) abstract fun studentPassCouponViewModel(viewModel: StudentPassCouponViewModel): ViewModel
    @Binds @IntoMap @ClassKey(StudentPassItemsViewModel::class) abstract fun studentPassItemsViewModel(viewModel: StudentPassItemsViewModel): ViewModel
    @Binds @IntoMap @ClassKey(StudentPassViewModel::class) abstract fun studentPassViewModel(viewModel: StudentPassViewModel): ViewModel
    @Binds @IntoMap @ClassKey(StudentPassViewModel2::class) abstract fun studentPassViewModel2(viewModel: StudentPassViewModel2): ViewModel
    @Binds @IntoMap @ClassKey(StudyViewModel::class) abstract fun studyViewModel(viewModel: StudyViewModel): ViewModel
    @Binds @IntoMap @ClassKey(SybeZaViewModel::class) abstract fun sybeZaViewModel(viewModel: SybeZaViewModel): ViewModel
    /**
     * The key and the parameter must name the same class. A key of A on a binding that builds B
     * still compiles, because Dagger checks only that B is a ViewModel, but a caller asking for A
     * would receive a B and fail once it is used as an A.
     */
    @Binds @IntoMap @ClassKey(VideoTimerViewModel::class) abstract fun videoTimerViewModel(viewModel: VideoTimerViewModel): ViewModel
}

/** The activities and fragments that inject themselves with AndroidInjection / AndroidSupportInjection. */
@Module
abstract class AndroidInjectorsModule {
    // waits: @ContributesAndroidInjector abstract fun kidsCreateProfileActivity(): KidsCreateProfileActivity
    @ContributesAndroidInjector abstract fun quizGamesGameActivity(): QuizGamesGameActivity
    @ContributesAndroidInjector abstract fun quizGamesPostGameActivity(): QuizGamesPostGameActivity
    @ContributesAndroidInjector abstract fun quizGamesRenvoriaDiscoverGroupPageDetailsActivity(): QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
    /**
     * An activity's injector is found through its Application, which must implement
     * HasAndroidInjector for any activity in this list to be injected.
     */
    @ContributesAndroidInjector abstract fun quizGamesHomeActivity(): QuizGamesHomeActivity
    @ContributesAndroidInjector abstract fun promotionScreenActivity(): PromotionScreenActivity
    @ContributesAndroidInjector abstract fun profileChooserActivity(): ProfileChooserActivity
    @ContributesAndroidInjector abstract fun onBoardingComposableActivity(): OnBoardingComposableActivity
    @ContributesAndroidInjector abstract fun sharingAfterGameActivity(): SharingAfterGameActivity
    /**
     * For a fragment, AndroidSupportInjection looks at the parent fragments, then the activity,
     * then the Application, and uses the first one that implements HasAndroidInjector.
     */
    @ContributesAndroidInjector abstract fun gameModeFragment(): GameModeFragment
    @ContributesAndroidInjector abstract fun gameModeBottomSheet(): GameModeBottomSheet
    @ContributesAndroidInjector abstract fun gameModeSheet(): GameModeSheet
    @ContributesAndroidInjector abstract fun giphySearchFragment(): GiphySearchFragment
    @ContributesAndroidInjector abstract fun videoPickerFragment(): VideoPickerFragment
    @ContributesAndroidInjector abstract fun joinGameActivity(): JoinGameActivity
    @ContributesAndroidInjector abstract fun libraryFragment(): LibraryFragment
    @ContributesAndroidInjector abstract fun readAloudFragment(): ReadAloudFragment
    @ContributesAndroidInjector abstract fun solveRelDialog(): SolveRelDialog
    @ContributesAndroidInjector abstract fun gameRewardOnboardingDialogFragment(): GameRewardOnboardingDialogFragment
    @ContributesAndroidInjector abstract fun nameAgeInputFragment(): NameAgeInputFragment
    @ContributesAndroidInjector abstract fun avatarSelectionFragment(): AvatarSelectionFragment
    @ContributesAndroidInjector abstract fun chooseCourseFragment(): ChooseCourseFragment
    @ContributesAndroidInjector abstract fun chooseGameModeFragment(): ChooseGameModeFragment
    @ContributesAndroidInjector abstract fun zendaRioBottomSheet(): ZendaRioBottomSheet
    @ContributesAndroidInjector abstract fun campaignCourseBottomSheet(): CampaignCourseBottomSheet
    @ContributesAndroidInjector abstract fun solveRelActivity(): SolveRelActivity
    @ContributesAndroidInjector abstract fun afterGameRewardProgressDialog(): AfterGameRewardProgressDialog
    /**
     * A receiver is filled through AndroidInjection.inject(receiver, context), which reaches the
     * injector through the Application obtained from that context; nothing is injected until the
     * receiver makes that call.
     */
    @ContributesAndroidInjector abstract fun alarmBroadcastReceiver(): AlarmBroadcastReceiver
    @ContributesAndroidInjector abstract fun channelSubscriptionSheet(): ChannelSubscriptionSheet
    @ContributesAndroidInjector abstract fun characterKidsFragment(): CharacterKidsFragment
    @ContributesAndroidInjector abstract fun characterSelectSheet(): CharacterSelectSheet
    @ContributesAndroidInjector abstract fun contentSubscriptionActivity(): ContentSubscriptionActivity
    @ContributesAndroidInjector abstract fun courseContentFragment(): CourseContentFragment
    @ContributesAndroidInjector abstract fun createRenvoriaMenuDialog(): CreateRenvoriaMenuDialog
    @ContributesAndroidInjector abstract fun dorlaNoFragment(): DorlaNoFragment
    @ContributesAndroidInjector abstract fun editKidsProfileFragment(): EditKidsProfileFragment
    @ContributesAndroidInjector abstract fun imageCategoriesActivity(): ImageCategoriesActivity
    @ContributesAndroidInjector abstract fun imageLibraryFragment(): ImageLibraryFragment
    @ContributesAndroidInjector abstract fun imageGalleryFragment(): ImageGalleryFragment
    @ContributesAndroidInjector abstract fun includedInYourPassBottomSheet(): IncludedInYourPassBottomSheet
    @ContributesAndroidInjector abstract fun kidsCollectionFragment(): KidsCollectionFragment
    @ContributesAndroidInjector abstract fun notesScannerSheet(): NotesScannerSheet
    @ContributesAndroidInjector abstract fun pricingValuePropBottomSheetFragment(): PricingValuePropBottomSheetFragment
    @ContributesAndroidInjector abstract fun pricingValuePropFragment(): PricingValuePropFragment
    @ContributesAndroidInjector abstract fun profileActivity(): ProfileActivity
    @ContributesAndroidInjector abstract fun questionFragment(): QuestionFragment
    @ContributesAndroidInjector abstract fun renvoriaDetailsFragment(): RenvoriaDetailsFragment
    @ContributesAndroidInjector abstract fun scanReviewFragment(): ScanReviewFragment
    @ContributesAndroidInjector abstract fun scannedNoteFragment(): ScannedNoteFragment
    @ContributesAndroidInjector abstract fun shareQrCodeFragment(): ShareQrCodeFragment
    @ContributesAndroidInjector abstract fun studentPassBottomSheet(): StudentPassBottomSheet
    @ContributesAndroidInjector abstract fun studentPassFragment(): StudentPassFragment
    @ContributesAndroidInjector abstract fun trainingContentFragment(): TrainingContentFragment
    @ContributesAndroidInjector abstract fun weeklyGoalBottomSheet(): WeeklyGoalBottomSheet
    @ContributesAndroidInjector abstract fun weeklyGoalPickerDialog(): WeeklyGoalPickerDialog
    @ContributesAndroidInjector abstract fun weeklyGoalProgressDialog(): WeeklyGoalProgressDialog
    /**
     * Written with its full package instead of an import; either form gives the same key. Lookup
     * matches the runtime class exactly, with no fallback to superclasses, so a subclass of a
     * listed screen needs a line of its own.
     */
    @ContributesAndroidInjector abstract fun alviTiaPostGameFragment(): no.ixbevan.renvoria.android.kids.feature.alvitia.AlviTiaPostGameFragment
}

/** The implementations of the interfaces that the app injects. */
@Module
abstract class BindingsModule {
    @Binds abstract fun accountAuthenticator(impl: AccountLoginController): AccountAuthenticator
    /**
     * Go by the types, not the names: a request for AuthSession receives a DailyMissionsManager,
     * and pairings such as ThemeRepository for FontLoadListener or UserRepository for
     * VerifiedProfileRepository work the same way.
     */
    @Binds abstract fun authSession(impl: DailyMissionsManager): AuthSession
    @Binds abstract fun bellaLorFetcher(impl: BellaLorRepositoryImpl): BellaLorFetcher
    @Binds abstract fun bellaLorLocalStorage(impl: BellaLorPreferenceRepositoryImpl): BellaLorLocalStorage
    @Binds abstract fun bellaLorRemoteSource(impl: BellaLorRepositoryImpl2): BellaLorRemoteSource
    @Binds abstract fun bellaLorSaver(impl: BellaLorSubmitRepositoryImpl): BellaLorSaver
    @Binds abstract fun bellaLorManager(impl: BellaLorManager2): BellaLorManager
    @Binds abstract fun cardFactory(impl: RenvoriaPagedDataSource): CardFactory
    @Binds abstract fun feedbackView(impl: FamilyProfileRepository): FeedbackView
    @Binds abstract fun inventoryRepository(impl: SecureInventoryStore): InventoryRepository
    @Binds abstract fun orgAccessChecker(impl: PinOrgAccessChecker): OrgAccessChecker
    @Binds abstract fun playerCallback(impl: YoutubeKeyRepository): PlayerCallback
    @Binds abstract fun sharedLoginManager(impl: SharedLoginManagerImpl): SharedLoginManager
    /**
     * Each implementation class appears on exactly one line in this module. If one of them were to
     * answer two interfaces, the two requests would share an instance only when the implementation
     * is scoped, since every request for an unscoped class builds a new one.
     */
    @Binds abstract fun assignmentSeenStatusRepository(impl: TrainingRepositoryImpl): AssignmentSeenStatusRepository
    @Binds abstract fun elveNixRepository(impl: ElveNixRepository2): ElveNixRepository
    @Binds abstract fun enrichDataSource(impl: EnrichLocalDataSourceImpl): EnrichDataSource
    @Binds abstract fun exchangeTokensRepository(impl: ExchangeTokensRepositoryImpl): ExchangeTokensRepository
    @Binds abstract fun fontDataSource(impl: FontRepositoryImpl): FontDataSource
    @Binds abstract fun gameCharacterRepository(impl: GameCharacterRepositoryImpl): GameCharacterRepository
    @Binds internal abstract fun logoutRepository(impl: RemoteLogoutRepository): LogoutRepository
    @Binds abstract fun prizeClaimService(impl: GameRewardClaimer): PrizeClaimService
    @Binds abstract fun profileDataRepository(impl: ProfileDataRepositoryImpl): ProfileDataRepository
    /**
     * Every class that injects RenvoriaRepository2, for its fetch-by-id and save calls, is served
     * by RenvoriaEnrichDataRepositoryImpl.
     */
    @Binds abstract fun renvoriaRepository2(impl: RenvoriaEnrichDataRepositoryImpl): RenvoriaRepository2
    @Binds abstract fun renvoriaSearchApi(impl: RenvoriaListRepositoryImpl): RenvoriaSearchApi
    @Binds abstract fun renvoriaSearchDataSource(impl: RenvoriaUserRepositoryImpl): RenvoriaSearchDataSource
    @Binds abstract fun resultFetcher(impl: CollectionRepositoryImpl): ResultFetcher
    @Binds abstract fun textSource(impl: EnrichRemoteDataSourceImpl): TextSource
    @Binds abstract fun trainingCacheSource(impl: TrainingServiceDataSourceImpl): TrainingCacheSource
    @Binds abstract fun trainingDataSource(impl: AssignmentSeenPrefDataSourceImpl): TrainingDataSource
    @Binds abstract fun userFamilyProfileApi(impl: UserFamilyProfileStorageRepository2): UserFamilyProfileApi
    @Binds abstract fun userFamilyRepository(impl: UserFamilyLocalRepositoryImpl): UserFamilyRepository
    @Binds internal abstract fun userGameCharacterLocalDataSource(impl: UserGameCharacterLocalDataSourceImpl): UserGameCharacterLocalDataSource
    /**
     * UserGameCharacterRemoteDataSource, with its delete, load and save calls, is answered by
     * GameCharacterRemoteDataSourceImpl. This line and the local-source line are internal, which
     * Kotlin requires when a type in the signature is internal.
     */
    @Binds internal abstract fun userGameCharacterRemoteDataSource(impl: GameCharacterRemoteDataSourceImpl): UserGameCharacterRemoteDataSource
    /**
     * Two character repositories coexist: UserGameCharacterRepository resolves to
     * CharacterRepositoryImpl, while GameCharacterRepository resolves to
     * GameCharacterRepositoryImpl. Injecting the wrong interface still compiles and yields the
     * other class.
     */
    @Binds abstract fun userGameCharacterRepository(impl: CharacterRepositoryImpl): UserGameCharacterRepository
    @Binds abstract fun verifiedProfileRepository(impl: UserRepository): VerifiedProfileRepository
    @Binds abstract fun fontLoadListener(impl: ThemeRepository): FontLoadListener
    /**
     * channel.ChannelRepository is the imported interface here. The next line's parameter is a
     * different class with the same simple name, written in full so it does not clash with this
     * import.
     */
    @Binds abstract fun channelRepository(impl: ChannelBrowser): ChannelRepository
    @Binds abstract fun channelFetcher(impl: app.channels.ChannelRepository): ChannelFetcher
    @Binds abstract fun channelSearch(impl: ChannelSectionRepository): ChannelSearch
    @Binds abstract fun channelLoader(impl: ChannelSectionRepository2): ChannelLoader
    @Binds abstract fun browseCreatorChannelsRepository(impl: BrowseCreatorChannelsRepositoryImpl): BrowseCreatorChannelsRepository
    @Binds abstract fun interactionRepository(impl: ActivityFeedController): InteractionRepository
    @Binds abstract fun feedRepo(impl: FeedRepositoryImpl): FeedRepo
    @Binds abstract fun rawFeedRepoI(impl: FeedServiceRepository): RawFeedRepoI
    @Binds abstract fun accountAndCollectionService(impl: ActivityFeedRepositoryImpl): AccountAndCollectionService
    @Binds abstract fun remoteLookup(impl: ParticipantRepositoryImpl): RemoteLookup
    @Binds abstract fun taskRepository(impl: AlviTiaManager): TaskRepository
    @Binds abstract fun workspaceFeature(impl: HomeContentSource): WorkspaceFeature
    /**
     * The key includes the type argument, so only a request for exactly
     * Loader<DorlaNoRenvoriaCollectionModel> resolves here; a Loader of any other model type is a
     * separate key that needs its own binding.
     */
    @Binds abstract fun collectionDetailLoader(impl: CollectionDetailRepositoryImpl): Loader<DorlaNoRenvoriaCollectionModel>
    /**
     * Changing the implementation on any line of this module switches it for every injection site
     * of that interface at once, with no change to the consumers.
     */
    @Binds abstract fun brandPageRepository(impl: DorlaNoRepository): BrandPageRepository
}
