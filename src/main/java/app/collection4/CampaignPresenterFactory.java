/*
 * Dagger factory that builds a CollectionDetailViewModel from three providers. On every call,
 * get() asks each provider for an instance and hands the three values to newInstance, which calls
 * the view model constructor directly. Nothing is cached, so each get() yields a new view model.
 */
package app.collection4;

import game.launch.RenvoriaDetailsPresenter;

import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignPresenterFactory implements Factory<CollectionDetailViewModel> {

    /**
     * The three providers are stored without being called; none is resolved until get() runs.
     */
    private final Provider<BrandPageRepository> repositoryProvider;
    private final Provider<RenvoriaDetailsPresenter> schedulerProvider;
    private final Provider<Analytics> analyticsProvider;

    public CampaignPresenterFactory(
            final Provider<BrandPageRepository> repositoryProvider,
            final Provider<RenvoriaDetailsPresenter> schedulerProvider,
            final Provider<Analytics> analyticsProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public CollectionDetailViewModel get() {
        // Arguments are passed in constructor order: repository, the RenvoriaDetailsPresenter, then
        // analytics.
        return newInstance(
                repositoryProvider.get(),
                schedulerProvider.get(),
                analyticsProvider.get()
        );
    }

    /**
     * Static equivalent of the constructor; it only wraps the providers and resolves none of them.
     */
    public static CampaignPresenterFactory create(
            final Provider<BrandPageRepository> repositoryProvider,
            final Provider<RenvoriaDetailsPresenter> schedulerProvider,
            final Provider<Analytics> analyticsProvider
    ) {
        return new CampaignPresenterFactory(repositoryProvider, schedulerProvider, analyticsProvider);
    }

    /**
     * Lets a caller that already holds the three dependencies build the view model without
     * providers. Arguments pass straight to the constructor in the same order: repository,
     * RenvoriaDetailsPresenter, analytics.
     */
    public static CollectionDetailViewModel newInstance(
            final BrandPageRepository repository,
            final RenvoriaDetailsPresenter schedulers,
            final Analytics analytics
    ) {
        return new CollectionDetailViewModel(repository, schedulers, analytics);
    }
}
