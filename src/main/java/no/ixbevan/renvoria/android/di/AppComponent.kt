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
import javax.inject.Singleton
import no.ixbevan.renvoria.android.application.WorkspaceRouterViewModel
import no.ixbevan.renvoria.android.controller.sharingaftergame.SharingAfterGameActivity
import no.ixbevan.renvoria.android.feature.promoscreen.view.PromotionScreenActivity
import no.ixbevan.renvoria.android.kids.feature.discovergroup.base.QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesPostGameActivity
import no.ixbevan.renvoria.android.kids.feature.profile.view.KidsCreateProfileActivity
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeFragment
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import app.app.sybeza.GiphySearchFragment
import app.ralnelio.GameModeSheet
import lobby.playsolo.GameModeBottomSheet
import player.timing.VideoPickerFragment
import abtesting.SplitToolManager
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
import app.renvoria.options.RenvoriaOptionsPresenter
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
import no.ixbevan.renvoria.android.game.GamePresenter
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
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog
import no.ixbevan.renvoria.android.ui.core.BaseResultFragment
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
    ]
)
interface AppComponent {
    fun injectRenvoriaApplication(obj: RenvoriaApplication)
    fun injectLaunchActivity(obj: LaunchActivity)
    fun inject(obj: AccountLoginDialog)
    fun inject(obj: AccountOrgConsentsViewModel)
    fun inject(obj: AccountOrgNoAccessViewModel)
    fun inject(obj: AddCommentViewModel)
    fun inject(obj: AddProfileViewModel)
    fun inject(obj: AppIconViewModel)
    fun inject(obj: AudioExoPlayer)
    fun inject(obj: BaseBottomSheetDialog)
    fun inject(obj: BaseResultFragment)
    fun inject(obj: BaseSectionListPresenter)
    fun inject(obj: BraveLioViewModel)
    fun inject(obj: ChallengeLauncher)
    fun inject(obj: ChallengeUnavailablePresenter)
    fun inject(obj: ChooseCourseFragment)
    fun inject(obj: ChooseGameModeFragment)
    fun inject(obj: ChoosePlanViewModel)
    fun inject(obj: CompleteProfileDialog)
    fun inject(obj: ComponentInjector)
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
    fun inject(obj: GamePresenter)
    fun inject(obj: GameRewardClaimViewModel)
    fun inject(obj: GameRewardDialogFragment)
    fun inject(obj: GameRewardOnboardingDialogFragment)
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
    fun inject(obj: LibraryFragment)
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
    fun inject(obj: ReactionSelectorPresenter)
    fun inject(obj: ReactionSetPresenter)
    fun inject(obj: ReadAloudFragment)
    fun inject(obj: RenleNiaSoloViewModel)
    fun inject(obj: RenvoriaOptionsPresenter)
    fun inject(obj: RenvoriaSettingsPresenter)
    fun inject(obj: SelectStudyGroupDialog)
    fun inject(obj: SettingsPresenter)
    fun injectShareDialogBase(obj: ShareDialogBase)
    fun inject(obj: SignInOrSignUpViewModel)
    fun inject(obj: SkinsViewModel)
    fun inject(obj: SolveRelDialog)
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

    @Binds @IntoMap @ClassKey(WorkspaceRouterViewModel::class) abstract fun workspaceRouterViewModel(viewModel: WorkspaceRouterViewModel): ViewModel
}

/** The activities and fragments that inject themselves with AndroidInjection / AndroidSupportInjection. */
@Module
abstract class AndroidInjectorsModule {
    @ContributesAndroidInjector abstract fun kidsCreateProfileActivity(): KidsCreateProfileActivity
    @ContributesAndroidInjector abstract fun quizGamesGameActivity(): QuizGamesGameActivity
    @ContributesAndroidInjector abstract fun quizGamesPostGameActivity(): QuizGamesPostGameActivity
    @ContributesAndroidInjector abstract fun quizGamesRenvoriaDiscoverGroupPageDetailsActivity(): QuizGamesRenvoriaDiscoverGroupPageDetailsActivity
    @ContributesAndroidInjector abstract fun promotionScreenActivity(): PromotionScreenActivity
    @ContributesAndroidInjector abstract fun profileChooserActivity(): ProfileChooserActivity
    @ContributesAndroidInjector abstract fun onBoardingComposableActivity(): OnBoardingComposableActivity
    @ContributesAndroidInjector abstract fun sharingAfterGameActivity(): SharingAfterGameActivity
    @ContributesAndroidInjector abstract fun gameModeFragment(): GameModeFragment
    @ContributesAndroidInjector abstract fun gameModeBottomSheet(): GameModeBottomSheet
    @ContributesAndroidInjector abstract fun gameModeSheet(): GameModeSheet
    @ContributesAndroidInjector abstract fun giphySearchFragment(): GiphySearchFragment
    @ContributesAndroidInjector abstract fun videoPickerFragment(): VideoPickerFragment
}
