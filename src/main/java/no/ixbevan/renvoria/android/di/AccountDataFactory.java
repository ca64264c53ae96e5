package no.ixbevan.renvoria.android.di;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import app.creator.RenvoriaEditor;

/**
 * Three providers are held; each get() resolves draft repository, editor and account before
 * building the sync manager.
 */
public final class AccountDataFactory implements ci.e_2 {
    private final ApplicationModule module;
    private final ni.a_2 draftRepositoryProvider;
    private final ni.a_2 renvoriaEditorProvider;
    private final ni.a_2 accountProvider;

    /**
     * Providers are untyped, so this order must match the casts in get(); a swap compiles but
     * throws on get().
     */
    public AccountDataFactory(ApplicationModule module, ni.a_2 draftRepositoryProvider, ni.a_2 renvoriaEditorProvider, ni.a_2 accountProvider) {
        this.module = module;
        this.draftRepositoryProvider = draftRepositoryProvider;
        this.renvoriaEditorProvider = renvoriaEditorProvider;
        this.accountProvider = accountProvider;
    }

    public static AccountDataFactory create(ApplicationModule module, ni.a_2 draftRepositoryProvider, ni.a_2 renvoriaEditorProvider, ni.a_2 accountProvider) {
        return new AccountDataFactory(module, draftRepositoryProvider, renvoriaEditorProvider, accountProvider);
    }

    public static DraftSyncManager provideAccountData(ApplicationModule module, RenvoriaDraftRepository draftRepository, RenvoriaEditor renvoriaEditor, AccountManager accountManager) {
        // The module's synchronizer passes through ci.g_2.d before the cast to DraftSyncManager.
        return (DraftSyncManager) ci.g_2.d(module.provideRemoteDraftSynchronizer(draftRepository, renvoriaEditor, accountManager));
    }

    @Override
    public DraftSyncManager get() {
        // All three providers are called on every get(), in argument order.
        return provideAccountData(this.module, (RenvoriaDraftRepository) this.draftRepositoryProvider.get(), (RenvoriaEditor) this.renvoriaEditorProvider.get(), (AccountManager) this.accountProvider.get());
    }
}
