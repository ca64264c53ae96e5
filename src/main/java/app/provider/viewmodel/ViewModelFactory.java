/*
 * Dagger factory that produces this package's ElveNixViewModel from a single provider of
 * app.character.factories.ElveNixViewModel.
 */
package app.provider.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;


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

    /**
     * The parameter type is fully qualified because the bare name ElveNixViewModel resolves to the
     * class in this package.
     */
    public static ElveNixViewModel newInstance(app.character.factories.ElveNixViewModel elveNixDataSource) {
        return new ElveNixViewModel(elveNixDataSource);
    }

    @Override
    public ElveNixViewModel get() {
        return newInstance((app.character.factories.ElveNixViewModel) this.dataSourceProvider.get());
    }
}
