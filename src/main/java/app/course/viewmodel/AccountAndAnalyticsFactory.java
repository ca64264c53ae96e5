/*
 * Dagger factory that builds a CampaignPreviewViewModel from five dependencies: an account
 * manager, analytics, a course instance repository, an account API and a course launcher. The
 * constructor and create only store the providers. Nothing is resolved until get() runs, which
 * pulls one object from each provider and hands them to newInstance, which calls the view model
 * constructor. Each get() call yields a new view model.
 */
package app.course.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.billing.AccountApi;
import app.courses.CourseLauncher;
import app.workspace.CourseInstanceRepository;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class AccountAndAnalyticsFactory implements Factory<CampaignPreviewViewModel> {

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<Analytics> analyticsProvider;

    private final Provider<CourseInstanceRepository> courseInstanceRepositoryProvider;

    private final Provider<AccountApi> accountApiProvider;

    private final Provider<CourseLauncher> courseLauncherProvider;

    /**
     * Keeps the providers as given and calls none of them, so building the factory creates no
     * dependency.
     */
    public AccountAndAnalyticsFactory(
            Provider<AccountManager> accountManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<AccountApi> accountApiProvider,
            Provider<CourseLauncher> courseLauncherProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.accountApiProvider = accountApiProvider;
        this.courseLauncherProvider = courseLauncherProvider;
    }

    /**
     * Static entry point with the constructor's parameter order, returning a new factory on each
     * call.
     */
    public static AccountAndAnalyticsFactory create(
            Provider<AccountManager> accountManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<CourseInstanceRepository> courseInstanceRepositoryProvider,
            Provider<AccountApi> accountApiProvider,
            Provider<CourseLauncher> courseLauncherProvider) {
        return new AccountAndAnalyticsFactory(
            accountManagerProvider,
            analyticsProvider,
            courseInstanceRepositoryProvider,
            accountApiProvider,
            courseLauncherProvider
        );
    }

    /**
     * Builds the view model directly from ready instances, bypassing the providers; the argument
     * order must match the CampaignPreviewViewModel constructor.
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

    /**
     * Java evaluates the arguments left to right, so the providers are queried in field order; an
     * exception from any of them ends the call before a view model exists.
     */
    @Override
    public CampaignPreviewViewModel get() {
        return newInstance(
            accountManagerProvider.get(),
            analyticsProvider.get(),
            courseInstanceRepositoryProvider.get(),
            accountApiProvider.get(),
            courseLauncherProvider.get()
        );
    }
}
