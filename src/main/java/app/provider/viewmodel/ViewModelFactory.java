package app.provider.viewmodel;

import ci.e_2;

import ni.a_2;

import rewards.ElveNixDataSource;

/**
 * Supplies a ElveNixViewModel that wraps a single data source.
 */
public final class ViewModelFactory implements e_2 {
    private final a_2 dataSourceProvider;

    public ViewModelFactory(a_2 provider) {
        this.dataSourceProvider = provider;
    }

    public static ViewModelFactory create(a_2 provider) {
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
