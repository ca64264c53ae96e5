/*
 * Builds a DraftSyncManager from a draft repository, an editor and an account manager, each behind
 * its own provider, by passing them with the stored module to provideRemoteDraftSynchronizer. The
 * constructor and create only store references. All work happens in get, which calls
 * provideAccountData every time and keeps no result.
 */
package no.ixbevan.renvoria.android.di;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import app.creator.RenvoriaEditor;

public final class AccountDataFactory implements dagger.internal.Factory {
    private final ApplicationModule module;
    private final javax.inject.Provider draftRepositoryProvider;
    private final javax.inject.Provider renvoriaEditorProvider;
    private final javax.inject.Provider accountProvider;

    public AccountDataFactory(ApplicationModule module, javax.inject.Provider draftRepositoryProvider, javax.inject.Provider renvoriaEditorProvider, javax.inject.Provider accountProvider) {
        this.module = module;
        this.draftRepositoryProvider = draftRepositoryProvider;
        this.renvoriaEditorProvider = renvoriaEditorProvider;
        this.accountProvider = accountProvider;
    }

    public static AccountDataFactory create(ApplicationModule module, javax.inject.Provider draftRepositoryProvider, javax.inject.Provider renvoriaEditorProvider, javax.inject.Provider accountProvider) {
        return new AccountDataFactory(module, draftRepositoryProvider, renvoriaEditorProvider, accountProvider);
    }

    /**
     * Static, so a caller that already holds the three dependencies can build the manager without
     * a factory instance. The arguments reach the module in the same order.
     */
    public static DraftSyncManager provideAccountData(ApplicationModule module, RenvoriaDraftRepository draftRepository, RenvoriaEditor renvoriaEditor, AccountManager accountManager) {
        // The module's synchronizer passes through dagger.internal.Preconditions.checkNotNullFromProvides before the cast to DraftSyncManager.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRemoteDraftSynchronizer(draftRepository, renvoriaEditor, accountManager));
    }

    @Override
    public DraftSyncManager get() {
        // Java evaluates these arguments left to right, so the providers are queried in field
        // order, and a throwing provider stops the later ones. Each value is cast, so a wrong type
        // throws ClassCastException before the module runs.
        return provideAccountData(this.module, (RenvoriaDraftRepository) this.draftRepositoryProvider.get(), (RenvoriaEditor) this.renvoriaEditorProvider.get(), (AccountManager) this.accountProvider.get());
    }
}
