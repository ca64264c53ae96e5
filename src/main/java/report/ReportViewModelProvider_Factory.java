package report;

import ci.e_2;
import com.google.gson.d_2;
import courses.CourseService;
import app.session2.GroupFeedManager;
import lj.h0_2;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver;
import no.ixbevan.renvoria.android.data.RenvoriaRepository;
import app.playerid.PlayerIdRepository;

/**
 * Builds a ReportViewModel from eight providers; each get() call resolves every provider again and
 * creates a new instance.
 */
public final class ReportViewModelProvider_Factory implements e_2 {
    private final a_2 dataSourceProvider;
    private final a_2 courseServiceProvider;
    private final a_2 accountManagerProvider;
    private final a_2 gsonProvider;
    private final a_2 thumbnailResolverProvider;
    private final a_2 renvoriaRepositoryProvider;
    private final a_2 groupFeedManagerProvider;
    private final a_2 dispatcherProvider;

    public ReportViewModelProvider_Factory(
            a_2 dataSourceProvider,
            a_2 courseServiceProvider,
            a_2 accountManagerProvider,
            a_2 gsonProvider,
            a_2 thumbnailResolverProvider,
            a_2 renvoriaRepositoryProvider,
            a_2 groupFeedManagerProvider,
            a_2 dispatcherProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.courseServiceProvider = courseServiceProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.gsonProvider = gsonProvider;
        this.thumbnailResolverProvider = thumbnailResolverProvider;
        this.renvoriaRepositoryProvider = renvoriaRepositoryProvider;
        this.groupFeedManagerProvider = groupFeedManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public ReportViewModel get() {
        // Provider values are cast to the expected types here, so a provider bound to the wrong
        // type fails with ClassCastException at this point rather than at construction.
        return newInstance(
                (PlayerIdRepository) dataSourceProvider.get(),
                (CourseService) courseServiceProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (d_2) gsonProvider.get(),
                (VideoThumbnailResolver) thumbnailResolverProvider.get(),
                (RenvoriaRepository) renvoriaRepositoryProvider.get(),
                (GroupFeedManager) groupFeedManagerProvider.get(),
                (h0_2) dispatcherProvider.get());
    }

    /**
     * Static creation entry point; the argument order must match the constructor exactly, because
     * every parameter shares the same provider type and a swap would not be caught at compile
     * time.
     */
    public static ReportViewModelProvider_Factory create(
            a_2 dataSourceProvider,
            a_2 courseServiceProvider,
            a_2 accountManagerProvider,
            a_2 gsonProvider,
            a_2 thumbnailResolverProvider,
            a_2 renvoriaRepositoryProvider,
            a_2 groupFeedManagerProvider,
            a_2 dispatcherProvider) {
        return new ReportViewModelProvider_Factory(
                dataSourceProvider,
                courseServiceProvider,
                accountManagerProvider,
                gsonProvider,
                thumbnailResolverProvider,
                renvoriaRepositoryProvider,
                groupFeedManagerProvider,
                dispatcherProvider);
    }

    /**
     * Builds the view model directly from already-resolved dependencies, bypassing providers, so
     * callers can supply instances themselves.
     */
    public static ReportViewModel newInstance(
            PlayerIdRepository playerIdRepository,
            CourseService courseService,
            AccountManager accountManager,
            d_2 gson,
            VideoThumbnailResolver videoThumbnailResolver,
            RenvoriaRepository renvoriaRepository,
            GroupFeedManager groupFeedManager,
            h0_2 coroutineDispatcher) {
        return new ReportViewModel(
                playerIdRepository,
                courseService,
                accountManager,
                gson,
                videoThumbnailResolver,
                renvoriaRepository,
                groupFeedManager,
                coroutineDispatcher);
    }
}
