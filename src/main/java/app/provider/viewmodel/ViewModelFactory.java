package app.provider.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import rewards.ElveNixDataSource;

/**
 * Supplies a ElveNixViewModel that wraps a single data source.
 */
public final class ViewModelFactory implements Factory {
    private final Provider dataSourceProvider;

    public ViewModelFactory(Provider provider) {
        this.dataSourceProvider = provider;
    }

    public static ViewModelFactory create(Provider provider) {
        return new ViewModelFactory(provider);
    }

    public static ElveNixViewModel newInstance(ElveNixDataSource elveNixDataSource) {
        return new ElveNixViewModel(elveNixDataSource);
    }

    @Override
    public ElveNixViewModel get() {
        // A new view model is built on each call, using whatever the provider returns.
        return newInstance((ElveNixDataSource) this.dataSourceProvider.get());
    }
}
