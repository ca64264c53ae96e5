package app.course.viewmodel;

import ci.e_2;
import ni.a_2;

import app.billing.AccountApi;
import app.courses.CourseLauncher;
import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

/**
 * Factory for CampaignPreviewViewModel; a new view model and fresh dependency lookups on each
 * get().
 */
public final class AccountAndAnalyticsFactory implements e_2<CampaignPreviewViewModel> {

    private final a_2<AccountManager> accountManagerProvider;

    private final a_2<Analytics> analyticsProvider;

    private final a_2<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final a_2<AccountApi> accountApiProvider;

    private final a_2<CourseLauncher> courseLauncherProvider;

    /**
     * Holds providers only; dependencies are resolved lazily in get().
     */
    public AccountAndAnalyticsFactory(
            a_2<AccountManager> accountManagerProvider,
            a_2<Analytics> analyticsProvider,
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<AccountApi> accountApiProvider,
            a_2<CourseLauncher> courseLauncherProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.accountApiProvider = accountApiProvider;
        this.courseLauncherProvider = courseLauncherProvider;
    }

    public static AccountAndAnalyticsFactory create(
            a_2<AccountManager> accountManagerProvider,
            a_2<Analytics> analyticsProvider,
            a_2<CourseInstanceRepository> courseInstanceRepositoryProvider,
            a_2<AccountApi> accountApiProvider,
            a_2<CourseLauncher> courseLauncherProvider) {
        return new AccountAndAnalyticsFactory(
            accountManagerProvider,
            analyticsProvider,
            courseInstanceRepositoryProvider,
            accountApiProvider,
            courseLauncherProvider
        );
    }

    /**
     * Direct construction path that bypasses the providers.
     */
    public static CampaignPreviewViewModel newInstance(AccountManager accountManager, Analytics analytics, CourseInstanceRepository courseInstanceRepository, AccountApi accountApi, CourseLauncher courseLauncher) {
        return new CampaignPreviewViewModel(
            accountManager,
            analytics,
            courseInstanceRepository,
            accountApi,
            courseLauncher
        );
    }

    @Override
    public CampaignPreviewViewModel get() {
        // Provider lookups happen in constructor-argument order.
        return newInstance(
            accountManagerProvider.get(),
            analyticsProvider.get(),
            courseInstanceRepositoryProvider.get(),
            accountApiProvider.get(),
            courseLauncherProvider.get()
        );
    }
}
