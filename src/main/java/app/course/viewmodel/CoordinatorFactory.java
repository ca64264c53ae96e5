package app.course.viewmodel;

import android.content.res.Resources;

import app.activityfeed4.InteractionRepository;
import app.billing2.StudyUpsellHelper;
import app.courses.CourseLauncher;
import app.syvavel.AssignmentListViewModel;
import app.playerid.PlayerIdRepository;
import app.profile.InventoryItemRepository;
import app.workspace.CourseInstanceRepository;
import channel.ChannelRepository;
import ci.e_2;
import follow.FollowManager;
import ni.a_2;
import up.VerifiedProfileRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Factory for CourseDetailViewModel; get() pulls every dependency from its provider each call,
 * producing a new view model every time.
 */
public final class CoordinatorFactory implements e_2<CourseDetailViewModel> {

    private final a_2<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final a_2<FollowManager> followManagerProvider;

    private final a_2<AccountManager> accountManagerProvider;

    private final a_2<PlayerIdRepository> playerIdRepositoryProvider;

    private final a_2<SubscriptionRepository> subscriptionRepositoryProvider;

    private final a_2<InventoryItemRepository> inventoryItemRepositoryProvider;

    private final a_2<VerifiedProfileRepository> verifiedProfileRepositoryProvider;

    private final a_2<InAppPurchaseManager> inAppPurchaseManagerProvider;

    private final a_2<Analytics> analyticsProvider;

    private final a_2<InteractionRepository> interactionRepositoryProvider;

    private final a_2<AssignmentListViewModel> assignmentListViewModelProvider;

    private final a_2<CourseLauncher> courseLauncherProvider;

    private final a_2<RenvoriaWorkspaceManager> workspaceManagerProvider;

    private final a_2<Resources> resourcesProvider;

    private final a_2<StudyUpsellHelper> studyUpsellHelperProvider;

    private final a_2<ChannelRepository> channelRepositoryProvider;

    /**
     * Stores the sixteen providers only; nothing is resolved until get() runs.
     */
    public CoordinatorFactory(
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<FollowManager> followManagerProvider,
            a_2<AccountManager> accountManagerProvider,
            a_2<PlayerIdRepository> playerIdRepositoryProvider,
            a_2<SubscriptionRepository> subscriptionRepositoryProvider,
            a_2<InventoryItemRepository> inventoryItemRepositoryProvider,
            a_2<VerifiedProfileRepository> verifiedProfileRepositoryProvider,
            a_2<InAppPurchaseManager> inAppPurchaseManagerProvider,
            a_2<Analytics> analyticsProvider,
            a_2<InteractionRepository> interactionRepositoryProvider,
            a_2<AssignmentListViewModel> assignmentListViewModelProvider,
            a_2<CourseLauncher> courseLauncherProvider,
            a_2<RenvoriaWorkspaceManager> workspaceManagerProvider,
            a_2<Resources> resourcesProvider,
            a_2<StudyUpsellHelper> studyUpsellHelperProvider,
            a_2<ChannelRepository> channelRepositoryProvider) {
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.followManagerProvider = followManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.playerIdRepositoryProvider = playerIdRepositoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.inventoryItemRepositoryProvider = inventoryItemRepositoryProvider;
        this.verifiedProfileRepositoryProvider = verifiedProfileRepositoryProvider;
        this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.interactionRepositoryProvider = interactionRepositoryProvider;
        this.assignmentListViewModelProvider = assignmentListViewModelProvider;
        this.courseLauncherProvider = courseLauncherProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.resourcesProvider = resourcesProvider;
        this.studyUpsellHelperProvider = studyUpsellHelperProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
    }

    public static CoordinatorFactory create(
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<FollowManager> followManagerProvider,
            a_2<AccountManager> accountManagerProvider,
            a_2<PlayerIdRepository> playerIdRepositoryProvider,
            a_2<SubscriptionRepository> subscriptionRepositoryProvider,
            a_2<InventoryItemRepository> inventoryItemRepositoryProvider,
            a_2<VerifiedProfileRepository> verifiedProfileRepositoryProvider,
            a_2<InAppPurchaseManager> inAppPurchaseManagerProvider,
            a_2<Analytics> analyticsProvider,
            a_2<InteractionRepository> interactionRepositoryProvider,
            a_2<AssignmentListViewModel> assignmentListViewModelProvider,
            a_2<CourseLauncher> courseLauncherProvider,
            a_2<RenvoriaWorkspaceManager> workspaceManagerProvider,
            a_2<Resources> resourcesProvider,
            a_2<StudyUpsellHelper> studyUpsellHelperProvider,
            a_2<ChannelRepository> channelRepositoryProvider) {
        return new CoordinatorFactory(
            courseInstanceRepositoryProvider,
            followManagerProvider,
            accountManagerProvider,
            playerIdRepositoryProvider,
            subscriptionRepositoryProvider,
            inventoryItemRepositoryProvider,
            verifiedProfileRepositoryProvider,
            inAppPurchaseManagerProvider,
            analyticsProvider,
            interactionRepositoryProvider,
            assignmentListViewModelProvider,
            courseLauncherProvider,
            workspaceManagerProvider,
            resourcesProvider,
            studyUpsellHelperProvider,
            channelRepositoryProvider
        );
    }

    /**
     * Argument order must match the CourseDetailViewModel constructor exactly, since several
     * parameters are independent types passed positionally.
     */
    public static CourseDetailViewModel newInstance(CourseInstanceRepository courseInstanceRepository, FollowManager followManager, AccountManager accountManager, PlayerIdRepository playerIdRepository, SubscriptionRepository subscriptionRepository, InventoryItemRepository inventoryItemRepository, VerifiedProfileRepository verifiedProfileRepository, InAppPurchaseManager inAppPurchaseManager, Analytics analytics, InteractionRepository interactionRepository, AssignmentListViewModel assignmentListViewModel, CourseLauncher courseLauncher, RenvoriaWorkspaceManager renvoriaWorkspaceManager, Resources resources, StudyUpsellHelper studyUpsellHelper, ChannelRepository channelRepository) {
        return new CourseDetailViewModel(
            courseInstanceRepository,
            followManager,
            accountManager,
            playerIdRepository,
            subscriptionRepository,
            inventoryItemRepository,
            verifiedProfileRepository,
            inAppPurchaseManager,
            analytics,
            interactionRepository,
            assignmentListViewModel,
            courseLauncher,
            renvoriaWorkspaceManager,
            resources,
            studyUpsellHelper,
            channelRepository
        );
    }

    @Override
    public CourseDetailViewModel get() {
        // Each provider.get() runs in the listed order, so any provider side effects follow the
        // parameter order.
        return newInstance(
            courseInstanceRepositoryProvider.get(),
            followManagerProvider.get(),
            accountManagerProvider.get(),
            playerIdRepositoryProvider.get(),
            subscriptionRepositoryProvider.get(),
            inventoryItemRepositoryProvider.get(),
            verifiedProfileRepositoryProvider.get(),
            inAppPurchaseManagerProvider.get(),
            analyticsProvider.get(),
            interactionRepositoryProvider.get(),
            assignmentListViewModelProvider.get(),
            courseLauncherProvider.get(),
            workspaceManagerProvider.get(),
            resourcesProvider.get(),
            studyUpsellHelperProvider.get(),
            channelRepositoryProvider.get()
        );
    }
}
