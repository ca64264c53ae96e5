/*
 * Dagger factory that assembles a CourseDetailViewModel from sixteen dependencies. These include
 * repositories for course instances, player IDs, subscriptions, inventory items, verified
 * profiles, interactions and channels, and managers for follows, accounts, in-app purchases and
 * the workspace. The rest are analytics, a course launcher, a study upsell helper, Android
 * Resources and an AssignmentListViewModel. The constructor and create only keep the sixteen
 * providers. Each get() call asks every provider for one object and passes them in a fixed order
 * through newInstance to the view model constructor, so one get() yields one new
 * CourseDetailViewModel.
 */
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
import dagger.internal.Factory;
import follow.FollowManager;
import javax.inject.Provider;
import app.user.VerifiedProfileRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class CoordinatorFactory implements Factory<CourseDetailViewModel> {

    private final Provider<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final Provider<FollowManager> followManagerProvider;

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<PlayerIdRepository> playerIdRepositoryProvider;

    /**
     * Subscription and in-app purchase objects come from separate providers, so each get() obtains
     * both billing dependencies independently.
     */
    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    private final Provider<InventoryItemRepository> inventoryItemRepositoryProvider;

    private final Provider<VerifiedProfileRepository> verifiedProfileRepositoryProvider;

    private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

    private final Provider<Analytics> analyticsProvider;

    private final Provider<InteractionRepository> interactionRepositoryProvider;

    /**
     * Yields an AssignmentListViewModel that becomes a constructor argument, so each get() obtains
     * one view model as input for another.
     */
    private final Provider<AssignmentListViewModel> assignmentListViewModelProvider;

    private final Provider<CourseLauncher> courseLauncherProvider;

    /**
     * Named after its role rather than its type; its value goes to newInstance as
     * renvoriaWorkspaceManager, the thirteenth argument.
     */
    private final Provider<RenvoriaWorkspaceManager> workspaceManagerProvider;

    /**
     * Android Resources is resolved through a provider like the others, so each get() uses
     * whatever instance the binding returns at that moment rather than one captured when the
     * factory was made.
     */
    private final Provider<Resources> resourcesProvider;

    private final Provider<StudyUpsellHelper> studyUpsellHelperProvider;

    private final Provider<ChannelRepository> channelRepositoryProvider;

    /**
     * Stores all sixteen providers in fields without calling any, so constructing the factory
     * creates none of the dependencies and does not need any of them to be constructible yet.
     */
    public CoordinatorFactory(
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<FollowManager> followManagerProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<PlayerIdRepository> playerIdRepositoryProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider,
            Provider<InventoryItemRepository> inventoryItemRepositoryProvider,
            Provider<VerifiedProfileRepository> verifiedProfileRepositoryProvider,
            Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<InteractionRepository> interactionRepositoryProvider,
            Provider<AssignmentListViewModel> assignmentListViewModelProvider,
            Provider<CourseLauncher> courseLauncherProvider,
            Provider<RenvoriaWorkspaceManager> workspaceManagerProvider,
            Provider<Resources> resourcesProvider,
            Provider<StudyUpsellHelper> studyUpsellHelperProvider,
            Provider<ChannelRepository> channelRepositoryProvider) {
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

    /**
     * Static entry point that forwards its sixteen providers to the constructor unchanged and in
     * the same order, returning a new factory on each call.
     */
    public static CoordinatorFactory create(
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<FollowManager> followManagerProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<PlayerIdRepository> playerIdRepositoryProvider,
            Provider<SubscriptionRepository> subscriptionRepositoryProvider,
            Provider<InventoryItemRepository> inventoryItemRepositoryProvider,
            Provider<VerifiedProfileRepository> verifiedProfileRepositoryProvider,
            Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<InteractionRepository> interactionRepositoryProvider,
            Provider<AssignmentListViewModel> assignmentListViewModelProvider,
            Provider<CourseLauncher> courseLauncherProvider,
            Provider<RenvoriaWorkspaceManager> workspaceManagerProvider,
            Provider<Resources> resourcesProvider,
            Provider<StudyUpsellHelper> studyUpsellHelperProvider,
            Provider<ChannelRepository> channelRepositoryProvider) {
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
     * Builds the view model straight from instances, skipping the providers. The parameter order
     * is the one the CourseDetailViewModel constructor expects, and get() supplies values in this
     * same order, so any reordering must be made in both places.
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

    /**
     * Java evaluates the sixteen arguments left to right, so the providers run in field order,
     * from the course instance repository down to the channel repository, and any side effects of
     * a provider happen in that sequence. If one throws, the objects already obtained are not used
     * and no view model is built.
     */
    @Override
    public CourseDetailViewModel get() {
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
