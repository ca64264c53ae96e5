/*
 * Creates ReportViewModel instances for dependency injection from eight providers: a
 * PlayerIdRepository, a CourseService, an AccountManager, a Gson, a VideoThumbnailResolver, a
 * RenvoriaRepository, a GroupFeedManager and a CoroutineDispatcher. The constructor and create
 * only store the providers. get resolves every one on each call and passes them to newInstance, so
 * each get builds a new view model.
 */
package report;

import dagger.internal.Factory;
import com.google.gson.Gson;
import app.course.CourseService;
import app.session2.GroupFeedManager;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver;
import no.ixbevan.renvoria.android.data.RenvoriaRepository;
import app.playerid.PlayerIdRepository;

public final class ReportViewModelProvider_Factory implements Factory {
    /**
     * This provider's value is cast to PlayerIdRepository in get and becomes the first constructor
     * argument.
     */
    private final Provider dataSourceProvider;
    private final Provider courseServiceProvider;
    private final Provider accountManagerProvider;
    private final Provider gsonProvider;
    private final Provider thumbnailResolverProvider;
    private final Provider renvoriaRepositoryProvider;
    private final Provider groupFeedManagerProvider;
    /**
     * Supplies the CoroutineDispatcher passed as the last argument. This class picks no dispatcher
     * itself; it takes whatever the binding yields.
     */
    private final Provider dispatcherProvider;

    /**
     * Parameter order matches the fields. All are raw Provider, so the compiler does not catch two
     * swapped providers, which then fail with a ClassCastException in get.
     */
    public ReportViewModelProvider_Factory(
            Provider dataSourceProvider,
            Provider courseServiceProvider,
            Provider accountManagerProvider,
            Provider gsonProvider,
            Provider thumbnailResolverProvider,
            Provider renvoriaRepositoryProvider,
            Provider groupFeedManagerProvider,
            Provider dispatcherProvider) {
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
        // Resolved left to right, dataSourceProvider first and dispatcherProvider last; if one
        // throws, the rest are not called.
        return newInstance(
                (PlayerIdRepository) dataSourceProvider.get(),
                (CourseService) courseServiceProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (Gson) gsonProvider.get(),
                (VideoThumbnailResolver) thumbnailResolverProvider.get(),
                (RenvoriaRepository) renvoriaRepositoryProvider.get(),
                (GroupFeedManager) groupFeedManagerProvider.get(),
                (CoroutineDispatcher) dispatcherProvider.get());
    }

    /**
     * Same as the constructor, and nothing is resolved here.
     */
    public static ReportViewModelProvider_Factory create(
            Provider dataSourceProvider,
            Provider courseServiceProvider,
            Provider accountManagerProvider,
            Provider gsonProvider,
            Provider thumbnailResolverProvider,
            Provider renvoriaRepositoryProvider,
            Provider groupFeedManagerProvider,
            Provider dispatcherProvider) {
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
     * Builds the view model from dependencies already in hand, bypassing the providers; the order
     * must match the ReportViewModel constructor.
     */
    public static ReportViewModel newInstance(
            PlayerIdRepository playerIdRepository,
            CourseService courseService,
            AccountManager accountManager,
            Gson gson,
            VideoThumbnailResolver videoThumbnailResolver,
            RenvoriaRepository renvoriaRepository,
            GroupFeedManager groupFeedManager,
            CoroutineDispatcher coroutineDispatcher) {
        // Passes each argument unchanged and in the order received.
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
